package com.he.joint.utils;

/**
 * Null-safe string checks: a null string counts as empty.
 */
public class StringUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True when the text holds a surrogate pair (emoji outside the basic plane) or a character of
     * the symbol and dingbat blocks (U+2600 to U+27BF).
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Either half of a pair matches, so a lone surrogate also counts.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String mobile) {
        // matches needs the whole string, so spaces, "+86" or dashes fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** Label of the sample group at this position, e.g. 1 gives "样品1". */
    public static String getSampleLabel(int position) {
        // position is used as is; 0 gives "样品0".
        return "样品" + position;
    }
}
