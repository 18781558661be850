/*
 * Starts push for the whole application. UMConfigure is initialised first, then PushAgent
 * registers the device.
 */
package com.cf.push;

import android.app.Application;
import android.util.Log;

import com.cf.utils.H5Utils;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class UmPushHelper {

    /**
     * Umeng init with the key, channel and secret of the resources, then push registration.
     */
    public static void init(Application application) {
        // This is the same channel_id resource that AppLog receives, so both report one channel.
        UMConfigure.init(application, application.getString(R.string.umeng_appkey), H5Utils.getId(application),
                UMConfigure.DEVICE_TYPE_PHONE, application.getString(R.string.umeng_secret));
        // Registration finishes asynchronously. Its device token or error code only reaches the
        // "push" log tag, and no other code receives it.
        PushAgent.getInstance(application).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("push", "device token " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e("push", "register fail " + errCode + " " + errDesc);
            }
        });
    }
}
