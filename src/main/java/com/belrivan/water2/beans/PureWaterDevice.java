/*
 * Holds a network device's status as strings and enums, on top of the identity and connection
 * fields kept in BaseNetDeviceBean. getPureWaterDevice builds one from a plain base bean by
 * copying only those inherited fields. Equality and hash code come from a text summary of the
 * status fields alone, so inherited fields and the checked flag take no part in them.
 * Boolean-style fields keep "Y"/"N" text, with typed getters and setters that convert to and from
 * it.
 */
package com.belrivan.water2.beans;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;

import java.util.List;

public class PureWaterDevice extends BaseNetDeviceBean {
    /**
     * Text stored for yes and no in isOpen and isOnline, and tested by the boolean-style getters.
     */
    public static final String TRUE_STRING = "Y";
    public static final String FALSE_STRING = "N";
    /**
     * Text codes for reset and wash values; the reset state itself is stored below as a ResetInfo
     * enum.
     */
    public static final String RESET_1 = "1";
    public static final String RESET_2 = "2";
    public static final String RESET_1_2 = "1_2";
    public static final String WASH_18 = "18";
    public static final String WASH_30 = "30";
    private String isWash;
    private String isMakeWater;
    private String isDisinfect;
    private String isFull;
    private String isOpen;
    private ResetInfo resetInfo;
    private String temperature;
    private String tds_1;
    private String tds_2;
    /**
     * Element order matters: MessageDetailsBindingBean reads only the first error.
     */
    private List<DeviceError> deviceErrors;
    private String filter_1_workTime;
    private String filter_1_ratedTime;
    private String filter_2_workTime;
    private String filter_2_ratedTime;
    private String totalWorkTime;

    /**
     * Selection state for list UI; left out of equals and hashCode.
     */
    private boolean checked;


    /**
     * Copies only the inherited identity and connection fields; every status field stays null and
     * checked stays false. As a result, any two devices built this way compare equal, whatever
     * their IDs.
     */
    public static PureWaterDevice getPureWaterDevice(BaseNetDeviceBean bean) {
        PureWaterDevice pureWaterDevice = new PureWaterDevice();
        pureWaterDevice.setTimestamp(bean.getTimestamp());
        pureWaterDevice.setWifiMac(bean.getWifiMac());
        pureWaterDevice.setStatus(bean.getStatus());
        pureWaterDevice.setMacAddress(bean.getMacAddress());
        pureWaterDevice.setIsOnline(bean.getIsOnline());
        pureWaterDevice.setImgSign(bean.getImgSign());
        pureWaterDevice.setDeviceId(bean.getDeviceId());
        pureWaterDevice.setDeviceName(bean.getDeviceName());
        return pureWaterDevice;
    }

    /**
     * Two instances are equal when their status summaries match exactly, even if their device IDs
     * or MAC addresses differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof PureWaterDevice) {
            return this.equalsString().equals(((PureWaterDevice) o).equalsString());
        }
        return false;
    }

    /**
     * Matches equals because both use the same summary. The hash changes whenever a status field
     * changes, so an instance must not be changed while it is stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return equalsString().hashCode();
    }

    /**
     * Null fields become the text "null", enums use their names, and the error list uses
     * List.toString, so [Error_1, Error_2] and [Error_2, Error_1] make the instances unequal.
     */
    private String equalsString() {
        return "PureWaterDevice{" +
                "isWash='" + isWash + '\'' +
                ", isMakeWater='" + isMakeWater + '\'' +
                ", isDisinfect='" + isDisinfect + '\'' +
                ", isFull='" + isFull + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", resetInfo=" + resetInfo +
                ", temperature='" + temperature + '\'' +
                ", tds_1='" + tds_1 + '\'' +
                ", tds_2='" + tds_2 + '\'' +
                ", deviceErrors=" + deviceErrors +
                ", filter_1_workTime='" + filter_1_workTime + '\'' +
                ", filter_1_ratedTime='" + filter_1_ratedTime + '\'' +
                ", filter_2_workTime='" + filter_2_workTime + '\'' +
                ", filter_2_ratedTime='" + filter_2_ratedTime + '\'' +
                ", totalWorkTime='" + totalWorkTime + '\'' +
                '}';
    }

    public List<DeviceError> getDeviceErrors() {
        return deviceErrors;
    }

