// Stand-in for AndroidUtilCode (com.blankj:utilcode), which no registry here serves: only the members this app calls.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    private static final String REGEX_URL = "[a-zA-z]+://[^\\s]*";

    private RegexUtils() {
    }

    public static boolean isURL(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_URL, input);
    }
}
