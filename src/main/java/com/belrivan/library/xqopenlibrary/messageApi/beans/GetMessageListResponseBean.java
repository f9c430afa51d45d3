/*
 * Maps one page of the message list response onto typed fields with Gson. MessagesBean holds one
 * message, exposing its read flag as a boolean and its time both raw and passed through
 * ConvertUtil.formatDateString.
 */
package com.belrivan.library.xqopenlibrary.messageApi.beans;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.utils.ConvertUtil;

import java.util.List;

public class GetMessageListResponseBean extends BaseResponseBean {

    /**
     * messages = [{"messageId":3,"title":"通知，标题","time":"2017/09/16","read":"N","messageType":0}]
     * hasMore = N
     * page = 2
     */

    private String hasMore;
    /**
     * hasMore and page are kept as the strings the server sends, such as "N" and "2", and callers
     * compare or parse them.
     */
    private String page;
    /**
     * Gson leaves this null when the response has no "messages" key, so callers should check for
     * null before iterating.
     */
    @SerializedName("messages")
    private List<MessagesBean> messages;

    public String getHasMore() {
        return hasMore;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this bean.
     */
    public List<MessagesBean> getMessages() {
        return messages;
    }

    public String getPage() {
        return page;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public static class MessagesBean {
        /**
         *   messageId":3,"title":"通知，标题","time":"2017/09/16","read":"N","messageType":0
         */

        @SerializedName("time")
        private String createdTime;
        /**
         * Holds the raw flag, such as "N"; use getIsRead and setIsRead to read it as a boolean.
         */
        @SerializedName("read")
        private String isRead;
        @SerializedName("messageId")
        private String messageId;
        /**
         * Declared as String, so a JSON number such as messageType 0 or messageId 3 is read by
         * Gson as its text, "0" or "3".
         */
        @SerializedName("messageType")
        private String messageType;
        @SerializedName("title")
        private String title;

        public String getCreatedTime() {
            return createdTime;
        }

        /**
         * Case-insensitive, so "Y" and "y" give true, while "N", null or any other value gives
         * false.
         */
        public boolean getIsRead() {
            return "Y".equalsIgnoreCase(isRead);
        }

        public String getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        /**
         * Passes the raw time, e.g. "2017/09/16", and '/' to ConvertUtil.formatDateString;
         * getCreatedTime returns the unformatted value.
         */
        public String getTime() { return ConvertUtil.formatDateString(createdTime,'/'); }

        public String getTitle() {
            return title;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        /**
         * Stores "Y" or "N", which getIsRead reads back as true or false.
         */
        public void setIsRead(boolean isRead) {
            this.isRead = isRead?"Y":"N";
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
