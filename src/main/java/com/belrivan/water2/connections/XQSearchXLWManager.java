/*
 * Finds water-filter devices on the local network by UDP broadcast and hands each accepted one to
 * XQDeviceConnectionManager. init() starts a Looper thread whose Handler runs the periodic
 * broadcast of req_search requests. The same Handler receives, as message 22, each datagram that a
 * separate receiver thread reads from a socket bound to local port 25000. handleSearchResponse
 * parses each rsp_search reply on that Looper thread and asks the DeviceListener whether to
 * connect. The search sequence number is static, so every SearchTask continues the same count.
 */
package com.belrivan.water2.connections;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrivan.library.xqopenlibrary.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 通过UDP广播搜索设备，发现设备后连接设备。
 */
public class XQSearchXLWManager {

    public static XQSearchXLWManager getInstance() {
        if (instance == null) {
            instance = new XQSearchXLWManager();
        }
        return instance;
    }

    private static XQSearchXLWManager instance = null;
    private SearchTask searchTask;
    private volatile Handler subThreadHandler;
    private DeviceListener deviceListener = null;
    /**
     * Sequence number carried in each req_search request; it runs from 0 to 255 and then wraps
     * back to 0.
     */
    private static int searchSequence = 0;

    private XQSearchXLWManager() {
        searchSequence = 0;
    }

    //只有在subThreadHandler初始化后才会执行
    private synchronized void initTaskAndStart(Handler handlerInstance) {
        // Starts a search only when none is running. SearchTask.init reuses its static instance
        // unless stop() has cleared it, so after stopSearch a fresh task with a new socket and
        // receiver thread is built. Being synchronized, the call posted by init() and a
        // searchStart() call cannot both build a task.
        LogUtil.debug("xqproto search initTaskAndStart  mSearcnTask==null:" + (searchTask == null) +
                "  mSearcnTask.isRunning():" + (searchTask == null ? null : searchTask.isRunning()));
        if (searchTask == null || !searchTask.isRunning()) {
            SearchTask.init(handlerInstance);
            searchTask = SearchTask.getInstance();
            searchTask.start();
        }
    }

