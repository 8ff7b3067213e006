/*
 * Keeps one process-wide NotificationCompat builder in a static field. Each setBuilder call
 * replaces the earlier one.
 */
package io.tallatix.app.notification;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {

    private static NotificationCompat.Builder builder;

    public static void setBuilder(NotificationCompat.Builder builder) {
        NotificationHolder.builder = builder;
    }

}
