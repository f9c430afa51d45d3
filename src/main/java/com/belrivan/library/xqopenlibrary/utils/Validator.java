package com.belrivan.library.xqopenlibrary.utils;

import java.util.regex.Pattern;

/**
 * Format checks for the login and register forms. Null never matches.
 */
public class Validator {
    /** Mainland mobile number: 11 digits starting with 13..19. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** A letter, then 5 to 19 letters, digits or underscores. */
    private static final Pattern USER_NAME = Pattern.compile("[a-zA-Z]\\w{5,19}");
    /** 6 to 16 characters, no whitespace. */
    private static final Pattern PASSWORD = Pattern.compile("\\S{6,16}");
    /** 4 to 6 digits. */
    private static final Pattern AUTH_CODE = Pattern.compile("\\d{4,6}");

    public static boolean isPhoneNumber(String text) {
        return matches(PHONE, text);
    }

    public static boolean isUserName(String text) {
        return matches(USER_NAME, text);
    }

    public static boolean isValidPassword(String text) {
        return matches(PASSWORD, text);
    }

    public static boolean isAuthCode(String text) {
        return matches(AUTH_CODE, text);
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
