/*
 * Adds shared headers to every OkHttp request before passing it down the chain: locale, JSON
 * content type and tenant id on every call, and user id and token only when both are stored.
 */
package com.belrivan.library.xqopenlibrary.myClasses;

import android.content.Context;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.application.BelriVanApplication;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.utils.LanguageAndCountryUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptor implements Interceptor {

    private  Context context;

    public MyInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String language = LanguageAndCountryUtil.getLanguage(BelriVanApplication.getAppContext());
        String country  =  LanguageAndCountryUtil.getCountry(BelriVanApplication.getAppContext());
        // User id and token are read again on each request, so a login or logout applies without
        // rebuilding the client.
        String userId = UserInfoStorage.getUserId(context);
        String token = UserInfoStorage.getToken(context);
        // OkHttpClient请求设置统一header
        Request.Builder builder = request.newBuilder();
        // header() replaces any value already on the request, e.g. "zh-CN" for Chinese in China.
        builder.header("accept-language", language + "-" + country);
        builder.header("Content-Type", "application/json");
        builder.header("tenantId","YOUR_TENANT_ID");
        // If either value is empty, neither header is sent.
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)){
            // addHeader appends and does not replace, so a request that already has userId or
            // token ends up with both values.
            builder.addHeader("userId", userId);
            builder.addHeader("token", token);
        }
        return chain.proceed(builder.build());

    }
}
