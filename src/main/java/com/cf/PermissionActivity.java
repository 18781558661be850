/*
 * Asks for READ_PHONE_STATE at runtime for a caller and then reports back through one static
 * listener. requestPermission stores the listener and launches this activity in a new task.
 * onCreate then either skips the system dialog and goes straight to onActivityResult, or calls
 * requestPermissions, whose answer arrives in onRequestPermissionsResult. Both paths call the
 * listener and then finish, and finish clears the listener. The back key is swallowed so the
 * screen cannot be left before one of those paths runs.
 */
package com.cf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.cf.utils.Seference;

import java.util.ArrayList;

/*************************************************************************
 ************************    权限申请               *********************
 *************************************************************************/
public class PermissionActivity extends Activity {

    /**
     * Called when the permission step ends, whether it was skipped, granted or denied; it carries
     * no result.
     */
    public interface RequestListener{
        void onRequestCallback();
    }

    /**
     * Static because a listener object cannot travel in the Intent, so only one request can be
     * pending; a second requestPermission call replaces the first listener.
     */
    private static RequestListener sRequestListener;

    private Seference seference;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this activity. The extra marks the
     * launch as a permission request; onCreate does nothing for launches without it.
     */
    public static void requestPermission(Context context,RequestListener listener) throws Exception {
        sRequestListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_OPERATION,VALUE_INPUT_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //---------------------------【请求码】---------------------------------------
    private static final int VALUE_INPUT_PERMISSION = 0X0001;
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    //---------------------------【请求参数】---------------------------------------
    private static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";//请求操作Key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seference = new Seference(this);
        Intent intent = this.getIntent();
        int operation = intent.getIntExtra(KEY_INPUT_OPERATION, 0);
        if (operation == VALUE_INPUT_PERMISSION) {
            // A stored value of 0 means no request time was recorded. Example: a stamp written 3
            // hours ago is under DAY_IN_MILLIS (86,400,000 ms), so the dialog is skipped.
            long requestTime = seference.getPreferenceData("account_file_name", "had_request_permission", 0L);
            if (sRequestListener != null) {
                ArrayList<String> permissions = checkPermission(this, REQUESTED_PERMISSIONS);
                // Skips the system dialog when nothing is missing, or when the stored time is
                // under one day old. The callback then fires through onActivityResult.
                if (requestTime != 0 && (System.currentTimeMillis() - requestTime < DateUtils.DAY_IN_MILLIS)
                        || permissions.isEmpty()) {
                    // Calling onActivityResult directly reuses its notify-then-finish path; it
                    // ignores the codes and the Intent.
                    onActivityResult(0, 0, new Intent());
                } else if (!permissions.isEmpty()) {
                    // Only the permissions still missing are passed, so ones already granted are
                    // not asked again.
                    ApiCompat.requestPermissions(this,permissions.toArray(new String[permissions.size()]), VALUE_INPUT_PERMISSION);
                }
            } else {
                // With no listener there is nobody to notify, so the activity closes at once.
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (String permission:permissions){
            Log.v("permissions",permission);
        }
        checkPermission(this,permissions);

        noRequest();
        // The listener is called whatever grantResults holds, so it signals that the step ended,
        // not that it succeeded.
        if (sRequestListener!=null){
            sRequestListener.onRequestCallback();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shared exit path, also reached from the skip branch in onCreate: notify, then finish.
        if (sRequestListener!=null){
            sRequestListener.onRequestCallback();
        }
        finish();
    }

    /**
     * Opens the system app-details screen for this package; returns false if building or starting
     * the Intent throws.
     */
    private boolean goSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming back keeps the user from closing the screen before the listener has been
            // called.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clearing the static listener drops the reference to the caller, so a later launch made
        // without a new listener finishes at once instead of calling a stale one.
        sRequestListener = null;
        super.finish();
    }

    /**
     * Returns the subset of the given permissions not yet granted; an empty input gives an empty
     * list. checkSelfPermission needs API 23, which SelectorActivity checks before it launches
     * this screen.
     */
    private ArrayList<String> checkPermission(Activity activity, String[] permissions) {
        ArrayList<String> lackedPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                lackedPermission.add(permission);
            }
        }
        return lackedPermission;
    }

    private boolean noRequest() {
        // Returns true only when the system would show a rationale for neither phone state nor
        // storage. That is the case before a first request and after the user chose not to be
        // asked again.
        boolean phoneRationale = ApiCompat.shouldShowRationale(this,
                Manifest.permission.READ_PHONE_STATE);
        Log.v("permission", "no phone " + phoneRationale);
        boolean storageRationale = ApiCompat.shouldShowRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.v("permission", "no phone " + storageRationale);
        if (phoneRationale || storageRationale) {
            return false;
        }
        return true;
    }


}
