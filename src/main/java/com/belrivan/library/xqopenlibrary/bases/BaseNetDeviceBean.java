/*
 * Device record whose string fields map to JSON keys through Gson's SerializedName. The checked
 * flag carries a local selection state with no SerializedName. cloneDevice builds a copy field by
 * field, and isOnline turns the raw online string into a boolean.
 */
package com.belrivan.library.xqopenlibrary.bases;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 设备基类bean
 * </pre>
 */
public class BaseNetDeviceBean {
	@SerializedName("deviceId")
	protected String deviceId;
	@SerializedName("deviceName")
	protected String deviceName;
	@SerializedName("imgSign")
	protected String imgSign;
	@SerializedName("isOnline")
	protected String isOnline;
	@SerializedName("macAddress")
	protected String macAddress;
	@SerializedName("status")
	protected String status;
	@SerializedName("wifiMac")
	protected String wifiMac;
	@SerializedName("timestamp")
	protected String timestamp;

	private boolean checked;

	/**
	 * A null argument returns null. The copy is always a plain BaseNetDeviceBean, so a subclass
	 * argument loses its extra fields. The String fields share their immutable values with the
	 * source.
	 */
	public static BaseNetDeviceBean cloneDevice(BaseNetDeviceBean baseDevice) {
		if (baseDevice == null) {
			return null;
		}

		BaseNetDeviceBean deviceBean = new BaseNetDeviceBean();
		deviceBean.setTimestamp(baseDevice.getTimestamp());
		deviceBean.setWifiMac(baseDevice.getWifiMac());
		deviceBean.setStatus(baseDevice.getStatus());
		deviceBean.setMacAddress(baseDevice.getMacAddress());
		deviceBean.setIsOnline(baseDevice.getIsOnline());
		deviceBean.setImgSign(baseDevice.getImgSign());
		deviceBean.setDeviceId(baseDevice.getDeviceId());
		deviceBean.setDeviceName(baseDevice.getDeviceName());
		// The checked flag is copied too, so the copy keeps the original's selection state.
		deviceBean.setChecked(baseDevice.isChecked());
		return deviceBean;
	}


	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getImgSign() {
		return imgSign;
	}

	public void setImgSign(String imgSign) {
		this.imgSign = imgSign;
	}

	/**
	 * Returns the raw string form; isOnline below gives the boolean reading of the same field.
	 */
	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isOnline() {
		// Only "Y" in any case counts as online: "y" gives true, while "N", "1" or null give
		// false. Calling equalsIgnoreCase on the literal avoids a null check.
		if ("Y".equalsIgnoreCase(isOnline)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// Lists every field, including checked, for logging.
		return "BaseNetDeviceBean{" +
				"deviceId='" + deviceId + '\'' +
				", deviceName='" + deviceName + '\'' +
				", imgSign='" + imgSign + '\'' +
				", isOnline='" + isOnline + '\'' +
				", macAddress='" + macAddress + '\'' +
				", status='" + status + '\'' +
				", wifiMac='" + wifiMac + '\'' +
				", timestamp='" + timestamp + '\'' +
				", checked=" + checked +
				'}';
	}
}
