package io.tallatix.app.notification;

import androidx.core.app.h_2;

public final class NotificationHolder {

    /**
     * Held in a static field, so one builder is shared process-wide and each set replaces the
     * previous one.
     */
    private static h_2.e_2 builder;

    public static void setBuilder(h_2.e_2 builder) {
        NotificationHolder.builder = builder;
    }

}
