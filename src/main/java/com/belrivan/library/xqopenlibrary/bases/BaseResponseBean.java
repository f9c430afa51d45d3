package com.belrivan.library.xqopenlibrary.bases;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 网络响应基类
 * </pre>
 * The envelope of every reply: {"status":"0","msg":"...","errMsg":"..."}. Status "0" means
 * success; any other number is an error code with msg (or errMsg) telling why.
 */
public class BaseResponseBean {
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("errMsg")
    private String errMsg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
