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
        int t = sInput.indexOf(sDelimiter);
        if (t < 0) {
            sRet.rest = "";
            sRet.key = sInput;
        } else {
            sRet.key = sInput.substring(0, t);
            sRet.rest = sInput.substring(t+1);
        }
        return sRet;
    }

    public static StrRet splitByTwoDelimiters(String sInput, String sDelimiter, String sSecondDelimiter) {
        StrRet sRet = new StrRet();
        int t = sInput.indexOf(sSecondDelimiter);
        int tt;
        if (t < 0) {
            sRet.rest = "";
        } else {
            sRet.rest = sInput.substring(t + 1);
            sInput = sInput.substring(0, t);
        }

        tt = sInput.indexOf(sDelimiter);
        if (tt < 0) {
            sRet.key = sInput;
            sRet.value = "";
        } else {
            sRet.value = sInput.substring(tt + 1);
            sRet.key = sInput.substring(0, tt);
        }
        return sRet;
    }

}
