package com.belrivan.library.xqopenlibrary.update.beans;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

/**
 * Reply of checkVersion: the newest version ("1.0.7") and the URL of its APK.
 */
public class UpdateResponseBean extends BaseResponseBean {
    @SerializedName("versionNumber")
    private String versionNumber;
    @SerializedName("uploadUrl")
    private String uploadUrl;

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
