/*
 * Keeps the known devices keyed by MAC and relays their events to one listener. startSearch starts
 * a worker thread with its own Looper, whose handler every Device is built with. Events that a
 * Device posts to that handler are reposted to uiHandler and delivered to the listener on the
 * thread that called startSearch. Discovery runs through XQSearchXLWManager, and found devices go
 * to listener.onDeviceFound. connectedMacs records which MACs the caller asked to keep connected,
 * so a device that is rediscovered reconnects only if it is listed there. disconnectAll tears all
 * of this down, and a later startSearch builds it again.
 */
package com.belrivan.water2.connections;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.water2.connections.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class XQDeviceConnectionManager {
    private static XQDeviceConnectionManager instance=null;
    /**
     * Volatile because it is written on the worker thread and busy-read on the caller thread in
     * initSubThread.
     */
    private volatile Handler subThreadHandler;
    private List<Device> devices = new ArrayList<>();
    private Handler uiHandler;
    private volatile OnDeviceMessegeListener listener;
    /**
     * MACs requested through startConnectDevice. disconnectAll does not clear this list, so the
     * requests survive a restart of the search.
     */
    private List<String> connectedMacs = new ArrayList<>();

    private XQDeviceConnectionManager() {
    }

    public static XQDeviceConnectionManager getInstance() {
        if (instance == null) {
            instance = new XQDeviceConnectionManager();
        }
        return instance;
    }

    private synchronized void addDevice(Device device) {
        if (device != null) {
            devices.add(device);
        }
    }

    /**
     * Because the Handler is created after Looper.prepare, it binds to the worker's Looper, and
     * every message a Device sends is handled there. The spin-wait at the end blocks the caller
     * until the worker has assigned subThreadHandler. Without it, connectDevice called right after
     * startSearch could still see null and return false.
     */
    private void initSubThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                subThreadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The bundle is read inside the posted runnables, so it must be final to
                        // be captured.
                        final Bundle bundle = msg.getData();
                        switch (msg.what) {
                            case 1000: // data received
                                // The listener is checked before posting and again on the UI
                                // thread, because setListener may replace it or set it to null in
                                // between.
                                if (listener != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int length = bundle.getInt("data_length");
                                            byte[] datas = bundle.getByteArray("data");
                                            String mac = bundle.getString("mac");
                                            Log.d("xqproto"," connect mac:"+mac+"  onReceive\n"+ByteUtil.bytesToHex(datas)+"\n mListener==null:"+(listener==null));
                                            if (listener != null) {
                                                listener.onReceive(mac, datas, length);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 1: // online
                                if (listener != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String mac = bundle.getString("mac");
                                            if (listener != null) {
                                                listener.onOnlineStatusChanged(mac, Device.OnlineStatus.ONLINE);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 2: // offline
                                if (listener != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String mac = bundle.getString("mac");
                                            if (listener != null) {
                                                listener.onOnlineStatusChanged(mac, Device.OnlineStatus.OFFLINE);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3: // connected
                                if (listener != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String mac = bundle.getString("mac");
                                            if (listener != null) {
                                                listener.onDeviceConnected(mac);
                                            }
                                        }
                                    });
                                }
                                break;
                        }
                    }
                };
                Looper.loop();
            }
        }).start();
        while (subThreadHandler == null) {
            Thread.yield();
        }
    }



    /**
     * Disconnects each device before emptying the list. Synchronized with addDevice and findDevice
     * on the same monitor.
     */
    private synchronized void clearDevices() {
        LogUtil.debug("clearConnection");
        for (Device device : devices) {
            device.disconnect();
        }
        devices.clear();
    }

    public void setListener(OnDeviceMessegeListener listener) {
        this.listener = listener;
    }

    /**
     * The MAC is removed from connectedMacs so that a later connectDevice for the same MAC, for
     * example after it is found again, does not reconnect it. The Device itself stays in the list.
     */
    public void stopConnectDevice(String mac) {
        Device device = findDevice(mac);
        if (device != null) {
            connectedMacs.remove(mac);
            device.disconnect();
            LogUtil.debug("stopConnectDevice : " + mac);
        } else {
            LogUtil.debug("stopConnectDevice : not found" + mac);
        }
    }

    /**
     * Called with a MAC/address pair, typically from discovery. It returns false until startSearch
     * has created the worker handler. For an unknown MAC it adds a new Device, connects it only if
     * the MAC was requested earlier, and returns true. For a known MAC it may reconnect it, and
     * the result comes from updateAddress.
     */
    public boolean connectDevice(String mac, String address) {
        Log.d("xqproto"," connect mac:"+" connect manager found mac: "+mac+"  ip:"+ address);
        if (subThreadHandler == null) {
                    Log.d("xqproto"," connect mac:"+" mSubThreadHandler==null");
            return false;
        }
        boolean rs = false;
        Device device = findDevice(mac);
        if (device == null) {
            Log.d("xqproto"," connect mac:"+" new device mac: "+mac+"  ip:"+ address);
            device = new Device(subThreadHandler, mac, address);
            addDevice(device);
            if (connectedMacs.contains(mac)) {
                device.connect();
            }
            rs = true;
        } else {
            Log.d("xqproto"," connect mac:"+" old device mac: "+mac+"  ip:"+ address);
            if (connectedMacs.contains(mac)) {
                device.connect();
            }
            rs = device.updateAddress(address);
        }
        return rs;
    }

    public boolean sendData(String mac, byte[] data, int length) {
        boolean rs = false;
        Device device = findDevice(mac);
        if (device != null) {
            rs = device.send(data, length);
        }
        return rs;
    }

    /**
     * The listener is read once into a local, so a concurrent setListener(null) cannot slip in
     * between the null check and the call. Without a listener, the search is told false.
     */
    public void startXlwSearch() {
        XQSearchXLWManager.getInstance().init();
        XQSearchXLWManager.getInstance().setDeviceListener(new XQSearchXLWManager.DeviceListener() {
            @Override
            public boolean onDeviceFound(String mac, String ip) {
                OnDeviceMessegeListener current = listener;
                if(current==null){
                    return false;
                }else {
                    return current.onDeviceFound(mac,ip);
                }
            }
        });

        XQSearchXLWManager.getInstance().searchStart();
    }

    public void startConnectDevice(String mac) {
        Device device = findDevice(mac);
        if (device != null) {
            if(!connectedMacs.contains(mac)){
                connectedMacs.add(mac);
            }
            device.connect();
            LogUtil.debug("startConnectDevice : " + mac);
        } else {
            LogUtil.debug("startConnectDevice : not found" + mac);
        }
    }

    /**
     * Linear scan returning the first device whose MAC equals the argument, or null.
     */
    public synchronized Device findDevice(String mac) {
        Device device = null;
        for (int i = 0; i < devices.size(); i++) {
            device = devices.get(i);
            if (device.getMac().equals(mac)) {
                return device;
            }
        }
        return null;
    }

    public void stopSearch() {
        LogUtil.debug("xqproto search connectionmanager222 searchStop() :");
        XQSearchXLWManager.getInstance().setDeviceListener(null);
        XQSearchXLWManager.getInstance().stopSearch();
    }

    /**
     * The order matters: the worker handler must exist before any Device is built. uiHandler uses
     * the no-argument Handler constructor, so it binds to the calling thread's Looper, and that
     * thread must have one.
     */
    public void startSearch() {
        if (subThreadHandler == null) {
            initSubThread();
        }
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        LogUtil.debug("xqproto search XQDeviceConnectionManager.getInstance().searchStart()1111;");
        startXlwSearch();
    }

    /**
     * Quitting the Looper ends the worker thread. Nulling the handler makes the next startSearch
     * start a new one, and it makes connectDevice return false until then.
     */
    public void disconnectAll() {
        LogUtil.debug("xqproto search connentionmanager11111 stopConnect() :");
        clearDevices();
        stopSearch();
        XQSearchXLWManager.getInstance().release();
        if (subThreadHandler != null) {
            subThreadHandler.getLooper().quit();
            subThreadHandler = null;
        }
    }

    public interface OnDeviceMessegeListener {
        void onOnlineStatusChanged(String mac, Device.OnlineStatus status);

        void onReceive(String mac, byte[] data, int size);

        void onDeviceConnected(String mac);

        boolean onDeviceFound(String mac,String ip);
    }
}
