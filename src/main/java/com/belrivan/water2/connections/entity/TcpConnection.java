/*
 * Keeps one TCP link to a device open on its own thread, reading replies and rebuilding the socket
 * whenever it is closed or missing. Sends, heartbeats and reply parsing run as tasks posted to the
 * shared Handler, which also receives status messages: 1 online, 2 offline, 3 connected and 1000
 * for data. Every second the heartbeat sends a ping and schedules ReconnectTask, and any parsed
 * frame cancels it, so a second without replies closes the socket and the read loop reconnects.
 * disconnect() ends the loop by clearing running and closing the socket.
 */
package com.belrivan.water2.connections.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.water2.connections.XQProtoHeader;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnection extends Thread {

	/**
	 * Both the ping period and the reply timeout, in milliseconds.
	 */
	public final int heartbeatInterval = 1000;
	/**
	 * Number of consecutive failed connects before the offline message is sent.
	 */
	public final int maxRetries = 5;

	private volatile Socket socket;
	private Device device;
	private Handler handler;
	private String ip;
	private int port;
	/**
	 * Starts as true, so the first successful connect sends only message 3 and no online message.
	 */
	private boolean online;
	private int failCount;

	private byte[] readBuffer = new byte[2048];
	private byte[] receivedData;
	private byte[] spareBuffer = new byte[2048];
	private Runnable heartBeatTask;
	private Runnable reconnectTask;
	private Runnable sendTask;
	private volatile boolean running = false;

	public TcpConnection(Handler handler, Device device, String ip, int port) {
		this.port = port;
		this.ip = ip;
		this.handler = handler;
		this.device = device;
		this.socket = new Socket();
		heartBeatTask = new HeartBeatTask();
		reconnectTask = new ReconnectTask();
		failCount = 0;
		online = true;
	}

	/**
	 * Wraps the payload with the device MAC through buildDataPacket and queues the write. A true
	 * result means only that the write was queued, not that it happened.
	 */
	private synchronized boolean postSend(byte[] data)
	{
		Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  sendData:" + ByteUtil.bytesToHex(data));
		byte[] newData = XQProtoHeader.getInstance().buildDataPacket(device.getMac(), data);
		sendTask = new SendDataTask(newData);
		handler.post(sendTask);
		return true;
	}

	private class SendDataTask implements Runnable {

		private byte[] data;

		public SendDataTask(byte[] data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				// Connects on demand when the link is down; if that fails, the data is dropped. A
				// write error closes the socket, so the read loop reconnects.
				if(isSocketConnected() || connectSocket()) {
					if (data != null) {
						socket.getOutputStream().write(data, 0, data.length);
						socket.getOutputStream().flush();
					}
				}
			} catch (Exception e) {
				closeSocket();
				e.printStackTrace();
			}
		}
	}

	private class HeartBeatTask implements Runnable {

		@Override
		public void run() {
			byte[] data = XQProtoHeader.getInstance().buildPing(device.getMac());
			SendDataTask sendTask = new SendDataTask(data);
			handler.post(sendTask);
			// Each tick arms a reconnect timeout of the same length. ReceivedDataHandleTask
			// removes every pending copy when a frame arrives, so only a silent second leads to
			// closeSocket.
			handler.postDelayed(reconnectTask, heartbeatInterval);
			handler.postDelayed(this, heartbeatInterval);
		}
	}

	private class ReconnectTask implements Runnable {

		@Override
		public void run() {
			Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  SocketRecv ReconnectTask");
			// Closing makes the blocked read in run() fail, and the next loop pass reconnects.
			closeSocket();
		}
	}

	private class ReceivedDataHandleTask implements Runnable {
		private byte[] data;
		private byte[] payload;

		public ReceivedDataHandleTask(byte[] data) {
			this.data = data;
			payload = null;
		}

		@Override
		public void run() {
			XQProtoHeader.XqProtoPaste paste = XQProtoHeader.getInstance().parse(data);
			// One read can hold several frames. Each frame, whatever its type, cancels the pending
			// reconnect timeout.
			while (paste.next()) {
				switch (paste.getType()) {
					case 2: // 服务端数据
						// Only the body of the last type-2 frame in this read is kept and
						// delivered. Each type-2 frame gets an answer built from its sequence
						// number and the MAC.
						payload = paste.getBody();
						int seq = paste.getSequence();
						byte[] request = XQProtoHeader.getInstance().buildRequest(seq, device.getMac());
						handler.post(new SendDataTask(request));
						break;

					case 242: // 心跳应答
						Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  SocketRecv heartbeat");
						break;

					default:
						break;
				}
				Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  SocketRecv cmd:" + paste.getType());

				// 移除超时判断
				handler.removeCallbacks(reconnectTask);
			}
			Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  SocketRecv payload\n" + ByteUtil.bytesToHex(payload));
			// Message 1000 carries the MAC, the body and its length to the Handler.
			if (payload != null) {
				Message msg = Message.obtain(handler, 1000);
				Bundle bundle = new Bundle();
				bundle.putString("mac", device.getMac());
				bundle.putInt("data_length", payload.length);
				bundle.putByteArray("data", payload);
				msg.setData(bundle);
				msg.sendToTarget();
				Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  post msg\n" + ByteUtil.bytesToHex(payload));
			}
		}

	}

	private int readFromSocket(byte[] reBuffer)
	{
		// Returns the number of bytes read. It returns -1 at end of stream, on any exception, or
		// when there is no socket.
		int iRet = -1;
		try {
			InputStream inputStream = null;
            Log.i("TcpConnection", "mSocket " + (socket == null ? "is" : "is not") + " null");
			if (socket != null) {
				inputStream = socket.getInputStream();
				iRet = inputStream.read(reBuffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception exp){
		}
		return iRet;
	}

	private synchronized boolean connectSocket()
	{
		LogUtil.debug("xqproto connect mac:" + device.getMac() + "  ip:" + device.getIp() + "begin");
		// Both the run loop and SendDataTask call this method, so it is synchronized; the second
		// caller finds the link already up and returns true.
		if (isSocketConnected()) {
			return true;
		}
		if(TextUtils.isEmpty(ip) || port==0){
			Log.i("TcpConnection", device.getMac() + "  conncect invalid ip:" + ip + "  port:"+port);
			return false;
		}
		closeSocket();
		socket = new Socket();
		try {
			// Uses a 100 ms connect timeout. A new Socket is made for each try, because a closed
			// socket cannot be connected again.
			socket.connect(new InetSocketAddress(ip, port), 100);
			failCount = 0;
			if(!online) {
				online = true;
				notifyOnline();
			}
			notifyConnected();
			Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "success");
			return true;
		} catch (IOException exp) {
			closeSocket();
			exp.printStackTrace();
			failCount ++;
			// Offline is reported once, because notifyOffline clears online. For example, the
			// fifth failure in a row sends message 2 and the sixth sends nothing. A later success
			// resets failCount and sends message 1 and then message 3.
			if(failCount >= maxRetries && online) {
				//超过重试次数，离线
				notifyOffline();
			}
			Log.d("xqproto", "connect mac:" + device.getMac() + "  ip:" + device.getIp() + "failed");
			return false;
		}
	}

	private boolean isSocketConnected()
	{
		if(socket!=null)
		{
			return !socket.isClosed() && socket.isConnected();
		}
		else{
			return  false;
		}
	}

	private synchronized boolean closeSocket() {
		try {
			// Returns true when a socket existed and closed without an error.
			boolean closed = false;
			Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  SocketRecv closeSocket");
			if (socket != null) {
				socket.close();
				closed = true;
			}
			return closed;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void notifyOffline() {
		Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  notifyOffline \n");
		online = false;
		Message msg = Message.obtain(handler, 2);
		Bundle bundle = new Bundle();
		bundle.putString("mac", device.getMac());
		msg.setData(bundle);
		msg.sendToTarget();
	}

	private void notifyOnline() {
		Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  notifyOnline \n");
		Message msg = Message.obtain(handler, 1);
		Bundle bundle = new Bundle();
		bundle.putString("mac", device.getMac());
		msg.setData(bundle);
		msg.sendToTarget();
	}

	private void notifyConnected(){
		Message msg = Message.obtain(handler, 3);
		Bundle bundle = new Bundle();
		bundle.putString("mac", device.getMac());
		msg.setData(bundle);
		msg.sendToTarget();
	}

	public void disconnect() {
		// Clearing running and closing the socket unblocks the read, so run() exits. The offline
		// message is sent here only if the device was online.
		if(isRunning()) {
			running = false;
			handler.removeCallbacks(heartBeatTask);
			closeSocket();
			Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  stopConnect isonline " + online);
			if (online) {
				online = false;
				notifyOffline();
			}
		}
	}

	boolean updateAddress(String a_ip, int a_port) {
		boolean result = false;
		// Only a non-empty IP that differs from the current IP or port changes anything. Closing
		// the socket makes the read loop reconnect to the new address, and the result tells
		// whether a socket was closed.
		if(TextUtils.isEmpty(a_ip) == false && (a_ip.equals(ip) == false || port!=a_port)) {
			port = a_port;
			ip = a_ip;
			result = closeSocket();
		}
		return result;
	}

	public boolean send(final byte[] data, int len) {
		boolean ret = false;
		// Null data or a len of zero or less sends nothing. A longer array is cut to its first len
		// bytes, so 10 bytes with len 4 sends 4. A len past the end of the array sends the whole
		// array.
		if (data != null && len > 0) {
			if (data.length > len) {
				byte[] nData = new byte[len];
				System.arraycopy(data, 0, nData, 0, len);
				ret = postSend(nData);
			}
			else {
				ret = postSend(data);
			}
		}
		return ret;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		Log.i("TcpConnection", device.getMac() + "connection task start");
		while (running) {
			Log.i("TcpConnection", device.getMac() + "   isConnect():" + isSocketConnected());
			if(isSocketConnected() || connectSocket()) {
				int iRet = readFromSocket(readBuffer);
				Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  SocketRecv iRet:" + iRet);
				if (iRet > 0) {
					String s = new String(readBuffer, 0, iRet);
					// A read that is exactly the empty event notice is skipped. Any other read is
					// copied out, because the next read reuses readBuffer while the task waits on
					// the handler.
					if (iRet > 0 && !s.equals("xcmd_notify::event=null,\r\n")) {   // 忽略空事件通知
						receivedData = new byte[iRet];
						System.arraycopy(readBuffer, 0, receivedData, 0, iRet);
						ReceivedDataHandleTask task = new ReceivedDataHandleTask(receivedData);
						handler.post(task);
					}
				}
			} else {
				// Waits 500 ms after a failed connect before the next attempt.
				SystemClock.sleep(500);
			}
		}
		running = false;
		closeSocket();
		Log.i("TcpConnection", device.getMac() + "connection task end");
	}

	@Override
	public synchronized void start() {
		Log.d("xqproto", " connect mac:" + device.getMac() + "  ip:" + device.getIp() + "  start connent running:" + isRunning());
		// Allows the single Thread.start that an instance permits. The heartbeat is queued before
		// the thread begins reading.
		if (!isRunning()) {
			running = true;
			handler.post(heartBeatTask);
			failCount = 0;
			super.start();
		}
	}
}
