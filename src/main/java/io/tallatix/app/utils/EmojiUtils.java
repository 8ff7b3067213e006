package io.tallatix.app.utils;

import org.apache.commons.lang3.StringEscapeUtils;

public class EmojiUtils {
    /** Text whose emoji travel as Java escapes ("\ud83d\ude00") back to the characters; null gives "". */
    public static String decodeEmoji(String text) {
        // Other escapes such as "\n" are unescaped too.
        return text == null ? "" : StringEscapeUtils.unescapeJava(text);
    }
}
