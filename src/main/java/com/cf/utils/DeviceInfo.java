/*
 * Reads device identifiers from a context: the IMEI through TelephonyManager, and the Android id
 * through EventChannelPlugin.
 */
package com.cf.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cf.flutter_duanju.EventChannelPlugin;

public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Empty when the permission is refused or the device has none.
     */
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26 on; older systems use getDeviceId.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Delegates, so this class and the channel plugin read the id in one way.
     */
    public String getSystemId() {
        return EventChannelPlugin.getAndroidId(context);
    }
}
