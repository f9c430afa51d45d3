/*
 * Declares the three message endpoints as Retrofit calls: the unread count, one page of the
 * message list chosen by pageNum, and the details of one message, with messageId filled into the
 * path. Each NetApiInfo url is the matching GET path without its "/wa2" prefix.
 */
package com.belrivan.library.xqopenlibrary.messageApi;

import com.belrivan.library.xqopenlibrary.annotations.NetApiInfo;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageDetailsResponseBean;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageListResponseBean;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetUnreadMsgCountResponseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each path starts with "/", so Retrofit resolves it against the host root of the base URL, and
 * any path in the base URL is dropped.
 */
public interface MessageService {

    /**
     * 查询未读消息数量
     */
    @NetApiInfo(url = "GET_/message/v1/message/getUnreadMessageCount/", description = "未读消息数量统计")
    @GET("/wa2/message/v1/message/getUnreadMessageCount/")
    Call<GetUnreadMsgCountResponseBean> getUnreadMessageCount();

    /**
     * 查询消息列表
     */
    @NetApiInfo(url = "GET_/message/v1/message/getMessageList/", description = "查询消息列表")
    @GET("/wa2/message/v1/message/getMessageList/")
    Call<GetMessageListResponseBean> getMessageList(@Query("pageNum") String pageNum);

    /**
     * 查询消息详情
     */
    @NetApiInfo(url = "GET_/message/v1/message/getMessageDetail/{messageId}", description = "查询消息详情")
    @GET("/wa2/message/v1/message/getMessageDetail/{messageId}")
    Call<GetMessageDetailsResponseBean> getMessageDetail(@Path("messageId") String messageId);
}
