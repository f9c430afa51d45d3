/*
 * Listens for UDP text replies on local port 25010 and reports each newly seen device to a
 * listener. start schedules receiveLoop on a background thread, which opens the socket, retries
 * every 100 ms on failure, and passes each datagram to handleResponse. handleResponse parses
 * "xcmd_notify" messages with XlwString and drops MAC values already reported since the last
 * start. It then posts the fields to handler, so the listener runs on the handler's thread. stop
 * clears listening and closes the socket to unblock a waiting receive.
 */
package com.renrolor.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwSmartResponse {
	private static XlwSmartResponse instance = null;
	private static ScheduledExecutorService scheduler = Executors
			.newSingleThreadScheduledExecutor();
	/**
	 * Written by start and stop on the caller's thread and read by the receive thread.
	 */
	public boolean listening = false;

	public interface XlwSmartResponseListener {
		void onDeviceFound(String mac, String ip, String version, String cap,
				String data);
	}

	private XlwSmartResponseListener listener = null;

	private DatagramSocket socket = null;

	private String[] macs = new String[128];
	private int macCount = 0;

	private XlwSmartResponse() {
	}

	public static XlwSmartResponse getInstance() {
		if (instance == null) {
			instance = new XlwSmartResponse();
		}
		return instance;
	}

	public void reset() {
	}

	private boolean openSocket() {
		try {
			socket = new DatagramSocket(25010);
			return true;
		} catch (Exception e) {
			closeSocket();
		}
		return false;
	}

	private void closeSocket() {
		try {
			if (socket != null)
				socket.close();
			socket = null;
		} catch (Exception e) {
		}
	}

	private void receiveLoop() throws Exception {
		byte[] buff = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buff, buff.length);
		int len = 0;
		while (listening) {
			if (socket == null) {
				openSocket();
				SystemClock.sleep(100);
				continue;
			}

			len = 0;
			try {
				// No timeout is set, so this blocks until data arrives or stop closes the socket.
				// After an IOException len stays 0 and the next pass reopens the socket.
				socket.receive(packet);
				len = packet.getLength();
			} catch (IOException e) {
				closeSocket();
			}
			if (len > 0) {
				String ip = packet.getAddress().getHostAddress();
				String msg = new String(buff, 0, len);
				handleResponse(ip, msg);
			}
		}
		listening = false;
		closeSocket();
	}

	public void setListener(XlwSmartResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * For "xcmd_notify:x:event=smartok,mac=AA,ver=1,cap=2,extra" the second field x is skipped,
	 * giving mac AA, ver 1, cap 2 and ext "extra". Keys in any other order or with other names are
	 * ignored.
	 */
	void handleResponse(String ip, String msg) {
		XlwString.StrRet ret = XlwString.split(msg, ":");
		if (ret.key.equals("xcmd_notify") == false)
			return;

		XlwString.StrRet ret2 = XlwString.split(ret.rest, ":");
		ret = XlwString.splitAtDelimiters(ret2.rest, "=", ",");

		if (ret.key.equals("event")) {
			if (ret.value.equals("smartok")) {
				ret2 = XlwString.splitAtDelimiters(ret.rest, "=", ",");
				if (ret2.key.equals("mac")) {
					String mac = ret2.value;
					ret = XlwString.splitAtDelimiters(ret2.rest, "=", ",");
					if (ret.key.equals("ver")) {
						String ver = ret.value;
						ret = XlwString.splitAtDelimiters(ret.rest, "=", ",");
						if (ret.key.equals("cap")) {
							String cap = ret.value;
							for (int m = 0; m < macCount; m++)
								if (macs[m].equals(mac))
									return;
							// Grows by doubling, so duplicate filtering has no fixed device limit.
							if (macCount >= macs.length)
								macs = Arrays.copyOf(macs, macs.length * 2);
							macs[macCount] = mac;
							macCount++;
							Message mesg = new Message();
							mesg.what = 0x6234;
							Bundle data = new Bundle();
							data.putString("ip", ip);
							data.putString("mac", mac);
							data.putString("ver", ver);
							data.putString("cap", cap);
							data.putString("ext", ret.rest);
							mesg.setData(data);
							handler.sendMessage(mesg);
						}
					}
				}

			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
	 * that thread must have one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0x6234) {
				String ip = msg.getData().getString("ip");
				String mac = msg.getData().getString("mac");
				String ver = msg.getData().getString("ver");
				String cap = msg.getData().getString("cap");
				String ext = msg.getData().getString("ext");
				if (listener != null) {
					listener.onDeviceFound(mac, ip, ver, cap, ext);
				}
			}
		}
	};

	private ScheduledFuture<?> task = null;

	public boolean start() {
		closeSocket();
		listening = true;
		// Clears the seen-MAC list so devices already reported can be reported again.
		macCount = 0;
		task = scheduler.schedule(new Runnable() {
			@Override
			public void run() {

				try {
					receiveLoop();
				} catch (Exception e) {

				}
			}

		}, 1, TimeUnit.MILLISECONDS);
		return listening;
	}

	public void stop() {
		listening = false;
		if (task != null) {
			task.cancel(true);
		}
		closeSocket();
	}

}
