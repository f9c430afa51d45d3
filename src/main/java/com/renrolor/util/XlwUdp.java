/*
 * A UDP helper that sends datagrams through a lazily opened socket and, when run as a thread,
 * forwards incoming datagrams to a listener. The socket binds to localPort, or to a system-chosen
 * port when that is 0, and has a 1 ms receive timeout. open, close and send are synchronized on
 * the instance. run idles until both a socket and a listener exist.
 */
package com.renrolor.util;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public class XlwUdp extends Thread {
	public static interface XlwUdpListener {
		void onReceive(String ip, int port, byte[] data, int len);
	}

	private XlwUdpListener listener = null;
	private DatagramSocket socket = null;
	private Boolean running = true;
	private int localPort = 0;
	private String address = "";

	private synchronized boolean open() {
		try {
			if (socket != null)
				socket.close();
			if (localPort == 0)
				socket = new DatagramSocket();
			else
				socket = new DatagramSocket(localPort);
			socket.setSoTimeout(1);
			return true;
		} catch (IOException e) {
			close();
			return false;
		}
	}

	private synchronized void close() {
		try {
			if (socket != null)
				socket.close();
			socket = null;
		} catch (Exception e) {

		}
	}

	public void setListener(XlwUdpListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the first len bytes of buf and resolves dst on each call; an unknown host or a send
	 * failure returns false.
	 */
	public synchronized boolean send(String dst, int port, byte[] buf, int len) {
		try {
			if (socket == null)
				open();
			if (socket != null) {
				InetAddress address = InetAddress.getByName(dst);
				DatagramPacket packet = new DatagramPacket(buf, len, address,
						port);
				socket.send(packet);
				return true;
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}

	@Override
	public void run() {
		byte[] data = new byte[2048];
		DatagramPacket packet = new DatagramPacket(data, data.length);

		while (running) {
			if (socket == null || listener == null) {
				SystemClock.sleep(10);
				continue;
			}

			try {
				socket.receive(packet);
			} catch (SocketTimeoutException e) {
				continue;
			} catch (IOException e) {
				close();
				open();
				continue;
			}

			String ip = packet.getAddress().getHostAddress();
			int port = packet.getPort();

			if (listener != null) {
				// data is reused on the next receive, so the listener must copy whatever it keeps.
				listener.onReceive(ip, port, data, packet.getLength());
			}

		}

		close();

	}

}
