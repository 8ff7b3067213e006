/*
 * Formats a Date with the pattern of a chosen constant in the default locale; TIME gives 24-hour
 * "HH:mm". A new formatter per call avoids sharing SimpleDateFormat between threads.
 */
package io.tallatix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public enum DateFormatType {
        TIME("HH:mm");

        private final String pattern;

        DateFormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String formatDate(Date date, DateFormatType type) {
        return new SimpleDateFormat(type.pattern, Locale.getDefault()).format(date);
    }
}
