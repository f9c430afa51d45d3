/*
 * Adapts one entry of the message list for data binding by passing reads and writes through to the
 * wrapped MessagesBean. Its title follows the same rule as the details screen: a message of type
 * "device", compared without case, shows a fixed localized malfunction label, and every other
 * message shows its own title.
 */
package com.belrivan.water2.beans;

import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageListResponseBean;
import com.belrivan.water2.R;
import com.belrivan.water2.application.MyApplication;

public class MessageListItemBindingBean {
    /**
     * Null until setMessagesBean is called; every other getter and setter dereferences it.
     */
    GetMessageListResponseBean.MessagesBean mMessagesBean;

    public boolean getIsRead() {
        return mMessagesBean.getIsRead();
    }

    public String getMessageId() {
        return mMessagesBean.getMessageId();
    }

    public String getMessageType() {
        return mMessagesBean.getMessageType();
    }

    public String getTime() {
        return mMessagesBean.getTime();
    }

    public String getTitle() {
        // Reads the type through getMessageType, so setMessageType changes the title shown on the
        // next call.
        return "device".equalsIgnoreCase(getMessageType()) ?
                MyApplication.getInstance().getString(R.string.device_malfunction)
                : mMessagesBean.getTitle();
    }

    public void setMessagesBean(GetMessageListResponseBean.MessagesBean messagesBean) {
        mMessagesBean = messagesBean;
    }

    public void setIsRead(boolean isRead) {
        mMessagesBean.setIsRead(isRead);
    }

    public void setMessageId(String messageId) {
        mMessagesBean.setMessageId(messageId);
    }

    public void setMessageType(String messageType) {
        mMessagesBean.setMessageType(messageType);
    }

    public void setTitle(String title) {
        mMessagesBean.setTitle(title);
    }
}
