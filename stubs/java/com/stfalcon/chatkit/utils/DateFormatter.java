// Stand-in for the ChatKit fork's date formatter hook (the library isn't served): the callback the dialogs list formats dates with.
package com.stfalcon.chatkit.utils;

import java.util.Date;

public final class DateFormatter {
    public interface Formatter {
        String format(Date date);
    }
}
