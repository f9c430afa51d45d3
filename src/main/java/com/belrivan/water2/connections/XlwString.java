/*
 * Splits the comma-separated name=value text of search replies into a key, a value and the
 * remaining text, returned in a StrRet whose fields default to empty strings.
 */
package com.belrivan.water2.connections;

public class XlwString {

    public static class StrRet {
        String key = "";
        String value = "";
        String rest = "";

        StrRet() {}
    }

    public static StrRet splitAtFirst(String sInput, String sDelimiter) {
        StrRet sRet = new StrRet();
        int index = sInput.indexOf(sDelimiter);
        if (index < 0) {
            sRet.rest = "";
            sRet.key = sInput;
        } else {
            sRet.key = sInput.substring(0, index);
            // rest starts one character past the match, which fits the single-character delimiters
            // passed here.
            sRet.rest = sInput.substring(index+1);
        }
        return sRet;
    }

    /**
     * For example, "mac=A,ver=1," with = and , gives key mac, value A and rest "ver=1,". Without a
     * comma, the whole input is parsed and rest is empty.
     */
    public static StrRet splitByTwoDelimiters(String sInput, String sDelimiter, String sSecondDelimiter) {
        StrRet sRet = new StrRet();
        int secondAt = sInput.indexOf(sSecondDelimiter);
        int firstAt;
        if (secondAt < 0) {
            sRet.rest = "";
        } else {
            sRet.rest = sInput.substring(secondAt + 1);
            sInput = sInput.substring(0, secondAt);
        }

        firstAt = sInput.indexOf(sDelimiter);
        if (firstAt < 0) {
            sRet.key = sInput;
            sRet.value = "";
        } else {
            sRet.value = sInput.substring(firstAt + 1);
            sRet.key = sInput.substring(0, firstAt);
        }
        return sRet;
    }

}
