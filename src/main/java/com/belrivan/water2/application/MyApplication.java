/*
 * Sets up the process-wide application object: the base context gets the stored app language, and
 * initialize then starts crash reporting, registers for push messages and publishes this object as
 * the static instance. A successful push registration keeps the device token in a static field and
 * also saves it through UserInfoStorage. Every activity creation reports an app start to the push
 * agent. The class also gives the base class its default server address and the Stetho flag.
 */
package com.belrivan.water2.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import anet.channel.util.Utils;

import com.crashlytics.android.Crashlytics;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.belrivan.library.xqopenlibrary.application.BelriVanApplication;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.utils.AppLanguageUtil;
import com.belrivan.water2.services.MyPushIntentService;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends BelriVanApplication {

    /**
     * Null until push registration succeeds, and left unchanged when registration fails.
     */
    public static String pushToken;
    /**
     * Set only after initialize has finished and cleared again in onTerminate, so getInstance
     * returns null outside that window.
     */
    private static MyApplication initializedInstance;

    /**
     * Callers such as the binding beans call getString on the result directly, so they must run
     * after initialize.
     */
    public static MyApplication getInstance() {
        return initializedInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The framework gets the context returned by applyStoredLanguage instead of the raw one,
        // so resource lookups through this application go through that context.
        super.attachBaseContext(AppLanguageUtil.applyStoredLanguage(base));
    }

    @Override
    protected void initialize() {
        // The base class setup runs first, then crash reporting, then push setup; the instance is
        // published last, once everything before it has run.
        super.initialize();
        Fabric.with(this, new Crashlytics());
        registerPush();
        initializedInstance = this;
    }

    private void registerPush() {
        Log.e("MyApplication", "890088877  onCreate 44444");
        PushAgent pushAgent = PushAgent.getInstance(this);
        // The intent service class is set before register is called.
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                MyApplication.pushToken = deviceToken;
                // The token is kept in memory for this process and also saved through
                // UserInfoStorage with the application context.
                UserInfoStorage.setPushToken(pushToken, getAppContext());
                Log.e("MyApplication", "890088877  3455343  onSuccess sPushToken: " + pushToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                // Failure is only logged; no retry is made and pushToken keeps its previous value.
                Log.e("MyApplication", "890088877  onFailure: \n" +
                        "s:  " + errorCode + "\n" +
                        "s1:  " + errorDesc);
            }
        });
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.e("MyApplication", "activity Create: " + activity.getClass().getSimpleName());
                // Runs once per created activity and uses the agent obtained from Utils.context
                // rather than this application object.
                PushAgent.getInstance(Utils.context).onAppStart();
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Case 1 falls through to default, so every builder_id, known or not, gets the
                // handler's standard notification.
                switch (msg.builder_id) {
                    case 1:
                    default:
                        return super.getNotification(context, msg);
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Dropping the static reference makes getInstance return null from here on.
        initializedInstance = null;
    }

    @Override
    protected String getDefaultBaseUrl() {
        // Fixed server address given to the base class when no other base URL is chosen.
        return "http://server.example:2379";
    }

    @Override
    protected boolean isStethoEnabled() {
        // Always returns true; what the flag switches on is decided by the base class.
        return true;
    }
}
