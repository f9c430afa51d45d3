// Stand-in for com.umeng.message.PushAgent (push SDK, not served by any registry; the push service
// itself is not rebuilt): registration hands back a device token generated once per install and
// kept in this app's preferences, and sets the SDK's static application contexts. No messages
// arrive from outside; a message reaches the app by starting its push service class with the
// message JSON in the extra "body".
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.accs.ACCSManager;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static PushAgent instance;

    private Context context;
    private Class<? extends UmengMessageService> pushIntentServiceClass;
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    /**
     * One agent per process. A null context keeps the one given before.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (context == null) {
            callback.onFailure("-1", "PushAgent has no context");
            return;
        }
        ACCSManager.mContext = context;
        anet.channel.util.Utils.context = context;
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "")
                    + Long.toHexString(System.currentTimeMillis());
            preferences.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        callback.onSuccess(token);
    }

    /**
     * The real SDK reports the app start to its servers; there is no push server here.
     */
    public void onAppStart() {
    }
}
