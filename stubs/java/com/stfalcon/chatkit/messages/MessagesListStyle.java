// Stand-in for the ChatKit fork's MessagesListStyle (the library isn't served): text sizes the message holders apply.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.TypedValue;

public class MessagesListStyle {
    final float textSizePx;
    final float timeTextSizePx;

    MessagesListStyle(float textSizePx, float timeTextSizePx) {
        this.textSizePx = textSizePx;
        this.timeTextSizePx = timeTextSizePx;
    }

    static MessagesListStyle defaults(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new MessagesListStyle(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
    }
}
