/*
 * Holds the message-detail reply that Gson fills from the JSON keys, alongside the status and
 * message fields of the shared envelope. A key missing from the reply leaves its field null.
 */
package com.belrivan.library.xqopenlibrary.messageApi.beans;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

/**
 * Reply of getMessageDetail. For messageType "device" the content is the hex of a status frame.
 */
public class GetMessageDetailsResponseBean extends BaseResponseBean {
    @SerializedName("messageType")
    private String messageType;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private String time;
    @SerializedName("title")
    private String title;
    @SerializedName("userId")
    private String userId;

    public String getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    /**
     * Content, title and userId can be overwritten after parsing. MessageType and time only come
     * from the reply.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
