package com.belrivan.library.xqopenlibrary.managers;

import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrivan.library.xqopenlibrary.application.BelriVanApplication;
import com.belrivan.library.xqopenlibrary.myClasses.MyInterceptor;
import com.belrivan.library.xqopenlibrary.proxies.RetrofitProxy;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit and a cache of services per interface. init must run first, or createService
 * dereferences null fields.
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private static Retrofit retrofit;
    private static HashMap<Class,Object> serviceCache;
    private static RetrofitProxy proxy;
    private static NetConfig netConfig;


    private RetrofitManager() {
        serviceCache =new HashMap<>();
    }

     /**
      * Only the raw Retrofit implementation is cached. Every call passes it through proxy.create
      * again.
      */
     public static <T> T createService(Class<T> clazz){
         Object t;
         Object service = serviceCache.get(clazz);
         if( service == null){
             t= retrofit.create(clazz);
             serviceCache.put(clazz,t);
             t = proxy.create(clazz.cast(t),clazz);
         }else {
             t = proxy.create(clazz.cast(service),clazz);
         }
         return (T)t;
     }

     /**
      * A null or empty baseUrl returns and keeps the earlier state. Calling init again replaces
      * the config, proxy and Retrofit and starts an empty service cache. A baseUrl that Retrofit
      * cannot use (e.g. a path not ending in '/') throws IllegalArgumentException and keeps the
      * earlier Retrofit.
      */
     public static void init(String baseUrl){
         if(TextUtils.isEmpty(baseUrl)) return;
         netConfig = new NetConfig(baseUrl);
         instance = new RetrofitManager();
         proxy = new RetrofitProxy();
         if(!TextUtils.isEmpty(netConfig.getBaseUrl())) {
             retrofit = buildRetrofit(netConfig.getBaseUrl());
         }
     }


    /**
     * Reads netConfig, so init must have set it. Both timeouts are in seconds. Gson parses dates
     * as "yyyy-MM-dd HH:mm:ss".
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        // build client
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(netConfig.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(netConfig.getReadTimeout(), TimeUnit.SECONDS)
                .addInterceptor(new StethoInterceptor())// 开启 Android 网络调试工具 StethoInterceptor
                .addInterceptor(new MyInterceptor(BelriVanApplication.getAppContext()));

        OkHttpClient client = builder.build();

        // build Gson
        Gson gson = new GsonBuilder()
                .setDateFormat(netConfig.dateFormat)
                .create();
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it cannot use; it
        // reaches the caller, and no other address takes the requests.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    /**
     * All values except baseUrl are fixed here: 10-second timeouts and one date pattern.
     * dateFormat has no getter and is read directly.
     */
    public static class NetConfig{
        private String baseUrl;
        private String dateFormat;
        private long connectTimeout;
        private long readTimeout;

       public NetConfig(String baseUrl) {
            this.baseUrl = baseUrl;
            this.dateFormat = "yyyy-MM-dd HH:mm:ss";
            this.connectTimeout = 10;
            this.readTimeout = 10;
        }
        public String getBaseUrl() {
            return baseUrl;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

    }

}
