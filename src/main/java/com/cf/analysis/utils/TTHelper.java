/*
 * Initialises AppLog with the applog_appid string resource and the channel id from H5Utils. The
 * push setup passes the same channel.
 */
package com.cf.analysis.utils;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.cf.utils.H5Utils;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;

public class TTHelper {

    /**
     * Starts the conversion analytics with the app id resource and the channel id.
     */
    public static void init(Context context) {
        AppLog.init(context, new InitConfig(context.getString(R.string.applog_appid), H5Utils.getId(context)));
    }
}
