/*
 * Repeatedly sends a checksummed packet built from ssid and password as UDP datagrams on a
 * one-thread scheduler. start schedules runSendLoop one second later. runSendLoop builds the
 * packet with buildPacket and crc8, then sends rounds through XlwUdp until running is cleared or
 * deadline passes. ssid, password and deadline must be set before that delayed start, and when the
 * loop ends it clears running and stops XlwSmartResponse.
 */
package com.renrolor.util;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwSmart {

	/**
	 * Zero means no limit; otherwise it is checked against System.currentTimeMillis only at the
	 * start of each round, so a round already under way still finishes.
	 */
	public static long deadline;
	public static String ssid;
	public static String password;
	public static int sentCount;

	private static XlwSmart instance = null;
	public static volatile boolean running = false;
	/**
	 * One thread is shared by every start call, so a later loop cannot begin until an earlier one
	 * returns.
	 */
	private static ScheduledExecutorService scheduler = Executors
			.newSingleThreadScheduledExecutor();

	private ScheduledFuture<?> sendTask = null;

	private final static byte[] crcTable = { 0, -111, -29, 114, 7, -106,
			-28, 117, 14, -97, -19, 124, 9, -104, -22, 123, 28, -115, -1, 110,
			27, -118, -8, 105, 18, -125, -15, 96, 21, -124, -10, 103, 56, -87,
			-37, 74, 63, -82, -36, 77, 54, -89, -43, 68, 49, -96, -46, 67, 36,
			-75, -57, 86, 35, -78, -64, 81, 42, -69, -55, 88, 45, -68, -50, 95,
			112, -31, -109, 2, 119, -26, -108, 5, 126, -17, -99, 12, 121, -24,
			-102, 11, 108, -3, -113, 30, 107, -6, -120, 25, 98, -13, -127, 16,
			101, -12, -122, 23, 72, -39, -85, 58, 79, -34, -84, 61, 70, -41,
			-91, 52, 65, -48, -94, 51, 84, -59, -73, 38, 83, -62, -80, 33, 90,
			-53, -71, 40, 93, -52, -66, 47, -32, 113, 3, -110, -25, 118, 4,
			-107, -18, 127, 13, -100, -23, 120, 10, -101, -4, 109, 31, -114,
			-5, 106, 24, -119, -14, 99, 17, -128, -11, 100, 22, -121, -40, 73,
			59, -86, -33, 78, 60, -83, -42, 71, 53, -92, -47, 64, 50, -93, -60,
			85, 39, -74, -61, 82, 32, -79, -54, 91, 41, -72, -51, 92, 46, -65,
			-112, 1, 115, -30, -105, 6, 116, -27, -98, 15, 125, -20, -103, 8,
			122, -21, -116, 29, 111, -2, -117, 26, 104, -7, -126, 19, 97, -16,
			-123, 20, 102, -9, -88, 57, 75, -38, -81, 62, 76, -35, -90, 55, 69,
			-44, -95, 48, 66, -45, -76, 37, 87, -58, -77, 34, 80, -63, -70, 43,
			89, -56, -67, 44, 94, -49 };

	private XlwSmart() {
	}

	// table-driven checksum over the first length bytes of input
	public static byte crc8(byte[] input, int length) {
		int inIndex = 0;
		byte code = 0;
		while (length-- != 0) {
			int x0 = input[inIndex++] ^ code;
			// The XOR of sign-extended bytes can be negative, and adding 256 maps it to 0..255;
			// input byte -1 with code 0 gives x0 = -1 and indexes entry 255.
			int x1 = (x0 + 256) % 256;
			code = crcTable[x1];
		}
		return code;
	}

	/**
	 * out gets the checksum first, then ssid length, password length and both strings' bytes in
	 * the platform default charset. For "ab" and "xyz" that block is 7 bytes and 8 is returned.
	 * Lengths are stored as single bytes, and the caller's 128-byte out allows at most 125 string
	 * bytes combined.
	 */
	private int buildPacket(String ssid, String password, byte[] out) {
		int packetLen = 0;
		byte[] packetValue = new byte[256];
		int ssid_len = ssid.getBytes().length;
		int pass_len = password.getBytes().length;

		packetValue[0] = (byte) ssid_len;
		packetValue[1] = (byte) pass_len;
		System.arraycopy(ssid.getBytes(), 0, packetValue, 2, ssid_len);
		System.arraycopy(password.getBytes(), 0, packetValue, 2 + ssid_len,
				pass_len);
		packetLen = 2 + ssid_len + pass_len;

		out[0] = crc8(packetValue, packetLen);
		System.arraycopy(packetValue, 0, out, 1, packetLen);
		return packetLen + 1;
	}

	public static XlwSmart getInstance() {
		if (instance == null) {
			synchronized (XlwSmart.class) {
				if (instance == null) {
					instance = new XlwSmart();
				}
			}
		}
		return instance;
	}

	private void runSendLoop() throws Exception {
		// Setting the xlw.smart.host property also replaces both per-pair address templates used
		// below.
		String ip = System.getProperty("xlw.smart.host", "239.88.0.0");
		int sendport = Integer.getInteger("xlw.smart.port", 25000);

		XlwUdp cmd_send = new XlwUdp();

		byte[] packet = new byte[128];
		byte[] payload = new byte[1024];

		// packet is zero-filled, so with an odd length the last pair reads a trailing zero as its
		// second byte.
		int length = buildPacket(ssid, password, packet);

		for (int i = 0; i < 1024; i++) {
			payload[i] = (byte) (i / 4 % 256);
		}

		while (running) {
			long sendStart = System.currentTimeMillis();
			if (deadline != 0 && sendStart > deadline)
				break;
			if (!running)
				break;

			for (int m = 0; m < 3; m++) {
				cmd_send.send(ip, sendport, payload, 30);
				SystemClock.sleep(10);
				sentCount++;
				if (!running)
					break;

			}

			// each pair of packet bytes goes into the last two octets of a
			// multicast address; the datagram length carries the sequence
			int seq = 0;
			int index = 0;
			while (index < length) {
				int a = packet[index];
				int b = packet[index + 1];
				String ip2;
				a = a & 0xff;
				b = b & 0xff;
				if (seq % 2 == 0)
					ip2 = String.format(System.getProperty("xlw.smart.host", "239.76.%d.%d"), a, b);
				else
					ip2 = String.format(System.getProperty("xlw.smart.host", "239.87.%d.%d"), a, b);
				cmd_send.send(ip2, sendport, payload, 30 + seq + 1);
				SystemClock.sleep(10);
				sentCount++;

				if (!running)
					break;
				index++;
				index++;
				seq++;
			}
		}
		// stop receiver
		running = false;
		XlwSmartResponse.getInstance().stop();

	}

	public void start() {
		running = true;
		sentCount = 0;
		sendTask = scheduler.schedule(new Runnable() {
			public void run() {
				try {
					runSendLoop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1, TimeUnit.SECONDS);
	}

	/**
	 * SystemClock.sleep does not end on the interrupt from cancel(true), so the loop exits at its
	 * next running check.
	 */
	public void stop() {
		running = false;
		if (sendTask != null)
			sendTask.cancel(true);
		sendTask = null;
	}
}
