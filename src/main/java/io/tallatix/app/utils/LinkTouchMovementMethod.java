/*
 * A LinkMovementMethod that lets one listener see each touch before link handling. getInstance
 * returns one shared instance, so the listener set on it applies to every TextView using that
 * instance, and each setListener call replaces the previous listener.
 */
package io.tallatix.app.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** Link movement that first offers each touch to its listener. */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    public interface OnLinkTouchListener {
        boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event);
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LinkTouchMovementMethod instance;
    private OnLinkTouchListener listener;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) instance = new LinkTouchMovementMethod();
        return instance;
    }

    public OnLinkTouchListener getListener() {
        return listener;
    }

    public void setListener(OnLinkTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // A true result from the listener consumes the event, so the superclass's link clicks are
        // skipped; false or no listener falls through to normal link handling.
        if (listener != null && listener.onTouchEvent(widget, buffer, event)) return true;
        return super.onTouchEvent(widget, buffer, event);
    }
}
