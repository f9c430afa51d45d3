/*
 * Represents one device identified by its MAC. It forwards connect, send, address updates and
 * disconnect to a TcpConnection aimed at the device's IP, on port 5000 unless another is given.
 * Equality and the hash code depend only on the MAC.
 */
package com.belrivan.water2.connections.entity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

public class Device {

	public enum OnlineStatus {
		ONLINE, OFFLINE
	}

	private TcpConnection connection;

	private Handler handler;
	private String ip;
	private String mac;
	private int port;

	public Device(Handler handler, String mac, String ip) {
		this(handler, mac, ip, 5000);
	}

	public Device(Handler handler, String mac, String ip, int port) {
		this.mac = mac;
		this.handler = handler;
		this.ip = ip;
		this.port = port;
	}

	/**
	 * 连接设备
	 */
	public void connect() {
		Log.i("Device", "startConnect: " + mac);
		// A TcpConnection is a Thread and can run only once, so a new one is built when none
		// exists or the previous one has stopped.
		if (connection == null || !connection.isRunning()) {
			connection = new TcpConnection(handler, this, ip, port);
			connection.start();
		}
	}

	/**
	 * 更新设备 IP 地址
	 */
	public boolean updateAddress(String ip) {
		return updateAddress(ip, 5000);
	}

	/**
	 * 更新设备 IP 地址
	 */
	public boolean updateAddress(String ip, int port) {
		Log.i("Device", "update: " + mac + "  ip:"+ip + "  port:"+port);
		// An empty IP or port 0 is rejected without touching the connection. Otherwise connect()
		// must already have run, since connection is assigned only there.
		if (TextUtils.isEmpty(ip) || port == 0) {
			return false;
		}
		return connection.updateAddress(ip, port);
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            数据
	 * @param length
	 *            数据长度
	 */
	public boolean send(byte[] data, int length) {
		return connection.send(data, length);
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		Log.i("Device", "stopConnect: " + mac);
		connection.disconnect();
	}

	public String getMac() {
		return mac;
	}

	public String getIp() {
		return ip;
	}

	@Override
	public boolean equals(Object o) {
		Log.i("Device", "equals:"+o);
		// A Device equals another Device with the same MAC, and also a String that holds that MAC.
		if (o instanceof Device && mac.equals(((Device) o).mac)) {
			return true;
		} else if (o instanceof String && mac.equals(o)) {
			return true;
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return mac.hashCode();
	}

}
