/*
 * Launch screen that gates app start. It fetches remote config, shows a privacy dialog until a
 * policy has been accepted, may ask for the phone-state permission through PermissionActivity,
 * collects device identifiers and then opens MainActivity. Control moves by callbacks.
 * requestConfig's OkHttp callback runs on a worker thread and calls initPrivate, which posts to
 * the UI thread. Acceptance, or a stored acceptance, calls next. next or the permission listener
 * calls toInit, which calls goToMainActivity directly or from the OAID callback, and
 * goToMainActivity finishes this activity. Config values and identifiers are passed on through
 * static fields of Contansts and AppConfig.
 */
package com.cf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.cf.analysis.AnalysisImpl;
import com.cf.channel.AuthResult;
import com.cf.channel.DJSdk;
import com.cf.channel.LoginResult;
import com.cf.config.AppConfig;
import com.cf.config.Contansts;
import com.cf.dsaibang.MainActivity;
import com.cf.push.UmPushHelper;
import com.cf.utils.DeviceInfo;
import com.cf.utils.H5Utils;
import com.cf.utils.MiitHelper;
import com.cf.utils.Seference;
import com.cf.widget.PrivateDialog;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectorActivity extends Activity {
    /**
     * Intent extra whose value is handed unchanged to PrivateDialog as its onlySure argument; it
     * defaults to false when absent.
     */
    private static final String ONLY_SURE = "onlysure";
    private PrivateDialog dialog;
    public static void start(Context context, boolean onlySure) {
        Intent intent = new Intent(context, SelectorActivity.class);
        intent.putExtra(ONLY_SURE, onlySure);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*************** 防止从后台拖上来时重复启动Activity start *******************/
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only launcher taps on a task that already exists are dropped; other launches, such
            // as from the TipsService notification, go on.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        /*************** 防止从后台拖上来时重复启动Activity end *******************/
        setContentView(R.layout.activity_start);

        // Config is fetched first because the privacy dialog shows Contansts.PRIVACY_NEW, which
        // the response may replace.
        requestConfig();
    }

    /**
     * Posts the app version and channel id. Both the failure and the response path end in
     * initPrivate, so startup continues without a network.
     */
    private void requestConfig(){
        FormBody body = new FormBody.Builder()
                .add("ver", H5Utils.getAgent(this))
                .add("chnId", H5Utils.getId(this))
                .build();
        Request request = new Request.Builder()
                .url(Contansts.API_BASE + "/app/config")
                .post(body)
                .build();
        // A new client is made per call; enqueue runs the callback on an OkHttp worker thread, not
        // the UI thread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("kk",String.valueOf(e.getMessage()));
                initPrivate();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content;
                try {
                    content = response.body().string();
                } catch (IOException e) {
                    // A connection dropped while reading the body goes on as a failed request.
                    onFailure(call, e);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(content);

                    // Expected shape: {"code":0,"data":{"config":"<JSON text>"}}. config is itself
                    // a JSON string, hence the second parse. A missing config gives "", whose
                    // parse throws JSONException, which is caught and leaves the defaults in
                    // place.
                    if(object.optInt("code")==0){
                        object = object.optJSONObject("data");
                        if(null!=object){
                            String config = object.optString("config");
                            if(null!=config){
                               object = new JSONObject(config);
                               if(object.has("privacy")){
                                   // Only keys present in the config overwrite the defaults.
                                   Contansts.PRIVACY_NEW = object.optString("privacy");
                               }
                               if(object.has("csjdj_id")){
                                   // Example: csjdj_id "12" gives the file name
                                   // "SDK_Setting_12.json".
                                   Contansts.CSJDJX = "SDK_Setting_"+object.optString("csjdj_id")+".json";
                               }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("kk",content);
                Log.d("kk",Contansts.PRIVACY_NEW);

                // Reached whether or not parsing succeeded.
                initPrivate();
            }
        });

    }

    private void initPrivate() {
        try {
            // The dialog must be built on the UI thread, and this method is called from the OkHttp
            // worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sharedPreferences = getSharedPreferences("_record", Context.MODE_PRIVATE);
                    String acceptedUrl = sharedPreferences.getString("priUrl", "");
                    // Any non-empty stored value counts as acceptance, whatever its content, so
                    // the dialog appears only while nothing has been saved under priUrl.
                    if (TextUtils.isEmpty(acceptedUrl)) {
                         boolean onlySure= getIntent().getBooleanExtra(ONLY_SURE, false);
                         dialog = new PrivateDialog(SelectorActivity.this, onlySure, "隐私政策", Contansts.PRIVACY_NEW);
                        dialog.setCallback(new PrivateDialog.Callback() {
                            @Override
                            public void onSucceed() {
                                // Saving the shown policy marks acceptance, so later starts skip
                                // the dialog.
                                sharedPreferences.edit().putString("priUrl", Contansts.PRIVACY_NEW).apply();
                                next();
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                        dialog.show();
                    }else {
                        next();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // If posting to the UI thread throws, startup skips the dialog and permission steps
            // and opens MainActivity directly.
            goToMainActivity();
        }
    }


    /**
     * Set once PermissionActivity has been launched, so a later next() call on this instance goes
     * straight to toInit.
     */
    private boolean isRequestPermission = false;
    /**
     * The first call stamps "tk3" and returns false. After that it returns true once more than one
     * day has passed since the stamp.
     */
    private boolean needRequest() {
        SharedPreferences preferences = getSharedPreferences("sinfo", Context.MODE_PRIVATE);
        long stamp = preferences.getLong("tk3", 0);
        if (stamp == 0) {
            // 第一次进入
            preferences.edit().putLong("tk3", System.currentTimeMillis()).apply();
            return false;
        } else {
            // 不是第一次进入
            return System.currentTimeMillis() - stamp > DateUtils.DAY_IN_MILLIS;
        }
    }
    private void next() {
        // 6.0之前
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23 permissions are granted at install, so there is nothing to request at
            // runtime.
            toInit();
            return;
        }
        try {
            if(isRequestPermission) {
                toInit();
                return;
            }
            if (needRequest()) {
                // PermissionActivity calls the listener once its step ends, and startup continues
                // in toInit from there.
                PermissionActivity.requestPermission(this, new PermissionActivity.RequestListener() {
                    @Override
                    public void onRequestCallback() {
                        toInit();
                    }
                });
                SharedPreferences preferences = getSharedPreferences("sinfo", Context.MODE_PRIVATE);
                // Resetting tk3 to 0 makes the next needRequest call act as a first start: it
                // restamps and returns false. Another full day must then pass before the
                // permission screen can show again.
                preferences.edit().putLong("tk3", 0).apply();
                isRequestPermission = true;
            } else {
                toInit();
            }
        } catch (Exception e) {
            // Any exception while launching the permission screen still lets startup continue.
            toInit();
        }
    }

    private void toInit() {
        AnalysisImpl.afterGetPermission();
        // From API 26 the OAID is read asynchronously, and MainActivity opens from inside its
        // callback.
        if(Build.VERSION.SDK_INT>=26) {
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnGotOAID(String oaId) {
                    AppConfig.oaId = oaId;
                    DeviceInfo deviceInfo = new DeviceInfo(SelectorActivity.this);
                    // IMEI and Android id are read here, after the permission step has had its
                    // chance to run.
                    AppConfig.imei=deviceInfo.getImei();
                    AppConfig.androidId=deviceInfo.getSystemId();
                    Log.v("kk", "got oaid is " +oaId);
                    goToMainActivity();
                }
            });
            miitHelper.getDeviceIds(this);
        }else {
            // Below API 26 the OAID stays empty and MainActivity opens at once.
            AppConfig.oaId = "";
            Log.v("kk", "got oaid is "+AppConfig.oaId);
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        // Push setup runs on its own thread so it does not delay opening MainActivity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UmPushHelper.init(getApplication());
            }
        }).start();

        Intent intent = new Intent(SelectorActivity.this, MainActivity.class);
        // A dramaId extra, as set by the TipsService notification, takes precedence; otherwise the
        // last drama saved under "drama" is restored.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("dramaId"))) {
            AppConfig.dramaId = getIntent().getStringExtra("dramaId");
            AppConfig.title = getIntent().getStringExtra("title");
            Log.v("kk", "  " + AppConfig.dramaId + "  " + AppConfig.title);
        } else {
            Seference seference = new Seference(this);
            AppConfig.title = seference.getPreferenceData("drama", "title");
            AppConfig.dramaId = seference.getPreferenceData("drama", "dramaId");
            Log.v("kk",  "goToMainActivity dramaId="+AppConfig.dramaId+" title="+AppConfig.title);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
        // Finishing removes the launch screen, so back from MainActivity does not return to it.
        finish();
    }
    /**
     * Logs the results of a DJSdk login-info call and an auth check for an empty drama id.
     */
    public void test(){
        DJSdk.getInstance().gotLoginInfo(new DJSdk.LoginInfoCallback() {

            @Override
            public void onResult(LoginResult ret) {
                Log.v("result","sessionId:"+(ret.sessionId)+" uid:"+ret.uid);
            }
        });

        DJSdk.getInstance().checkAuth("", 1,false,new DJSdk.AuthCallback() {
            @Override
            public void onResult(AuthResult ret) {
                Log.v("result","=dramaId:"+ret.dramaId+" index:"+ret.index+" status:"+ret.status);
            }
        });
    }
}
