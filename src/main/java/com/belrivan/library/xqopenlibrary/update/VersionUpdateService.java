/*
 * Retrofit service with a single GET version check; its NetApiInfo url is the key RetrofitProxy
 * uses for duplicate blocking and timing.
 */
package com.belrivan.library.xqopenlibrary.update;

import com.belrivan.library.xqopenlibrary.annotations.NetApiInfo;
import com.belrivan.library.xqopenlibrary.update.beans.UpdateResponseBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionUpdateService {

    @NetApiInfo(url = "GET_/version/v1/version", description = "检查版本更新")
    @GET("/wa2/version/v1/version?appType=ANDROID")
    Call<UpdateResponseBean> checkVersion();

}
