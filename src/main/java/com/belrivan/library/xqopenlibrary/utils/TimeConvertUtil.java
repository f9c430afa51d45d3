package com.belrivan.library.xqopenlibrary.utils;

import com.belrivan.library.xqopenlibrary.beans.TimeBean;

import java.util.Locale;

/**
 * Converts a TimeBean to and from the "keys#values" text form, e.g. "y_m_d#2017_03_05": field
 * keys joined by '_', then '#', then the values in the same order joined by '_'. Keys are y, m,
 * d, h, min, s, ms; fields left at -1 are not written.
 */
public class TimeConvertUtil {
    private static final String[] KEYS = {"y", "m", "d", "h", "min", "s", "ms"};

    /**
     * Null for null text, text without '#', an unknown key, a count mismatch or a non-number.
     */
    public static TimeBean toTimeBean(String text) {
        if (text == null || !text.contains("#")) {
            return null;
        }
        String[] parts = text.split("#", -1);
        if (parts.length != 2) {
            return null;
        }
        String[] keys = parts[0].split("_");
        String[] values = parts[1].split("_");
        if (keys.length != values.length) {
            return null;
        }
        int[] fields = {-1, -1, -1, -1, -1, -1, -1};
        try {
            for (int i = 0; i < keys.length; i++) {
                int index = indexOf(keys[i]);
                if (index < 0) {
                    return null;
                }
                fields[index] = Integer.parseInt(values[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new TimeBean(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6]);
    }

    /**
     * Writes the set fields; month, day and the smaller fields are padded to two digits. Null
     * gives null.
     */
    public static String toTimeString(TimeBean time) {
        if (time == null) {
            return null;
        }
        int[] fields = {time.getYear(), time.getMonth(), time.getDay(), time.getHour(),
                time.getMinute(), time.getSecond(), time.getMillisecond()};
        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == -1) {
                continue;
            }
            if (keys.length() > 0) {
                keys.append('_');
                values.append('_');
            }
            keys.append(KEYS[i]);
            values.append(String.format(Locale.US, "%02d", fields[i]));
        }
        return keys + "#" + values;
    }

    private static int indexOf(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
