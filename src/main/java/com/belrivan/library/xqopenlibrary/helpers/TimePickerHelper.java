/*
 * Shows a dialog of year, month, day, hour and minute NumberPickers and gives the chosen values to
 * a listener. showDialog inflates the layout and stores the pickers in fields, and updatePickers
 * and updateRanges depend on those fields, so showDialog has to run first. Whenever any picker
 * changes, updateRanges sets every range again from the values now shown, from year down to
 * minute, so the selection stays between the min and max bounds. The State hides some pickers, but
 * the hidden pickers still hold values and still take part in the range checks.
 */
package com.belrivan.library.xqopenlibrary.helpers;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.beans.TimeBean;

public class TimePickerHelper {
    private final String dateFormat = "yyyy_MM_dd_HH_mm";
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * The private constructor means instances come only from newInstance.
     */
    private TimePickerHelper() {
    }

    public static TimePickerHelper newInstance() {
        return new TimePickerHelper();
    }

    /**
     * Each value should already lie inside the range set by the updateRanges call before this one,
     * which is why showDialog applies the calendar-wide ranges first.
     */
    private void updatePickers(TimeBean timeBean) {
        yearPicker.setValue(timeBean.getYear());
        monthPicker.setValue(timeBean.getMonth());
        dayPicker.setValue(timeBean.getDay());
        hourPicker.setValue(timeBean.getHour());
        minutePicker.setValue(timeBean.getMinute());
    }

    // Limits every picker to the calendar and to the range between minTime and maxTime.
    private void updateRanges(TimeBean maxTime, TimeBean minTime) {
        // A null bound becomes the current time on each call. For example, the five-argument
        // showDialog passes a null max, so the latest time that can be picked is now, and that
        // limit is taken again each time a picker changes.
        if (maxTime == null) maxTime = TimeBean.now();
        if (minTime == null) minTime = TimeBean.now();

        int maxYear = maxTime.getYear();
        int maxMonth = maxTime.getMonth();
        int maxDay = maxTime.getDay();
        int maxHour = maxTime.getHour();
        int maxMinute = maxTime.getMinute();

        int minYear = minTime.getYear();
        int minMonth = minTime.getMonth();
        int minDay = minTime.getDay();
        int minHour = minTime.getHour();
        int minMinute = minTime.getMinute();

        // Calendar-wide limits are set first and then narrowed at the bounds, the months before
        // the day limit is taken from the month. NumberPicker pulls its value into a new range, so
        // a shown year outside minYear..maxYear moves to the nearer end.
        yearPicker.setMaxValue(maxYear);
        yearPicker.setMinValue(minYear);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        // Example: with max 2024-03-15 10:30 and year 2024 shown, the months run 1..3. In any
        // earlier year they run 1..12.
        if (yearPicker.getValue() == maxYear) monthPicker.setMaxValue(maxMonth);
        if (yearPicker.getValue() == minYear) monthPicker.setMinValue(minMonth);

        // Days per month, February depends on leap year
        if (monthPicker.getValue() == 1 || monthPicker.getValue() == 3 || monthPicker.getValue() == 5 || monthPicker.getValue() == 7 || monthPicker.getValue() == 8 || monthPicker.getValue() == 10 || monthPicker.getValue() == 12) {
            // The day limit follows the month shown now, so moving from 31 January to April, or to
            // a year whose bound pulls the month to April, pulls the day down to 30.
            dayPicker.setMaxValue(31);
        } else if (monthPicker.getValue() == 4 || monthPicker.getValue() == 6 || monthPicker.getValue() == 9 || monthPicker.getValue() == 11) {
            dayPicker.setMaxValue(30);
        } else if (monthPicker.getValue() == 2) {
            // This is the Gregorian leap-year rule: 2024 and 2000 give 29 days, and 1900 gives 28.
            if (yearPicker.getValue() % 4 == 0 && yearPicker.getValue() % 100 != 0 || yearPicker.getValue() % 400 == 0) {
                dayPicker.setMaxValue(29);
            } else {
                dayPicker.setMaxValue(28);
            }
        }
        dayPicker.setMinValue(1);

        // Hours and minutes are reset to the full range each time before they are narrowed, so
        // moving off a bound date widens them again.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);

        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);