    public String getFilter_1_ratedTime() {
        return filter_1_ratedTime;
    }

    public String getFilter_1_workTime() {
        return filter_1_workTime;
    }

    public String getFilter_2_ratedTime() {
        return filter_2_ratedTime;
    }

    public String getFilter_2_workTime() {
        return filter_2_workTime;
    }

    public String getIsDisinfect() {
        return isDisinfect;
    }

    public String getIsFull() {
        return isFull;
    }

    public String getIsMakeWater() {
        return isMakeWater;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsWash() {
        return isWash;
    }

    /**
     * Matches only an exact uppercase "Y", unlike getOpen and isOnline, which ignore case; a null
     * field gives false.
     */
    public boolean getMakeWater() {
        return (TRUE_STRING.equals(isMakeWater));
    }

    /**
     * Returns a boxed Boolean that is never null; a null isOpen gives false.
     */
    public Boolean getOpen() {
        return TRUE_STRING.equalsIgnoreCase(isOpen);
    }

    public ResetInfo getResetInfo() {
        return resetInfo;
    }

    public String getTds_1() {
        return tds_1;
    }

    public String getTds_2() {
        return tds_2;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTotalWorkTime() {
        return totalWorkTime;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isOnline() {
        // Reads the isOnline field inherited from the base class and ignores case.
        return TRUE_STRING.equalsIgnoreCase(isOnline);
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setDeviceErrors(List<DeviceError> deviceErrors) {
        this.deviceErrors = deviceErrors;
    }

    public void setFilter_1_ratedTime(String filter_1_ratedTime) {
        this.filter_1_ratedTime = filter_1_ratedTime;
    }

    public void setFilter_1_workTime(String filter_1_workTime) {
        this.filter_1_workTime = filter_1_workTime;
    }

    public void setFilter_2_ratedTime(String filter_2_ratedTime) {
        this.filter_2_ratedTime = filter_2_ratedTime;
    }

    public void setFilter_2_workTime(String filter_2_workTime) {
        this.filter_2_workTime = filter_2_workTime;
    }

    public void setIsDisinfect(String isDisinfect) {
        this.isDisinfect = isDisinfect;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public void setIsMakeWater(String isMakeWater) {
        this.isMakeWater = isMakeWater;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsWash(String isWash) {
        this.isWash = isWash;
    }

    public void setOnline(boolean online) {
        // Writes the inherited field in the same "Y"/"N" form that isOnline reads.
        isOnline = online ? TRUE_STRING : FALSE_STRING;
    }

    public void setOpen(Boolean open) {
        // Unboxes its argument, so passing null throws a NullPointerException.
        this.isOpen = open ? TRUE_STRING : FALSE_STRING;
    }

    public void setResetInfo(ResetInfo resetInfo) {
        this.resetInfo = resetInfo;
    }

    public void setTds_1(String tds_1) {
        this.tds_1 = tds_1;
    }

    public void setTds_2(String tds_2) {
        this.tds_2 = tds_2;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTotalWorkTime(String totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    @Override
    public String toString() {
        // Produces the same text as equalsString, but the two are separate methods, so changing
        // this format leaves equality unchanged.
        return "PureWaterDevice{" +
                "isWash='" + isWash + '\'' +
                ", isMakeWater='" + isMakeWater + '\'' +
                ", isDisinfect='" + isDisinfect + '\'' +
                ", isFull='" + isFull + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", resetInfo=" + resetInfo +
                ", temperature='" + temperature + '\'' +
                ", tds_1='" + tds_1 + '\'' +
                ", tds_2='" + tds_2 + '\'' +
                ", deviceErrors=" + deviceErrors +
                ", filter_1_workTime='" + filter_1_workTime + '\'' +
                ", filter_1_ratedTime='" + filter_1_ratedTime + '\'' +
                ", filter_2_workTime='" + filter_2_workTime + '\'' +
                ", filter_2_ratedTime='" + filter_2_ratedTime + '\'' +
                ", totalWorkTime='" + totalWorkTime + '\'' +
                '}';
    }

    /**
     * Each constant selects the matching malfunction string in MessageDetailsBindingBean.
     */
    public static enum DeviceError {
        Error_0, Error_1, Error_2, Error_3, Error_4, Error_5
    }

    public static enum ResetInfo {
        Reset_1, Reset_2, Reset_1_2
    }
}
