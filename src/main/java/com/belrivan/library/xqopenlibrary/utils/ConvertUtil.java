package com.belrivan.library.xqopenlibrary.utils;

public class ConvertUtil {
    /**
     * Keeps the date part of "2017-09-16 10:00:00" and writes it with {@code separator} between
     * its fields ("2017/09/16" for '/'). Null stays null.
     */
    public static String formatDateString(String date, char separator) {
        if (date == null) {
            return null;
        }
        return date.trim().split(" ")[0].replace('-', separator);
    }
}
