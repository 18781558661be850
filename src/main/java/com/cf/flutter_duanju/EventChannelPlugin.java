/*
 * Serves the "djPlugin" MethodChannel for the Dart side. onAttachedToEngine installs a handler
 * that dispatches each call by name to GMAd ads, AnalysisImpl, MobclickAgent events, AppConfig
 * fields, preferences, alarms, dialogs and activities. Each incoming call becomes pendingResult
 * with isResult cleared, so result and reward answer the latest call at most once. Branches such
 * as init, load_reward and getDeviceInfoAndroid instead answer their own captured Result directly.
 * The other public methods work the other way round, pushing JSON strings to Dart with
 * invokeMethod on the same channel, while the Callback interface lets the host activity handle
 * splash display and logout.
 */
package com.cf.flutter_duanju;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cf.PayActivity;
import com.cf.TipsService;
import com.cf.WebActivity;
import com.cf.ad.GMAd;
import com.cf.ad.TypeCode;
import com.cf.analysis.AnalysisImpl;
import com.cf.channel.DJSdk;
import com.cf.config.AppConfig;
import com.cf.utils.DeviceInfo;
import com.cf.utils.H5Utils;
import com.cf.utils.MiitHelper;
import com.cf.utils.Seference;
import com.cf.widget.PrivateDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class EventChannelPlugin implements FlutterPlugin {


    /**
     * Host activity, used as the Context for ads, dialogs, services, alarms and preferences.
     */
    Activity ctx;

    /**
     * Set in onAttachedToEngine; every invokeMethod below needs it, so those methods only work
     * once the plugin is attached.
     */
    MethodChannel methodChannel;

    /**
     * Result of the most recent incoming call, replaced on every call, even when that call's
     * branch answers its own Result.
     */
    MethodChannel.Result pendingResult;

    /**
     * Becomes true once result or reward has answered pendingResult, and is reset to false at the
     * start of each incoming call.
     */
    Boolean isResult;

    Callback callback;

    public EventChannelPlugin(Activity ctx,Callback callback){
        this.ctx=ctx;
        this.callback=callback;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        // The name must match the channel the Dart side opens; the same channel is also handed to
        // DJSdk.
        methodChannel=new MethodChannel(messenger,"djPlugin");
        DJSdk.getInstance().setChannel(methodChannel);
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

                Log.v("kk",call.method);

                // Each call resets the once-only flag and becomes the target of result and reward,
                // so a late "finish" from an earlier splash goes to whichever call arrived last.
                isResult=false;
                pendingResult=result;
                if ("init".equals(call.method)) {
                    AnalysisImpl.afterGetPermission();
                    // From API 26 upwards the OAID is fetched asynchronously and the call is
                    // answered from OnGotOAID; below that, the OAID is the empty string and the
                    // answer is immediate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                            @Override
                            public void OnGotOAID(String oaid) {

                                AppConfig.oaId = oaid;

                                // A null or empty OAID is replaced with a random UUID, so the
                                // answer on API 26 and later is not empty.
                                if (TextUtils.isEmpty(AppConfig.oaId)) {
                                    AppConfig.oaId = UUID.randomUUID().toString();
                                }

                                DeviceInfo info = new DeviceInfo(ctx);
                                AppConfig.imei = info.getImei();
                                Log.v("kk", "got oaid is " + oaid);
                                // Answered through the captured result rather than pendingResult,
                                // so calls that arrive in the meantime cannot redirect it.
                                result.success(AppConfig.oaId);
                            }
                        });
                        miitHelper.getDeviceIds(ctx);
                    } else {
                        AppConfig.oaId = "";
                        Log.v("kk", "got oaid is ");
                        result.success(AppConfig.oaId);
                    }
                } else if ("getDeviceInfoAndroid".equals(call.method)) {
                    // Answered synchronously with the JSON string built by getDeviceInfoAndroid.
                    result.success(getDeviceInfoAndroid());
                } else if ("log".equals(call.method)) {
                    String tag = call.argument("tag");
                    String msg = call.argument("msg");
                    log(tag, msg);
                } else if ("login".equals(call.method)) {
                    // The uid is stored in AppConfig before GMAd.combineLogin is called.
                    AppConfig.currUserId = call.argument("uid");
                    Log.v("gmad", "login uid is " + AppConfig.currUserId);
                    GMAd.combineLogin();
                } else if ("autoLogout".equals(call.method)) {
                    callback.autoLogout();
                } else if ("gminit".equals(call.method)) {
                    String appid = call.argument("appid");
                    String appname = call.argument("appname");
                    // The argument is unboxed to boolean, so a missing "hasZuanqian" throws
                    // NullPointerException.
                    boolean hasZuanqian = call.argument("hasZuanqian");
                    AppConfig.defaultIdx = call.argument("defaultIdx");
                    GMAd.init(ctx, appid, appname, hasZuanqian);
                } else if ("setconfig".equals(call.method)) {
                    String configStr = call.argument("config_str");
                    Log.v("gmad", configStr);
                    Gson gson = new Gson();
                    // config_str is a JSON array. It is parsed through a parameterized TypeToken
                    // so that Gson builds TypeCode objects; a raw ArrayList type would give maps
                    // instead.
                    ArrayList<TypeCode> typeCodes = gson.fromJson(configStr, TypeToken.getParameterized(ArrayList.class, TypeCode.class).getType());
                    GMAd.setConfig(typeCodes, call.argument("reward_amount"));
                } else if ("showsplashad".equals(call.method)) {
                    Log.v("gmad", "showsplashad");
                    // The activity shows the splash a second later and answers this call through
                    // result("finish").
                    callback.showSpFlashAd();
                } else if ("hidesplashad".equals(call.method)) {
                    Log.v("gmad", "showsplashad");
                    callback.endSpFlash();
                } else if ("load_reward".equals(call.method)) {
                    String orderId = call.argument("orderid");
                    String uid = call.argument("uid");
                    // load_show is unboxed to boolean, so it must be present.
                    boolean loadShow = call.argument("load_show");
                    Log.v("gmad", "orderid=" + orderId + " uid=" + uid + " loadshow=" + loadShow);
                    // The Callback captures this call's result. Dismiss and fail answer with "",
                    // and a reward answers with "billno:" plus the bill number, for example
                    // "billno:42". If a reward and a dismiss both arrive, the second success
                    // throws and is caught, so Dart keeps the first answer.
                    GMAd.loadRewardAd(ctx, orderId, uid, "短剧", loadShow, new GMAd.Callback() {

                        @Override
                        public void onDismiss() {

                            try {
                                result.success("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail() {

                            try {
                                result.success("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onShowAd(int reqType, String adUnitId, String ecpm, String sdk) {
                            // Show and finish events reach Dart as separate invokeMethod calls,
                            // not as the answer to this call.
                            callback("onShowAd", adUnitId, ecpm, sdk);
                        }

                        @Override
                        public void onFinish(int reqType, String adUnitId) {
                            callback("onFinish", adUnitId, "", "");
                        }

                        @Override
                        public void onReward(String billno) {
                            try {
                                result.success("billno:" + billno);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                } else if ("show_reward".equals(call.method)) {
                    // Whatever showReward returns is sent back synchronously, unchanged.
                    String billno = GMAd.showReward(ctx);
                    try {
                        result.success(billno);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("endsplash".equals(call.method)) {

                } else if ("register".equals(call.method)) {
                    String uid = call.argument("uid");
                    AnalysisImpl.register(uid);
                } else if ("payment".equals(call.method)) {
                    String amount = call.argument("amount");
                    String billno = call.argument("billno");
                    // The bill number and amount, both strings, are passed to purchase in that
                    // order.
                    AnalysisImpl.purchase(billno, amount);
                } else if ("web_action".equals(call.method)) {
                    String url = call.argument("url");
                    // type is unboxed to int and must be present. endUrl and downloadUrl are set
                    // in AppConfig before WebActivity starts, so they are already in place when it
                    // opens.
                    int type = call.argument("type");
                    AppConfig.endUrl = call.argument("endUrl");
                    AppConfig.downloadUrl = call.argument("downloadUrl");
                    WebActivity.start(ctx, url, type);
                } else if ("click_reward_btn".equals(call.method)) {

                } else if ("show_private".equals(call.method)) {
                    String title = call.argument("title");
                    String url = call.argument("url");
                    PrivateDialog dialog = new PrivateDialog(ctx, true, title, url);
                    // Only success closes the dialog; onFail leaves it open.
                    dialog.setCallback(new PrivateDialog.Callback() {
                        @Override
                        public void onSucceed() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                    dialog.show();
                } else if ("currinfo".equals(call.method)) {
                    String imgpath = call.argument("imgpath");
                    String title = call.argument("title");
                    String sort = call.argument("sort");
                    String dramaId = call.argument("dramaId");
                    // The current drama is saved twice, through Seference under "drama" and into
                    // AppConfig; the ready branch later reads AppConfig's dramaId and title.
                    new Seference(ctx).savePreferenceData("drama", "sort", sort);
                    new Seference(ctx).savePreferenceData("drama", "title", title);
                    new Seference(ctx).savePreferenceData("drama", "imgpath", imgpath);
                    new Seference(ctx).savePreferenceData("drama", "dramaId", dramaId);
                    AppConfig.dramaId = dramaId;
                    AppConfig.title = title;
                    AppConfig.sort = sort;
                    AppConfig.imgpath = imgpath;
                    Log.v("gmad", "imgpath=" + imgpath + " title=" + title + " sort=" + sort + " dramaId=" + dramaId);
                } else if ("set_alarm".equals(call.method)) {
                    if (ctx != null) {
                        Log.v("kk", "set_alarm");

                        //设置第一次弹出通知的时间（这里是一天之后），之后的每隔一天弹出一次
                        long triggerAtTime = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
                        // This start Intent carries no extras, unlike the isFinish start sent by
                        // setNoti.
                        Intent i = new Intent(ctx, TipsService.class);
                        PendingIntent pi = PendingIntent.getService(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager manager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                        // The same request code and Intent with FLAG_UPDATE_CURRENT reuse one
                        // PendingIntent, so calling again replaces the alarm rather than adding a
                        // second one.
                        manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, AlarmManager.INTERVAL_DAY, pi);
                    }
                } else if ("event".equals(call.method)) {
                    Log.v("gmad", "event");
                    // A null uid or dramaId is left out of the map, while chnId and ver are always
                    // added; any Throwable is caught and printed, so a failing event does not
                    // escape the handler.
                    try {
                        String event = call.argument("event");
                        String uid = call.argument("uid");
                        String dramaId = call.argument("dramaId");
                        HashMap<String, Object> map = new HashMap<>();
                        if (uid != null) {
                            map.put("uid", uid);
                        }
                        if (dramaId != null) {
                            map.put("dramaId", dramaId);
                        }
                        map.put("chnId", H5Utils.getId(ctx));
                        map.put("ver", H5Utils.getAgent(ctx));
                        MobclickAgent.onEventObject(ctx, event, map);
                        Log.v("gmad", "event=" + event + " uid=" + uid + " dramaId=" + dramaId + " chnId=" + map.get("chnId") + " ver=" + map.get("ver"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if ("ready".equals(call.method)) {//准备播放了
                    Log.v("gmad", "ready " + AppConfig.dramaId + " " + AppConfig.title);
                    // defaultIdx comes from gminit; zero skips the jump, and any other value asks
                    // Dart to play the drama held in AppConfig.
                    if (AppConfig.defaultIdx != 0) {
                        toPlay(AppConfig.dramaId, AppConfig.title);
                    }
                } else if ("setNoti".equals(call.method)) {
                    try {
                        boolean isNoti = call.argument("isNoti");
                        Log.v("gmad", "setNoti:" + isNoti);
                        SharedPreferences sp = ctx.getSharedPreferences("flu", Context.MODE_PRIVATE);
                        // apply writes the flag to the "flu" preferences asynchronously.
                        sp.edit().putBoolean("isNoti", isNoti).apply();
                        // Turning notifications off starts TipsService with isFinish=true and
                        // cancels all of this app's notifications; turning them on only records
                        // the flag and does not set the alarm again.
                        if (!isNoti) {
                            Intent i = new Intent(ctx, TipsService.class);
                            i.putExtra("isFinish", true);
                            ctx.startService(i);

                            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                            nm.cancelAll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("toggleAct".equals(call.method)) {
                    // Like the other boolean arguments here, isShow is unboxed, so a null value
                    // throws NullPointerException.
                    boolean isShow = call.argument("isShow");
                    GMAd.toggleLeftBottom(ctx,isShow);
                } else if ("toggleTime".equals(call.method)) {
                    boolean isShow = call.argument("isShow");
                    GMAd.toggleTime(isShow);
                } else if ("setSelfDetail".equals(call.method)) {
                    boolean isSelfDetail = call.argument("isSelf");
                    GMAd.setIsSelfDetail(ctx,isSelfDetail);
                } else if ("setLeftTopState".equals(call.method)) {
                    boolean leftTopState = call.argument("isResume");
                    GMAd.setLeftTopState(leftTopState);
                } else if ("alipay".equals(call.method)) {
                    String orderInfo = call.argument("orderInfo");
                    // orderInfo is passed to PayActivity unchanged, and nothing is returned to
                    // Dart here.
                    PayActivity.start(ctx, orderInfo);
                }else if("showFullScreenAd".equals(call.method)){
                    GMAd.showAdFullScreen(ctx);
                }else if("showVideoGame".equals(call.method)){

                }
            }

        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * Sends an ad event to Dart under the given method name, with a JSON string such as
     * {"adUnitId":"u1","ecpm":"12.5","sdk":"s"} as the argument.
     */
    public void callback(String method,String adUnitId,String ecpm,String sdk){

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("adUnitId",adUnitId);
        jsonObject.addProperty("ecpm",ecpm);
        jsonObject.addProperty("sdk",sdk);

        Log.v("gmad","method:"+method+" adUnitId:"+adUnitId+" ecpm:"+ecpm+" sdk:"+sdk);

        methodChannel.invokeMethod(method,jsonObject.toString());

    }

    /**
     * drama_id is sent as a JSON number, for example {"drama_id":101,"index":3}.
     */
    public void isNeedBlock(long dramaId,int index){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("drama_id",dramaId);
        jsonObject.addProperty("index",index);
        methodChannel.invokeMethod("isNeedBlock",jsonObject.toString());
    }

    public void toPlay(String dramaId,String name){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("dramaId",dramaId);
        jsonObject.addProperty("title",name);
        // jump is always true; Dart receives something like
        // {"dramaId":"7","title":"Name","jump":true}.
        jsonObject.addProperty("jump",true);
        methodChannel.invokeMethod("toPlay",jsonObject.toString());
    }

    public void toJuChang(){
        JsonObject jsonObject=new JsonObject();
        // The argument is an empty JSON object, "{}".
        methodChannel.invokeMethod("toJuChang",jsonObject.toString());
    }

    public void callbackIdx(int idx,long id){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("index",idx);
        jsonObject.addProperty("drama_id",id);
        // The Dart-side method name is onPageChange, not this method's name.
        methodChannel.invokeMethod("onPageChange",jsonObject.toString());
    }

    public void callbackVideoEnd(long id){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("drama_id",id);
        // Sent to Dart as onVideoEnd, with the id as a JSON number, for example {"drama_id":101}.
        methodChannel.invokeMethod("onVideoEnd",jsonObject.toString());
    }

    public interface Callback{
        void showSpFlashAd();

        void endSpFlash();

        void autoLogout();
    }

    /**
     * Reads Settings.Secure.ANDROID_ID; getDeviceInfoAndroid takes AppConfig.androidId instead of
     * calling this.
     */
    public static String getAndroidId(Context context){
       return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the identifiers from AppConfig, so oaid and imei are only set once init's OAID path
     * has run. If getIPAddress throws SocketException, ip is left out and the rest is still
     * returned.
     */
    public String getDeviceInfoAndroid(){

        log("kk", "---------->getDeviceInfoAndroid");

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("imei", AppConfig.imei);
        jsonObject.addProperty("oaid", AppConfig.oaId);
        jsonObject.addProperty("androidid", AppConfig.androidId);
        try {
            jsonObject.addProperty("ip", H5Utils.getIPAddress(ctx));
        } catch (SocketException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("agent", H5Utils.getAgent(ctx));

        log("kk", "---------->" + jsonObject.toString());

        return jsonObject.toString();
    }

    public void log(String tag,String msg){
        Log.v(tag, msg);
    }

    /**
     * Answers pendingResult at most once per incoming call; isResult only becomes true after
     * success returns, so a throwing success leaves it false.
     */
    public void result(String value){
        if(pendingResult!=null && !isResult){
            try {
                pendingResult.success(value);
                isResult=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same once-only rule as result and the same isResult flag, so whichever of result or reward
     * runs first answers the call.
     */
    public void reward(String value){
        if(pendingResult!=null && !isResult){
            try {
                pendingResult.success(value);
                isResult=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
