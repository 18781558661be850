// Stand-in for the Umeng push SDK, written for this project: only the members the app calls.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
