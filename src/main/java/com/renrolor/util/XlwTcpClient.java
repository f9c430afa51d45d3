/*
 * A thread that keeps a TCP connection to a fixed host and port, reconnecting whenever it is lost.
 * Each pass of run connects if needed, writes any bytes a caller placed in buffer with
 * pendingLength, then polls for input. Received bytes go to the listener together with source.
 * setRunning(false) ends the loop and closes the socket.
 */
package com.renrolor.util;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class XlwTcpClient extends Thread {
	public static interface XlwTcpClientListener {
		void onData(String source, byte[] buffer, int length);
	}

	private XlwTcpClientListener listener = null;

	private Boolean running = true;
	private Socket socket = null;

	public String source = "";
	private String host = "192.168.2.3";
	private int port = 5000;

	/**
	 * Fill buffer before setting pendingLength, because run sends as soon as it sees a nonzero
	 * length and then resets it to 0.
	 */
	public byte[] buffer = new byte[1024];
	public int pendingLength = 0;
	public long totalSent = 0;
	public long waitStart = 0;

	/**
	 * Returns -1 on an IOException or end of stream, and 0 on timeout or when there is no socket,
	 * so run can tell a lost connection from idle polling.
	 */
	private int read(byte[] buff) {
		try {
			if (socket != null)
				return socket.getInputStream().read(buff);
		} catch (SocketTimeoutException e) {
		} catch (IOException e) {
			return -1;
		}

		return 0;
	}

	private boolean write(byte[] buff, int sz) {
		try {
			if (isConnected() || connect()) {
				socket.getOutputStream().write(buff, 0, sz);
				socket.getOutputStream().flush();
				return true;
			}
		} catch (Exception e) {

			close();
		}
		return false;
	}

	private boolean connect() {
		if (host != null && host != "" && port != 0) {
			// if socket is not null , close it before open it
			if (socket != null)
				close();
			socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(host, port), 100);
				// The 1 ms read timeout makes each read a short poll, so pending writes are not
				// held up.
				socket.setSoTimeout(1);
			} catch (IOException e) {
				close();
				return false;
			}
			return true;
		}
		return false;
	}

	public void setListener(XlwTcpClientListener listener) {
		this.listener = listener;
	}

	public void setRunning(Boolean running) {
		this.running = running;
	}

	public boolean isConnected() {
		if (socket == null || socket.isClosed())
			return false;
		return socket.isConnected();

	}

	public void close() {
		try {
			if (socket != null)
				socket.close();
			socket = null;
		} catch (Exception e) {

		}

	}

	@Override
	public void run() {
		byte[] recv = new byte[2048];

		while (running) {
			if (!isConnected()) {
				if (!connect()) {
					SystemClock.sleep(10);
					continue;
				} else {
					Log.v("xlw", String.format(
							"connect success %s:%d...wait data len=%d", host,
							port, pendingLength));
				}
			}
			// send pending outgoing data
			if (pendingLength != 0) {
				if (write(buffer, pendingLength)) {
					pendingLength = 0;
					totalSent = 0;
				}

			}

			int len = read(recv);
			if (len < 0) {
				close();
				continue;
			}

			if (len != 0) {
				String string = new String(recv, 0, len);
				// Reads consisting of exactly this line are dropped.
				if (string.equals("xcmd_notify::event=null,\r\n"))
					continue;
				if (listener != null) {
					listener.onData(source, recv, len);
				}
			}

		}

		close();

	}

}
