/*
 * Acts as the single entry point that wires the other singletons together: init() resets
 * smart-config response, search, status checking and the local and app clients, installs a bridge
 * listener on each, and starts the status checker and the app client thread. Discovery callbacks
 * register the device with XlwDeviceCheck and keep it only if this class's listener accepts it, a
 * network-error status closes the device's local client, and client events are forwarded as onData
 * or onPayload. SmartConfigStart and SmartConfigStop drive XlwSmartResponse, ConfigWireless and
 * XlwSmart in a fixed order.
 */
package com.renrolor.util;

import android.os.SystemClock;
import android.util.Log;

public class XlwDevice {
    private static XlwDevice instance = null;

    public interface XlwDeviceListener {
        boolean onSmartResponse(String deviceMac, String deviceIp, String hardwareVersion, String softwareVersion, String productId);

        boolean onSearchResponse(String deviceMac, String deviceIp, String hardwareVersion, String softwareVersion, String productId);

        void onStatus(String deviceMac, int code);

        void onData(String deviceMac, int sequenceNo, int code);

        void onPayload(String deviceMac, byte[] data, int length);
    }

    private XlwDeviceListener listener = null;

    // module state
    private int state = 0;

    public XlwDevice() {
        init();
    }

    public static XlwDevice getInstance() {
        if (instance == null) {
            if (null == instance) {
                instance = new XlwDevice();
            }
        }
        return instance;
    }

    public void setListener(XlwDeviceListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when the key is over 63 characters or the responder fails to start, and key
     * must not be null. The timeout is clamped to 10000..120000 ms, so 5000 becomes 10000 and
     * 300000 becomes 120000.
     */
    public boolean SmartConfigStart(String ssid, String key, int timeout) {
        boolean result = false;

        Log.v("xlw", String.format("SmartConfigStart(), ssid=%s, key=%s, timeout=%d", ssid, "***", timeout));

        if (key.length() > 63) // too long key
        {
            result = false;
        } else {
            if (timeout < 10000) {
                timeout = 10000;
            }
            if (timeout > 120000) {
                timeout = 120000;
            }

            // 1. stop
            XlwSmartResponse.getInstance().stop();
            // Stopping all three first means a new start does not run alongside a previous
            // session.
            ConfigWireless.getInstance().stop();
            XlwSmart.getInstance().stop();

            // 2. start smart response
            SystemClock.sleep(50);
            // The 50 ms pause comes after the stops; if the responder cannot start, XlwSmart stays
            // stopped and false is returned.
            if (!XlwSmartResponse.getInstance().start()) // start udp response
            {
                result = false;
            } else {
                // 3. start smart config
                XlwSmart.ssid = ssid;
                XlwSmart.password = key;
                // With a 30000 ms timeout the deadline is 29000 ms from now.
                XlwSmart.deadline = System.currentTimeMillis() + timeout - 1000; // reduce 1 second
                XlwSmart.getInstance().start();

                // 4. update status
                state = 3;

                result = true;
            }
        }

        return result;
    }

    public void SmartConfigStop() {
        Log.v("xlw", String.format("SmartConfig is stop"));

        XlwSmartResponse.getInstance().stop();
        XlwSmart.getInstance().stop();
        // ConfigWireless is only reset here, which clears enabled without the task cancel that
        // stop() performs.
        ConfigWireless.getInstance().reset();
    }

    public void init() {
        Log.v("xlw", String.format("LibraryInit, version=v3.0-beta3"));

        // 1. smart config
        XlwSmartResponse.getInstance().stop();
        XlwSmartResponse.getInstance().reset();
        XlwSmartResponse.getInstance().setListener(new XlwSmartResponse.XlwSmartResponseListener() {
                @Override
                public void onDeviceFound(String deviceMac, String deviceIp, String hardwareVersion, String softwareVersion, String productId) {
                    // Each bridge reads the listener field when the event fires, so setListener
                    // may come after construction, and events arriving before it are dropped
                    // entirely.
                    if (listener != null) {
                        XlwClientLocal.getInstance().stopClient(deviceMac);
                        XlwDeviceCheck.getInstance().updateDevice(deviceMac, deviceIp);
                        // True from the app listener ends the smart-config responder; false undoes
                        // the registration just made in XlwDeviceCheck.
                        if (listener.onSmartResponse(deviceMac, deviceIp, hardwareVersion, softwareVersion, productId)) {
                            XlwSmartResponse.getInstance().stop(); // stop when success
                        } else {
                            XlwDeviceCheck.getInstance().removeDevice(deviceMac); // remove it when fail
                        }
                    }
                }
            });

        // 2. search device
        XlwDeviceSearch.getInstance().stop();
        XlwDeviceSearch.getInstance().clear();
        XlwDeviceSearch.getInstance().setListener(new XlwDeviceSearch.DeviceSearchListener() {
                @Override
                public void onDeviceFound(String deviceMac, String deviceIp, String hardwareVersion, String softwareVersion, String productId) {
                    if (listener != null) {
                        XlwDeviceCheck.getInstance().updateDevice(deviceMac, deviceIp);
                        if (!listener.onSearchResponse(deviceMac, deviceIp, hardwareVersion, softwareVersion, productId)) {
                            XlwDeviceCheck.getInstance().removeDevice(deviceMac);
                        }
                    }
                }
            });

        // 3. detect device status
        XlwDeviceCheck.getInstance().stop();
        XlwDeviceCheck.getInstance().setListener(new XlwDeviceCheck.DeviceCheckListener() {
                @Override
                public void onStatus(String mac, int status) {
                    // Status 10 comes from XlwDeviceCheck when a device stops answering probes;
                    // its local client is closed before the listener hears of it.
                    if (status == 10) // network-error
                    {
                        XlwClientLocal.getInstance().stopClient(mac);
                    }

                    if (listener != null) {
                        listener.onStatus(mac, status);
                    }
                }
            });
        // Devices silent for 3000 ms start being probed; see XlwDeviceCheck.runLoop for the full
        // timing.
        XlwDeviceCheck.getInstance().timeoutMs = 3000; // 3-second timeout
        // The listener and timeout are set and the list emptied before start(), so the loop begins
        // with no devices.
        XlwDeviceCheck.getInstance().clear();
        XlwDeviceCheck.getInstance().start();

        // 4. client to local
        XlwClientLocal.getInstance().clearClients();
        XlwClientLocal.getInstance().setListener(new XlwClientLocal.XlwClientLocalListener() {
                @Override
                public void onStatus(String deviceMac, int code) {
                    if (listener != null) {
                        // Local client codes arrive through onData with sequence number 0.
                        listener.onData(deviceMac, 0, code);
                    }
                }
            });

        // 5. client to app
        XlwClientApp.getInstance().setListener(new XlwClientApp.XlwClientAppListener() {
                @Override
                public void onStatus(String deviceMac, int sequenceNo, int code) {
                    if (listener != null) {
                        listener.onData(deviceMac, sequenceNo, code);
                    }
                }

                @Override
                public void onData(String deviceMac, byte[] data, int length) {
                    if (listener != null) {
                        listener.onPayload(deviceMac, data, length);
                    }
                }
            });
        XlwClientApp.getInstance().clear();
        // clear() drops pending commands before the receive thread starts.
        XlwClientApp.getInstance().start();
    }
}
