/*
 * A simple message record of time, text and a "Y"/"N" read flag, plus a factory that returns a
 * fixed sample list.
 */
package com.belrivan.water2.beans;

import java.util.ArrayList;
import java.util.List;

public class TestBean {
    private String time;
    private String msg;
    private String isRead;

    public TestBean(String time, String msg, String isRead) {
        this.time = time;
        this.msg = msg;
        this.isRead = isRead;
    }

    /**
     * Builds a new list with four entries on each call, in the order given and unsorted, so
     * callers can change it freely.
     */
    public static List<TestBean> getInstances() {
        List<TestBean> messages = new ArrayList<>();
        messages.add(new TestBean("2017/03/15", "水泵故障，请及时更换", "N"));
        messages.add(new TestBean("2017/03/10", "新年快乐！！！", "N"));
        messages.add(new TestBean("2017/03/17", "故障1234567", "Y"));
        messages.add(new TestBean("2017/02/39", "故障999999", "Y"));
        return messages;
    }

    public boolean getIsRead() {
        // Only an exact "Y" counts as read; any other value, null included, gives false.
        return "Y".equals(isRead);
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public void setIsRead(boolean isRead) {
        // Stores the flag in the same "Y"/"N" form that the constructor and getIsRead use.
        this.isRead = isRead ? "Y" : "N";
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
