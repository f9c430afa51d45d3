/*
 * Maps the unread-count response's messageCount field onto msgCount.
 */
package com.belrivan.library.xqopenlibrary.messageApi.beans;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

public class GetUnreadMsgCountResponseBean extends BaseResponseBean {


    /**
     * messageCount : 4
     */
    @SerializedName("messageCount")
    private String msgCount;

    /**
     * The count is kept as a string, e.g. 4 becomes "4", so callers parse it.
     */
    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
