/*
 * Bridges a caller to PayTask. start opens this screen with the order string under request code 1.
 * onCreate runs payV2 on a worker thread, then hands the status back on the main thread.
 */
package com.cf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs the Alipay payment off the main thread, then finishes with result code 1 and the
 * payment's resultStatus as the "result" extra.
 */
public class PayActivity extends Activity {

    public static void start(Activity activity, String orderInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        // The caller's onActivityResult must match request code 1; MainActivityTest checks that
        // value.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderInfo = getIntent().getStringExtra("orderInfo");
        // payV2 blocks until the payment ends, so it runs on its own thread instead of the main
        // thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
            // setResult and finish act on the activity, so they are posted back to the main
            // thread. Tests poll isFinishing to wait for this step.
            runOnUiThread(() -> {
                setResult(1, new Intent().putExtra("result", result.get("resultStatus")));
                finish();
            });
        }).start();
    }
}
