/*
 * Wraps a message-details response for data binding and turns device messages into readable text.
 * For messages of type "device", compared without case, the hex content is decoded into a
 * PureWaterDevice, and the first reported error picks a localized malfunction string; the title
 * becomes a fixed localized label. Every other message, and any device message that yields no
 * device or no errors, shows the server's raw content and title. Setters write straight through to
 * the wrapped response bean.
 */
package com.belrivan.water2.beans;

import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageDetailsResponseBean;
import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.application.MyApplication;
import com.belrivan.water2.utils.ReceiveDataUtil;

import java.util.List;

public class MessageDetailsBindingBean {
    /**
     * The wrapped response; every getter and setter reads or writes it directly, so it must not be
     * null.
     */
    GetMessageDetailsResponseBean data;

    public MessageDetailsBindingBean(GetMessageDetailsResponseBean data) {
        this.data = data;
    }

    /**
     * Recomputed on each call, so a later setContent is reflected the next time this is read.
     * Example: type "DEVICE" whose content decodes to errors [Error_3, Error_0] gives
     * malfunction_3, because only the first error counts.
     */
    public String getContent() {
        String content = null;
        if ("device".equalsIgnoreCase(data.getMessageType())) {
            // The content string is read as hex, turned into bytes and parsed as a device status
            // report.
            PureWaterDevice pureWaterDevice = ReceiveDataUtil.parseStatus(ByteUtil.hexToBytes(data.getContent()));
            if (pureWaterDevice != null) {
                List<PureWaterDevice.DeviceError> deviceErrors = pureWaterDevice.getDeviceErrors();
                if (deviceErrors != null && deviceErrors.size() > 0) {
                    // All six current DeviceError constants are listed; the default branch returns
                    // the raw content for any other value.
                    switch (deviceErrors.get(0)) {
                        case Error_0:
                            content = MyApplication.getInstance().getString(R.string.malfunction_0);
                            break;
                        case Error_1:
                            content = MyApplication.getInstance().getString(R.string.malfunction_1);
                            break;
                        case Error_2:
                            content = MyApplication.getInstance().getString(R.string.malfunction_2);
                            break;
                        case Error_3:
                            content = MyApplication.getInstance().getString(R.string.malfunction_3);
                            break;
                        case Error_4:
                            content = MyApplication.getInstance().getString(R.string.malfunction_4);
                            break;
                        case Error_5:
                            content = MyApplication.getInstance().getString(R.string.malfunction_5);
                            break;
                        default:
                            content = data.getContent();
                            break;
                    }
                } else {
                    // A parsed status with a null or empty error list falls back to the raw text.
                    content = data.getContent();
                }
            } else {
                content = data.getContent();
            }
        } else {
            content = data.getContent();
        }
        return content;
    }

    public String getTime() {
        return data.getTime();
    }

    /**
     * Uses the same case-insensitive "device" test as getContent, so a device message's title and
     * body stay consistent.
     */
    public String getTitle() {
        return "device".equalsIgnoreCase(data.getMessageType()) ?
                MyApplication.getInstance().getString(R.string.device_malfunction)
                : data.getTitle();
    }

    public String getUserId() {
        return data.getUserId();
    }

    public void setContent(String content) {
        data.setContent(content);
    }

    public void setTitle(String title) {
        data.setTitle(title);
    }

    public void setUserId(String userId) {
        data.setUserId(userId);
    }
}
