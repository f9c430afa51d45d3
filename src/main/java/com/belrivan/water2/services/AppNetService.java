/*
 * Retrofit interface for fetching server configuration. getBaseUrl returns an unexecuted Call that
 * GETs a fixed configuration path with a caller-supplied Authorization header and a JSON content
 * type.
 */
package com.belrivan.water2.services;

import com.belrivan.library.xqopenlibrary.annotations.NetApiInfo;
import com.belrivan.water2.beans.response.GetBaseUrlResponseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface AppNetService {
    @NetApiInfo(url = "GET_/v1/version",description = "获得baseUrl")
    @Headers({ "Content-Type:application/json"})
    @GET("/v2/keys/project/wa2/android/prod/server-config")
    Call<GetBaseUrlResponseBean> getBaseUrl(@Header("Authorization") String token);

}
