// Stand-in for the Alipay SDK's PayTask, written for this project: only the members the app calls.
// No payment is made: it answers unpaid (resultStatus 6001, cancelled by the user) unless a
// test's own call set another status through setTestResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String STATUS_CANCELLED = "6001";

    private static final String TAG = "PayTask";

    private static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the keys resultStatus, result (empty: no trade took place) and memo ("用户取消",
     * cancelled by the user, for 6001; empty otherwise).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // The Alipay SDK's payV2 runs the payment and blocks until the user finishes it. Here the
        // answer returns at once, on any thread.
        String status = testResultStatus;
        if (status == null) {
            status = STATUS_CANCELLED;
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", "");
        answer.put("memo", memo(status));
        Log.i(TAG, "payV2 from " + (activity != null ? activity.getClass().getSimpleName() : null)
                + " -> " + answer);
        return answer;
    }

    /**
     * For tests only: the resultStatus later payV2 calls answer; null resets to 6001.
     */
    public static void setTestResultStatus(String status) {
        testResultStatus = status;
    }

    private static String memo(String status) {
        return STATUS_CANCELLED.equals(status) ? "用户取消" : "";
    }
}
