/*
 * Holds a local wall-clock time as seven int fields, from year down to millisecond, each -1 until
 * set. now() formats the current system time in the default time zone with an underscore-separated
 * pattern. It then splits the text and parses each piece into the fields through the setters, so
 * callers get plain numbers instead of a Date.
 */
package com.belrivan.library.xqopenlibrary.beans;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeBean {
    /**
     * -1 marks an unset field; the no-argument constructor and a failed now() leave all seven at
     * -1.
     */
    private int year = -1;
    private int month = -1;
    private int day=-1;

    private int hour=-1;
    private int minute=-1;
    private int second=-1;
    private int millisecond=-1;

    public TimeBean(){}
    public TimeBean(int year,int month,int day,int hour,int minute,int second,int millisecond){
        this.year=year;
        this.month=month;
        this.day=day;

        this.hour=hour;
        this.minute=minute;
        this.second=second;
        this.millisecond=millisecond;
    }

    public static TimeBean now(){
        TimeBean timeBean=new TimeBean();
        try{
            // MM gives a 1-based month (1 to 12), HH a 24-hour hour and SSS three millisecond
            // digits, so the text splits into seven numeric parts in field order.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
            String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            // The string is split again for every field, and parseInt drops leading zeros, so a
            // part like 07 becomes 7.
            int year=Integer.parseInt(date.split("_")[0]);
            int month=Integer.parseInt(date.split("_")[1]);
            int day=Integer.parseInt(date.split("_")[2]);

            int hour=Integer.parseInt(date.split("_")[3]);
            int minute=Integer.parseInt(date.split("_")[4]);
            int second=Integer.parseInt(date.split("_")[5]);
            int millisecond=Integer.parseInt(date.split("_")[6]);

            // The setters run only after all seven parses succeed, so if any step throws, the
            // stack trace is printed and the returned bean keeps -1 in every field.
            timeBean.setYear(year);
            timeBean.setMonth(month);
            timeBean.setDay(day);

            timeBean.setHour(hour);
            timeBean.setMinute(minute);
            timeBean.setSecond(second);
            timeBean.setMillisecond(millisecond);
        }catch(Exception e){
            e.printStackTrace();
        }
        return timeBean;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(int millisecond) {
        this.millisecond = millisecond;
    }

    @Override
    public String toString() {
        return "TimeBean{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", millisecond=" + millisecond +
                '}';
    }
}
