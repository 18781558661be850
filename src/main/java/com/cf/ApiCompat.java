/*
 * Groups calls to platform APIs added in newer Android releases into static one-line wrappers:
 * notification channels, keystore key spec builders, runtime permission requests and rationale
 * checks, and autofill importance. Callers such as PermissionActivity and TipsService use these
 * instead of calling the platform classes directly. doNothing has an empty body.
 */
package com.cf;

import android.app.NotificationChannel;
import android.security.keystore.KeyGenParameterSpec;

import io.flutter.embedding.android.FlutterView;

/**
 * 对较新系统API的调用集中在此类中。
 */
public final class ApiCompat {
    /**
     * NotificationChannel exists from API 26; TipsService calls this only inside its
     * Build.VERSION_CODES.O check.
     */
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId,name,importance);
    }

    public static KeyGenParameterSpec.Builder createKeyGenParameterSpecBuilder(String keystoreAlias, int purposes){
        return new KeyGenParameterSpec.Builder(
                keystoreAlias,purposes
        );
    }

    public static void doNothing(){
    }

    public static void requestPermissions(PermissionActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions,requestCode);
    }

    public static void setImportantForAutofill(FlutterView view,int mode) {
        view.setImportantForAutofill(mode);
    }

    public static boolean shouldShowRationale(PermissionActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