    /**
     * splitAtFirst cuts only at the first colon, so the colons inside the MAC stay in rest. Each
     * splitByTwoDelimiters call then takes one name=value pair up to the next comma. Fields must
     * come in the order sn, mac, ver, cap, or the reply is dropped without any action.
     */
    private void handleSearchResponse(String sIP, String sMsg) {//rsp_search:sn=1,mac=XX:XX:XX:XX:XX:XX,ver=123,cap=xlw@water_filter,
        XlwString.StrRet rsp = XlwString.splitAtFirst(sMsg, ":");
        if (rsp.key.equals("rsp_search")) {
            //sn=1,
            XlwString.StrRet field = XlwString.splitByTwoDelimiters(rsp.rest, "=", ",");
            // The sn pair is optional: when present it is skipped and the next pair is read, so a
            // reply that starts with mac= is also accepted.
            if (field.key.equals("sn")) {
                field = XlwString.splitByTwoDelimiters(field.rest, "=", ",");
            }
            //mac=XX:XX:XX:XX:XX:XX,
            if (field.key.equals("mac")) {
                String mac = field.value;
                XlwString.StrRet verField = XlwString.splitByTwoDelimiters(field.rest, "=", ",");
                //ver=123,
                if (verField.key.equals("ver")) {
                    String ver = verField.value;
                    XlwString.StrRet capField = XlwString.splitByTwoDelimiters(verField.rest, "=", ",");
                    //cap=xlw@water_filter,
                    if (capField.key.equals("cap")) {
                        //连上ip:sIP
                        String sCAP = capField.value;
                        synchronized (this) {
                            LogUtil.debug("xqproto search found mac:" + mac + "  ip:" + sIP + "  cap:"
                                    + sCAP + "  mListener == null:" + (deviceListener == null));
                            // Only a cap of xlw@water_filter, in any letter case, reaches the
                            // listener, and nothing happens while no listener is set. The lock
                            // keeps setDeviceListener from swapping the listener during the call.
                            if ("xlw@water_filter".equalsIgnoreCase(sCAP) && deviceListener != null) {
                                boolean accepted = deviceListener.onDeviceFound(mac, sIP);
                                // An accepted device is registered with the IP the reply came from
                                // and then connected; for a rejected one, any connection to that
                                // MAC is stopped. The listener is asked again for every reply.
                                if (accepted) {
                                    XQDeviceConnectionManager.getInstance().connectDevice(mac, sIP);
                                    XQDeviceConnectionManager.getInstance().startConnectDevice(mac);
                                } else {
                                    XQDeviceConnectionManager.getInstance().stopConnectDevice(mac);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public synchronized void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    //调用方法：
    //1. init()
    //2.设置监听：
    //      setDeviceListener
    // 3.开始刷新：
    //      searchStart
    // end. 销毁：
    //      release
    public synchronized void init() {
        LogUtil.debug("xqproto search XQSearchXLWManager init mSubThreadHandler==null:" + (subThreadHandler==null));
        // A second init() while the Looper thread exists does nothing; release() clears the
        // handler so that a later init() starts a new thread.
        if (subThreadHandler == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // prepare must come before the Handler is built, because the no-argument
                    // Handler binds to the calling thread's Looper.
                    Looper.prepare();

                    subThreadHandler = new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                // 22 is the code receiveResponses gives its messages, and the
                                // bundle keys ip and msg match the ones it fills.
                                case 22: // 搜索到的应答数据
                                    Bundle bundle = msg.getData();
                                    String ip = bundle.getString("ip");
                                    String data = bundle.getString("msg");
                                    handleSearchResponse(ip, data);

                                    break;

                                default:
                                    break;
                            }
                        }
                    };

                    // The search starts as soon as the loop runs, so init() alone begins
                    // broadcasting; a later searchStart() finds the task running and does nothing.
                    subThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initTaskAndStart(subThreadHandler);
                        }
                    });

                    // Processes messages here until release() quits this Looper.
                    Looper.loop();
                }
            }).start();
            // Busy-waits until the new thread has assigned the volatile handler, so init() returns
            // with subThreadHandler usable. The posted initTaskAndStart needs this object's lock,
            // so it runs only after init() returns.
            while (subThreadHandler == null) {
                Thread.yield();
            }
        }
    }

    //停止搜索并退出子线程的Looper
    public synchronized void release() {
        LogUtil.debug("xqproto search searchManager release() :");
        // The task is stopped first, so its sender runnable is removed from the handler and its
        // socket is closed before the Looper quits.
        stopSearch();
        if(subThreadHandler!=null)
        {
            subThreadHandler.getLooper().quit();
            subThreadHandler = null;
        }
    }

    //调用方法：
    //在init()方法后
    public void searchStart() {
        LogUtil.debug("xqproto search searchmanager  searchStart: mSubThreadHandler==null " + (subThreadHandler==null));
        // Without init() there is no handler, and the call is ignored.
        if (subThreadHandler != null) {
            initTaskAndStart(subThreadHandler);
        }
    }

    //调用方法：每次不用任务以后一定要记得stopSearch一下。
    public void stopSearch() {
        // Stopping also clears SearchTask's static instance, so the next start builds a new task.
        if (searchTask != null && searchTask.isRunning()) {
            searchTask.stop();
        }
    }

    /**
     * Owns the UDP socket and two loops: a sender runnable on the Looper thread and a receiver on
     * its own thread. The volatile running flag coordinates them.
     */
    private static class SearchTask {
        public volatile boolean running = false;
        private static SearchTask instance;
        public static SearchTask getInstance() {
            return instance;
        }

        public static void init(Handler subHandlerInstance) {
            if(instance==null)
            {
                instance = new SearchTask(subHandlerInstance);
            }
        }

        private SearchTask(Handler handlerInstance){
            LogUtil.debug("xqproto search startSearch() running flag :" + running);
            // This is the task's own handler field, not the outer class's, though both refer to
            // the same Looper handler.
            subThreadHandler = handlerInstance;
            mReceiveRunable = new Runnable() {
                @Override
                public void run() {
                    receiveResponses();
                }
            };
            mSendRunable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("xqproto search mSendRunable send");
                    for (int i = 0; i < 5; i++) {
                        sendText(mSocketUDP, String.format("req_search:sn=%1$s,", searchSequence + ""), System.getProperty("xlw.search.host", "255.255.255.255"), Integer.getInteger("xlw.search.port", 25000));
                        if (searchSequence >= 255) {
                            searchSequence = -1;
                        }
                        searchSequence++;
                    }
                    // Reschedules itself every 2000 ms until stop() removes it from the handler.
                    subThreadHandler.postDelayed(this, 2000);
                }
            };
        }

        private Handler subThreadHandler;
        private Runnable mSendRunable;   //要发送的runnable
        private Runnable mReceiveRunable;   //要接收的runnable

        private DatagramSocket mSocketUDP = null;

        private boolean sendText(DatagramSocket socketUdpTemp, String strString, String strIpDest, int nPort) {
            byte[] bytes = strString.getBytes();
            return sendPacket(socketUdpTemp, bytes, strString.length(), strIpDest, nPort);
        }

        //length：包的长度。包含报头和数据，从而得到总长。
        private boolean sendPacket(DatagramSocket socketUdpTemp, byte[] msg, int length, String strIPDest, int nPort) {
            boolean bRet = false;

            try {
                if (socketUdpTemp == null) {
                    LogUtil.debug("xqproto search socketUdpSend:: ==null");
                } else {
                    InetAddress nIPDest = InetAddress.getByName(strIPDest);
                    // A failed host lookup or send is only logged, and the method returns false.
                    DatagramPacket data = new DatagramPacket(msg, length, nIPDest, nPort);
                    socketUdpTemp.send(data);
                    LogUtil.debug("xqproto search socketUdpSend::" + String.format("req_search:sn=%1$s,", searchSequence + ""));
                    bRet = true;
                }
            } catch (IOException e) {
                LogUtil.debug("xqproto search socketUdpSend error::" + e.toString());
            }
            return bRet;
        }

        private void receiveResponses() {
            // One 1024-byte buffer and packet are reused for every datagram; a longer datagram is
            // truncated to the buffer size.
            byte buffer[] = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, 1024); // 字节数组作为缓存

            LogUtil.debug("xqproto search receiveResponse run:" + running);
            while (running) {
                int length = 0;
                try {
                    if (mSocketUDP != null) {
                        // receive blocks until a datagram arrives. stop() closes the socket, which
                        // makes this call throw, so the loop can see that running is false and
                        // end.
                        mSocketUDP.receive(packet);
                        length = packet.getLength();
                    }
                } catch (IOException e) {
                    LogUtil.debug("xqproto search receive error" + e.toString());
                }

                if (length > 0) {
                    LogUtil.debug("xqproto search receive" + packet.getAddress().getHostAddress() + "::" + new String(buffer, 0, length));
                    // The text is copied into the bundle, so refilling the buffer on the next
                    // receive does not change a message that is still queued.
                    Message msg = Message.obtain(subThreadHandler, 22);
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", packet.getAddress().getHostAddress());
                    bundle.putString("msg", new String(buffer, 0, length));
                    msg.setData(bundle);
                    msg.sendToTarget();//发送消息
                }
            }
            closeSocket();
            mSocketUDP = null;
            running = false;
        }

        private DatagramSocket createSocket() {
            DatagramSocket socket = null;
            try {
                // Binds the same port 25000 the requests go to. If binding fails, the socket stays
                // null: sends log and return false, and the receiver gets no data.
                socket = new DatagramSocket(25000); // 占用本地端口
            } catch (IOException e1) {
                LogUtil.debug("xqproto search socketUdpInit error::" + e1.toString());
            }
            return socket;
        }

        private void closeSocket(){
            try {
                if (mSocketUDP != null){
                    mSocketUDP.close();
                }
            } catch (Exception e){
            }
        }

        public boolean isRunning() {
            return running;
        }

        public synchronized void start() {
            LogUtil.debug("xqproto search startSearch() running flag :" + running);
            // Repeated calls while running are ignored. The socket is created before the receiver
            // thread starts, so that loop sees it.
            if (!running) {
                running = true;
                mSocketUDP = createSocket();
                subThreadHandler.post(mSendRunable);
                new Thread(mReceiveRunable).start();
            }
        }

        public synchronized void stop() {
            LogUtil.debug("xqproto search stopSearch() running flag :" + running);
            if (running) {
                running = false;
                subThreadHandler.removeCallbacks(mSendRunable);
                closeSocket();
                // Clearing instance makes the next SearchTask.init build a new task.
                instance = null;
            }
        }
    }

    public interface DeviceListener {
        boolean onDeviceFound(String mac, String ip);
    }
}
