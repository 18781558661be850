/*
 * Exercises MainActivity's djPlugin channel the way the Dart side would, through the engine's
 * DartExecutor. Calls go in with an argument map and come back as Reply objects. Messages the
 * native side sends to Dart are read from sentToDart. The tests cover ad setup, splash, reward,
 * full-screen, banner and feed ads, analytics, the web and payment screens, the privacy dialog,
 * the drama notification, the overlays and DJSdk replies.
 */
package com.cf.dsaibang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cf.AppTestBase;
import com.cf.PayActivity;
import com.cf.SelectorActivity;
import com.cf.TipsService;
import com.cf.WebActivity;
import com.cf.channel.AuthResult;
import com.cf.channel.DJSdk;
import com.cf.channel.LoginResult;
import com.cf.config.AppConfig;
import com.cf.widget.AdViewPlugin;
import com.cf.widget.PrivateDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;
import com.umeng.analytics.MobclickAgent;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The djPlugin channel, called as the Dart side calls it, on MainActivity.
 */
public class MainActivityTest extends AppTestBase {

    /**
     * Five units, one for each format code from 0 to 4. Each has its own id, so every event can be
     * traced to its unit.
     */
    private static final String ALL_UNITS = "[{\"adver_id\":\"r-1\",\"adver_type\":0},{\"adver_id\":\"s-1\",\"adver_type\":1},"
            + "{\"adver_id\":\"b-1\",\"adver_type\":2},{\"adver_id\":\"f-1\",\"adver_type\":3},{\"adver_id\":\"fs-1\",\"adver_type\":4}]";

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private DartExecutor dart;

    @Before
    public void openMain() {
        // setup brings MainActivity to resumed before each test, so its engine and channel exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Every call goes through this executor, so the tests use the same channel the app
        // registered.
        dart = main.getFlutterEngine().getDartExecutor();
    }

