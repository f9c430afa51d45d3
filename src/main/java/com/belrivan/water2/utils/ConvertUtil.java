/*
 * Converts values for display: a gender code becomes a drawable id, and a date string becomes a
 * zero-padded year-month-day text, with TimeConvertUtil parsing the date.
 */
package com.belrivan.water2.utils;

import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.beans.TimeBean;
import com.belrivan.library.xqopenlibrary.utils.TimeConvertUtil;
import com.belrivan.water2.R;

public class ConvertUtil {
    public static int getGenderIcon(String genderStr) {
        // Only the exact string "F" gives R.drawable.nv. Anything else, including null, lowercase
        // "f" or an empty string, gives R.drawable.nan.
        if ("F".equals(genderStr))
            return R.drawable.nv;
        else
            return R.drawable.nan;
    }


    public static String formatDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr) && !dateStr.contains("#")) {
            // Input without '#' is reduced to the part before its first space, its '-' characters
            // become '_', and it is prefixed with "y_m_d#". Input that already contains '#' is
            // passed on unchanged.
            dateStr = "y_m_d#" + dateStr.split(" ")[0].replace('-', '_');
        }

        // If TimeConvertUtil cannot produce a TimeBean, the method returns an empty string rather
        // than null.
        TimeBean timeBean = TimeConvertUtil.toTimeBean(dateStr);
        String result = "";
        if (timeBean != null) {
            int year = timeBean.getYear();
            int month = timeBean.getMonth();
            int day = timeBean.getDay();

            StringBuffer stringBuffer = new StringBuffer();
            String yearStr = year + "";

            String monthStr = "";
            // Month and day are padded to two digits, so 5 becomes "05" and 12 stays "12". The
            // year is written unpadded.
            if (month >= 10) {
                monthStr = month + "";
            } else {
                monthStr = "0" + month;
            }

            String dayStr = "";
            if (day >= 10) {
                dayStr = day + "";
            } else {
                dayStr = "0" + day;
            }
            result = stringBuffer.append(yearStr).append("-").append(monthStr).append("-").append(dayStr).toString();
        }
        return result;
    }
}