        // With max 2024-03-15, showing 2024-03 allows days 1..15 and showing 2024-02 allows 1..29.
        // The day cap applies only when both year and month sit at the bound.
        if (yearPicker.getValue() == maxYear && monthPicker.getValue() == maxMonth) {
            dayPicker.setMaxValue(maxDay);
        }
        if (yearPicker.getValue() == minYear && monthPicker.getValue() == minMonth) {
            dayPicker.setMinValue(minDay);
        }
        // The hour is capped only on the exact max day, and the minute only in the exact max hour.
        // Each test reads values that the steps above may just have pulled into range.
        if (yearPicker.getValue() == maxYear && monthPicker.getValue() == maxMonth && dayPicker.getValue() == maxDay) {
            hourPicker.setMaxValue(maxHour);
        }
        if (yearPicker.getValue() == minYear && monthPicker.getValue() == minMonth && dayPicker.getValue() == minDay) {
            hourPicker.setMinValue(minHour);
        }
        if (yearPicker.getValue() == maxYear && monthPicker.getValue() == maxMonth && dayPicker.getValue() == maxDay && hourPicker.getValue() == maxHour) {
            minutePicker.setMaxValue(maxMinute);
        }
        if (yearPicker.getValue() == minYear && monthPicker.getValue() == minMonth && dayPicker.getValue() == minDay && hourPicker.getValue() == minHour) {
            minutePicker.setMinValue(minMinute);
        }
    }

    public void showDialog(Context context, State state, TimeBean currentTime, TimeBean minTime, TimeBean maxTime, OnTimeSelectedListener listener) {
        // A null currentTime starts the pickers at now. A null state makes the switch below throw
        // NullPointerException.
        if (currentTime == null) currentTime = TimeBean.now();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_time, null, false);

        yearPicker = (NumberPicker) dialogView.findViewById(R.id.choose_time_dialog_year);
        monthPicker = (NumberPicker) dialogView.findViewById(R.id.choose_time_dialog_month);
        dayPicker = (NumberPicker) dialogView.findViewById(R.id.choose_time_dialog_day);
        hourPicker = (NumberPicker) dialogView.findViewById(R.id.choose_time_dialog_hour);
        minutePicker = (NumberPicker) dialogView.findViewById(R.id.choose_time_dialog_minute);
        TextView tvYearPicker = (TextView) dialogView.findViewById(R.id.tv_choose_time_dialog_year);
        TextView tvMonthPicker = (TextView) dialogView.findViewById(R.id.tv_choose_time_dialog_month);
        TextView tvDayPicker = (TextView) dialogView.findViewById(R.id.tv_choose_time_dialog_day);
        TextView tvHourPicker = (TextView) dialogView.findViewById(R.id.tv_choose_time_dialog_hour);
        TextView tvMinutePicker = (TextView) dialogView.findViewById(R.id.tv_choose_time_dialog_minute);

        // YMD hides hour and minute, and HM hides year, month and day. Hidden pickers keep the
        // values from currentTime, still limit the ranges, and are still reported to the listener.
        switch (state) {
            case YMD:
                hourPicker.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);
                tvHourPicker.setVisibility(View.GONE);
                tvMinutePicker.setVisibility(View.GONE);
                break;
            case YMDHM:
                break;
            case HM:
                yearPicker.setVisibility(View.GONE);
                monthPicker.setVisibility(View.GONE);
                dayPicker.setVisibility(View.GONE);
                tvYearPicker.setVisibility(View.GONE);
                tvMonthPicker.setVisibility(View.GONE);
                tvDayPicker.setVisibility(View.GONE);
                break;
        }

        TextView negativeButton = (TextView) dialogView.findViewById(R.id.wcbv_choose_time_dialog_negative);
        TextView positiveButton = (TextView) dialogView.findViewById(R.id.wcbv_choose_time_dialog_positive);

        // The pickers first get the calendar's limits alone (the minimum is the calendar's first
        // moment), so the start time goes in whole; the bounds are then derived from it. Ranges
        // are recomputed only when a picker value changes.
        updateRanges(maxTime, new TimeBean(0, 1, 1, 0, 0, 0, 0));
        updatePickers(currentTime);
        updateRanges(maxTime, minTime);

        // Each listener sets every picker's range again, not just this picker's, because a change
        // at a higher level can change the limits of every level below it.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(maxTime, minTime);
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(maxTime, minTime);
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(maxTime, minTime);
            }
        });
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(maxTime, minTime);
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(maxTime, minTime);
            }
        });

        // Taking focus away from each picker's first child view keeps the picker from taking input
        // focus when the dialog opens.
        yearPicker.getChildAt(0).setFocusable(false);
        monthPicker.getChildAt(0).setFocusable(false);
        dayPicker.getChildAt(0).setFocusable(false);
        hourPicker.getChildAt(0).setFocusable(false);
        minutePicker.getChildAt(0).setFocusable(false);

        // The buttons are TextViews from the layout rather than AlertDialog buttons, so each click
        // handler has to dismiss the dialog itself.
        final AlertDialog dialog = dialogBuilder.setView(dialogView).create();
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the values are read when the button is clicked,
                // with the month from 1 to 12 as the picker shows it.
                if (listener != null) {
                    listener.onTimeSelected(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With no max bound, the upper limit is the current time, taken again at each change.
     */
    public void showDialog(Context context, State state, TimeBean currentTime, TimeBean minTime, OnTimeSelectedListener listener) {
        showDialog(context, state, currentTime, minTime, null, listener);
    }

    /**
     * Picks which pickers are shown: date only, date and time, or time only.
     */
    public enum State {
        YMD,
        YMDHM,
        HM
    }

    /**
     * Gets all five values, including those of pickers the State hid.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(int year, int month, int day, int hour, int minute);
    }
}