    private DartExecutor.Reply call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Reads key and value pairs, as AnalysisImpl does; a call with no pairs sends an empty
            // map.
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.callFromDart("djPlugin", method, args);
    }

    private void initAds(String appid, String units) {
        // Sends gminit and then setconfig, so the ad SDK has an app id before the unit list and
        // reward amount arrive.
        call("gminit", "appid", appid, "appname", "短剧", "hasZuanqian", false, "defaultIdx", 0);
        call("setconfig", "config_str", units, "reward_amount", 1);
    }

    private List<String> sent() {
        List<String> methods = new ArrayList<>();
        for (DartExecutor.Sent sent : dart.sentToDart()) {
            // Each entry reads as the method, a space, then the arguments, for example "onShowAd
            // {...}"; the asserts compare these strings.
            methods.add(sent.method + " " + sent.arguments);
        }
        return methods;
    }

    private ViewGroup flutterView() {
        // The first child of the content view is the Flutter view, which is where the splash is
        // added.
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initAnswersOaidOrUuid() {
        // Without an OAID the reply must parse as a UUID, or fromString throws and the test fails.
        UUID.fromString((String) call("init").value());
        MdidSdkHelper.setTestOaid("oaid-9");
        // Once a test OAID is set, init answers with it.
        assertEquals("oaid-9", call("init").value());
        int sdk = Build.VERSION.SDK_INT;
        // On API 25 (N_MR1) init answers "". The real SDK level is restored in finally so later
        // tests aren't affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            assertEquals("", call("init").value());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void deviceInfoHoldsTheIds() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
        // The reply reports the values held in AppConfig, so the test sets them directly.
        AppConfig.androidId = "aid-2";
        AppConfig.oaId = "oaid-2";
        JsonObject info = JsonParser.parseString((String) call("getDeviceInfoAndroid").value()).getAsJsonObject();
        assertEquals("oaid-2", info.get("oaid").getAsString());
        assertEquals("aid-2", info.get("androidid").getAsString());
        // "1.0.0" is the version name that H5Utils.getAgent reads.
        assertEquals("1.0.0", info.get("agent").getAsString());
        // imei and ip only need to be present; their values depend on the test device.
        assertTrue(info.has("imei") && info.has("ip"));
    }

    @Test
    public void splashShowsOverFlutterViewThenFinishes() {
        initAds("5001121", ALL_UNITS);
        DartExecutor.Reply reply = call("showsplashad");
        // After 1100 ms of looper time, the splash has been added and reported as onShowAd for
        // unit s-1.
        idle(1100);
        assertEquals(1, flutterView().getChildCount());
        assertTrue(sent().contains("onShowAd {\"adUnitId\":\"s-1\",\"ecpm\":\"0\",\"sdk\":\"pangle\"}"));
        // The showsplashad reply is held back until the splash ends.
        assertFalse(reply.isAnswered());
        // After 3000 ms more, 4100 in all, the reply is "finish" and the splash view is gone.
        idle(3000);
        assertEquals("finish", reply.value());
        assertEquals(0, flutterView().getChildCount());
    }

    @Test
    public void hidesplashadRemovesSplash() {
        initAds("5001121", ALL_UNITS);
        call("showsplashad");
        idle(1100);
        // hidesplashad removes the splash at once.
        call("hidesplashad");
        assertEquals(0, flutterView().getChildCount());

        call("showsplashad");
        // A second splash has also left the view after 5000 ms.
        idle(5000);
        assertEquals(0, flutterView().getChildCount());
    }

    @Test
    public void failedAdInitStillFinishesSplash() {
        // An empty app id makes ad init fail. The splash reply still reads finish within 4600 ms,
        // and nothing is sent to Dart.
        initAds("", ALL_UNITS);
        DartExecutor.Reply reply = call("showsplashad");
        idle(4600);
        assertEquals("finish", reply.value());
        assertTrue(sent().isEmpty());
    }

    @Test
    public void failedSplashLeavesLaterCallToItsOwnReply() {
        // A splash unit with an empty id fails to load, and its reply reads finish after 1100 ms.
        initAds("5001121", "[{\"adver_id\":\"\",\"adver_type\":1}]");
        DartExecutor.Reply splash = call("showsplashad");
        idle(1100);
        assertEquals("finish", splash.value());
        // A later alipay call must not be answered by the splash code: after 3500 ms its reply is
        // still pending.
        DartExecutor.Reply pay = call("alipay", "orderInfo", "order=1");
        idle(3500);
        assertFalse(pay.isAnswered());
    }

    @Test
    public void rewardLoadsShowsAndAnswersBillno() {
        initAds("5001121", ALL_UNITS);
        // load_show true loads and shows the ad in one call; the reply is "billno:" followed by
        // the order id.
        DartExecutor.Reply reply = call("load_reward", "orderid", "o-1", "uid", "u-1", "load_show", true);
        idle(10);
        assertEquals("billno:o-1", reply.value());
        // onFinish carries empty ecpm and sdk for the reward unit r-1.
        assertTrue(sent().contains("onFinish {\"adUnitId\":\"r-1\",\"ecpm\":\"\",\"sdk\":\"\"}"));
        // A show_reward call after the load answers success.
        assertEquals("success", call("show_reward").value());

        // When the reward isn't valid, the load reply is "".
        TTRewardVideoAd.setTestRewardValid(false);
        reply = call("load_reward", "orderid", "o-3", "uid", "u-1", "load_show", true);
        idle(10);
        assertEquals("", reply.value());
    }

    @Test
    public void rewardWithoutAdFails() {
        // Before any ad setup there is no reward ad, so show_reward fails.
        assertEquals("fail", call("show_reward").value());
        // A list with only a splash unit has no reward unit, so the load answers "" and show
        // fails.
        initAds("5001121", "[{\"adver_id\":\"s-1\",\"adver_type\":1}]");
        DartExecutor.Reply reply = call("load_reward", "orderid", "o-2", "uid", "u-1", "load_show", true);
        idle(10);
        assertEquals("", reply.value());
        assertEquals("fail", call("show_reward").value());
    }

    @Test
    public void fullScreenBannerAndFeedShow() {
        initAds("5001121", ALL_UNITS);
        // The full-screen ad's close is checked through the gmad log line at the end.
        call("showFullScreenAd");
        Map<String, Object> banner = Map.of("type", "banner", "width", 300, "height", 100);
        Map<String, Object> feed = Map.of("type", "feed", "width", 300, "height", 200);
        // Views are created through the engine's registry as Flutter would, with view ids 1 and 2.
        ViewGroup bannerView = (ViewGroup) main.getFlutterEngine().getPlatformViewRegistry()
                .createView(main, AdViewPlugin.VIEW_TYPE, 1, banner).getView();
        ViewGroup feedView = (ViewGroup) main.getFlutterEngine().getPlatformViewRegistry()
                .createView(main, AdViewPlugin.VIEW_TYPE, 2, feed).getView();
        // After a short idle, each container holds one ad view.
        idle(10);
        assertEquals(1, bannerView.getChildCount());
        assertEquals(1, feedView.getChildCount());
        // The full-screen ad has been shown and then closed, as the gmad log reports.
        assertTrue(ShadowLog.getLogsForTag("gmad").stream().anyMatch(l -> l.msg.equals("InterstitialFull onAdClose")));
    }

    @Test
    public void analyticsGetTheValues() {
        // register and payment reach AppLog as the register and purchase events. The purchase keys
        // appear in the order AnalysisImpl.purchase writes them, whatever order Dart sent them in.
        call("register", "uid", "u-7");
        call("payment", "amount", "6", "billno", "b-1");
        call("event", "event", "play", "uid", "u-7", "dramaId", "d-1");
        assertTrue(AppLog.events().contains("onEventV3 register {\"uid\":\"u-7\"}"));
        assertTrue(AppLog.events().contains("onEventV3 purchase {\"billno\":\"b-1\",\"amount\":\"6\"}"));
        // The last MobclickAgent event is play. Its map holds the uid and dramaId from Dart, plus
        // chnId 10001 and ver 1.0.0 added on the native side.
        MobclickAgent.Event event = MobclickAgent.events().get(MobclickAgent.events().size() - 1);
        assertEquals("play", event.id);
        assertEquals(Map.of("uid", "u-7", "dramaId", "d-1", "chnId", "10001", "ver", "1.0.0"), event.map);
    }

    @Test
    public void webPageEndHandsResultToPendingCall() {
        // The endUrl and downloadUrl arguments become the prefixes that WebActivity checks.
        DartExecutor.Reply reply = call("web_action", "url", "https://pay.example/start", "type", 1,
                "endUrl", "https://pay.example/end", "downloadUrl", "https://dl.example/");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1 ties the result to this pending reply.
        assertEquals(1, started.requestCode);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // A download link is opened with ACTION_VIEW, and the page stays open.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://dl.example/app.apk"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        assertFalse(web.isFinishing());
        // A URL under the end prefix finishes the screen, even with a query string.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example/end?ok=1"));
        assertTrue(web.isFinishing());
        // receiveResult replays the web screen's result into MainActivity, which answers the
        // waiting reply with the URL.
        shadowOf(main).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("https://pay.example/end?ok=1", reply.value());
    }

    @Test
    public void alipayHandsBackUnpaidStatus() throws Exception {
        DartExecutor.Reply reply = call("alipay", "orderInfo", "order=1");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        // PayActivity finishes from its worker thread by way of the main thread, so the test polls
        // isFinishing.
        await(pay::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // The reply carries the resultStatus string unchanged.
        assertEquals("6001", reply.value());
    }

    @Test
    public void showPrivateShowsOnlySureDialog() {
        // type "1" asks for the only-sure dialog, with the disagree button hidden.
        call("show_private", "type", "1", "title", "用户协议", "url", "https://privacy.example/user.html");
        PrivateDialog dialog = (PrivateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.disagree).getVisibility());
        // Agreeing dismisses the dialog.
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alarmStartsNotificationThatReopensDrama() {
        // currinfo stores the drama that the notification later shows.
        call("currinfo", "imgpath", "", "title", "剧名", "sort", "5", "dramaId", "d-5");
        call("set_alarm");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent targets TipsService.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(TipsService.class.getName(), alarm.getComponent().getClassName());

        // Clearing AppConfig.title shows that the service takes the title from the alarm intent,
        // not from AppConfig.
        AppConfig.title = null;
        TipsService service = Robolectric.buildService(TipsService.class, alarm).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("剧名", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text embeds the sort value 5.
        assertEquals("继续观看第5集", notification.extras.getString(Notification.EXTRA_TEXT));
        // A tap reopens SelectorActivity with the drama id, which then reaches AppConfig, as
        // SelectorActivityTest shows.
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SelectorActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("d-5", reopen.getStringExtra("dramaId"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1, notification);
        // setNoti false cancels the posted notifications and sends TipsService an intent with
        // isFinish true, on which the service stops itself.
        call("setNoti", "isNoti", false);
        Intent stop = shadowOf(app).getNextStartedService();
        assertTrue(stop.getBooleanExtra("isFinish", false));
        assertEquals(0, notifications.getActiveNotifications().length);
        service.onStartCommand(stop, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A fresh service created without an intent posts no foreground notification.
        assertNull(shadowOf(Robolectric.buildService(TipsService.class).create().get()).getLastForegroundNotification());
    }

    @Test
    public void readyPlaysOnlyWithDefaultIdx() {
        call("currinfo", "imgpath", "", "title", "剧名", "sort", "1", "dramaId", "d-1");
        // With defaultIdx at 0, ready sends nothing.
        call("ready");
        assertTrue(sent().isEmpty());
        AppConfig.defaultIdx = 2;
        // With a nonzero index, ready sends toPlay with jump true. The index is set back to 0
        // before the assert so later tests start clean.
        call("ready");
        AppConfig.defaultIdx = 0;
        assertEquals(List.of("toPlay {\"dramaId\":\"d-1\",\"title\":\"剧名\",\"jump\":true}"), sent());
    }

    @Test
    public void overlaysFollowChannelAndLifecycle() {
        View lefttop = main.findViewById(R.id.lefttop);
        View leftbottom = main.findViewById(R.id.leftbottom);
        View righttop = main.findViewById(R.id.righttop);
        // leftbottom starts out visible.
        assertEquals(View.VISIBLE, leftbottom.getVisibility());
        call("setSelfDetail", "isSelf", true);
        assertEquals(View.VISIBLE, lefttop.getVisibility());
        call("toggleAct", "isShow", false);
        assertEquals(View.GONE, leftbottom.getVisibility());
        // Pausing hides all three overlays.
        controller.pause();
        assertEquals(View.GONE, lefttop.getVisibility());
        assertEquals(View.GONE, righttop.getVisibility());
        // Resuming shows all three again, including leftbottom, which toggleAct had hidden.
        controller.resume();
        assertEquals(View.VISIBLE, lefttop.getVisibility());
        assertEquals(View.VISIBLE, leftbottom.getVisibility());
        assertEquals(View.VISIBLE, righttop.getVisibility());
        // setSelfDetail false hides lefttop again.
        call("setSelfDetail", "isSelf", false);
        assertEquals(View.GONE, lefttop.getVisibility());
    }

    @Test
    public void djSdkParsesDartReplies() {
        LoginResult[] login = {null};
        AuthResult[] auth = {null};
        // DJSdk uses the channel that MainActivity attached, so both requests appear in
        // sentToDart.
        DJSdk.getInstance().gotLoginInfo(ret -> login[0] = ret);
        DJSdk.getInstance().checkAuth("d-3", 4, true, ret -> auth[0] = ret);
        List<DartExecutor.Sent> sent = dart.sentToDart();
        assertEquals("gotLoginInfo", sent.get(0).method);
        assertEquals(Map.of("dramaId", "d-3", "index", 4, "flag", true), sent.get(1).arguments);
        // The replies are fed in by hand as JSON strings, and each callback then holds the parsed
        // object.
        sent.get(0).result.success("{\"sessionId\":\"s-9\",\"uid\":\"u-9\"}");
        sent.get(1).result.success("{\"status\":1,\"index\":4,\"dramaId\":\"d-3\"}");
        assertEquals("s-9", login[0].sessionId);
        assertEquals("u-9", login[0].uid);
        assertEquals(1, auth[0].status);
        assertEquals(4, auth[0].index);
        assertEquals("d-3", auth[0].dramaId);
    }
}
