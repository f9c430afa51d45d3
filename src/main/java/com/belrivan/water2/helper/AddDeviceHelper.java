/*
 * Lazily created, process-wide holder that passes one device bean between screens; setDevice
 * stores it and takeDevice returns a copy.
 */
package com.belrivan.water2.helper;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;

public class AddDeviceHelper {
    private static AddDeviceHelper instance;
    private AddDeviceHelper(){
    }

    public static AddDeviceHelper getInstance(){
        if (instance == null){
            instance = new AddDeviceHelper();
        }

        return instance;
    }

    private BaseNetDeviceBean device;

    public void setDevice(BaseNetDeviceBean device){
        this.device = device;
    }

    /**
     * Clearing the slot after copying hands each stored device out only once.
     */
    public BaseNetDeviceBean takeDevice(){
        BaseNetDeviceBean temp = BaseNetDeviceBean.cloneDevice(device);
        device = null;
        return temp;
    }
}
