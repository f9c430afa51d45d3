// Stand-in for com.umeng.message.IUmengRegisterCallback (push SDK, not served by any registry):
// told the device token when push registration ends.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
