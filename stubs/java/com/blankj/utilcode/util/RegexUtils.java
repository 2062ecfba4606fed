// Stand-in for blankj utilcode 1.x RegexUtils: Chinese mobile number checks.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^[1]\\d{10}$", input);
    }

    public static boolean isMobileExact(CharSequence input) {
        // Any 13 to 19 prefix passes here, whereas the library lists exact operator prefixes.
        return input != null && Pattern.matches("^1[3-9]\\d{9}$", input);
    }
}
