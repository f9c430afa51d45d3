// Stand-in for com.umeng.message.UmengMessageService (push SDK, not served by any registry): the
// service the push service starts for each message; the intent's extra "body" holds the message
// JSON, and the intent goes to onMessage.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted service may be handed a null intent; it carries no message.
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    public abstract void onMessage(Context context, Intent intent);
}
