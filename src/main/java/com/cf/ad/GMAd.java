/*
 * Wraps the TTAdSdk mediation API for splash, rewarded video, banner, feed and full-screen ads,
 * and toggles overlay layouts as activities resume and pause. init stores the app id and starts
 * SDK init through initCsj. sInit turns true only in the async success callback, and showSplashAd
 * does nothing before that. setConfig supplies the TypeCode list that each show or load method
 * scans by adver_type to pick its unit id. In the rewarded flow, loadRewardAd stores the Callback
 * and order id in static fields, and showReward reports events through that stored Callback.
 */
package com.cf.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.cf.analysis.utils.TTHelper;
import com.cf.utils.H5Utils;
import com.cf.utils.ScreenUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so the class is used without instances and one set of ad state is shared
 * by all callers.
 */
public class GMAd{
    /**
     * Reward count put into every rewarded-video slot; set by setConfig and zero until then.
     */
    private static int rewardAmount;
    private static String appName;

    /**
     * Unit ids with their adver_type, replaced wholesale by setConfig. Each ad method scans it for
     * its own type: 1 and 100 for splash, 0 for rewarded, 2 for banner, 3 for feed and 4 for full
     * screen.
     */
    private static List<TypeCode> adUnitCodes = new ArrayList<>();
    /**
     * Latest loaded or cached rewarded ad. showReward plays whatever is stored here, so a later
     * load replaces an earlier ad that was never shown.
     */
    private static TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Trimmed in init, then read by initCsj for TTAdConfig and by showSplashAd for the splash
     * request info.
     */
    private static String appid;


    /**
     * Set true only in the SDK init success callback. It gates showSplashAd and turns later
     * initCsj calls into no-ops once init has succeeded.
     */
    private static boolean sInit;
    /**
     * Receiver for rewarded-video events, replaced on each loadRewardAd. The listener built in
     * showReward reads this field when an event fires, not when the listener is created.
     */
    static Callback callback;
    /**
     * Unit id reported in callbacks. Both showSplashAd (type 1) and loadRewardAd (type 0) write
     * it, so it holds whichever ran last.
     */
    private static String mAdUnitId;

    private static final int AD_TIME_OUT = 3000;
    public static final String TASK_KEY_1 = "custom_task_1";


    /**
     * Order id from the latest loadRewardAd. It is attached to the slot as extra data under each
     * network key and passed back in onReward.
     */
    static String adOrderId;
    public static final String GM_AD = "gmad";

    private static boolean isLoad;
    private static boolean jifenInited;
    public static boolean isOnShow = false;


    /**
     * Order matters here: appid must be stored before initCsj runs, because the TTAdConfig builder
     * reads the static field. Because of trim(), a null appid or appName throws before any SDK
     * call.
     */
    public static void init(Context context, String appid, String appName, boolean hasZuanqian){
        TTHelper.init(context);
        GMAd.appid = appid.trim();
        GMAd.appName = appName.trim();
        GMAd.hasZuanqian = hasZuanqian;

        initCsj(context, hasZuanqian);
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later edits to that list don't
     * affect lookups. An empty list leaves every lookup without a unit id. Example: with (type 0,
     * "a") and (type 0, "b"), loadRewardAd uses "b", because each scan keeps the last match.
     */
    public static void setConfig(ArrayList<TypeCode> list, int rewardAmount) {
        GMAd.rewardAmount = rewardAmount;
        adUnitCodes.clear();
        adUnitCodes.addAll(list);
        Log.v(GM_AD, "setConfig ==" + adUnitCodes.size());
    }



    /**
     * Builds a splash slot from the type 1 entry and puts the type 100 entry in the mediation
     * request info as the fallback code. It loads with a 3500 ms timeout. The ad is shown only
     * after render success, through the three-argument overload. A load or render failure calls
     * onFail. If the SDK hasn't finished init, the method returns without any callback.
     */
    public static void showSplashAd(final Activity ac, final ViewGroup vgroup, final Callback callback) {
        if(!sInit){
            Log.v(GM_AD, "showSplashAd fail adsdk not init");
            return ;
        }
        Log.v(GM_AD, "showSplashAd");
        Log.v(GM_AD, "showSplashAd ==" + adUnitCodes.size());
        // Stays empty when no type 100 entry exists.
        String defaultCode ="";
        for (TypeCode adUnitCode : adUnitCodes) {
            Log.v(GM_AD, "code" + adUnitCode.adver_id+" type"+adUnitCode.adver_type);
            // Later matches overwrite earlier ones, so with two type 1 entries the last is used.
            // With none, mAdUnitId keeps the value left by an earlier splash or reward call.
            if (adUnitCode.adver_type== 1) {
                mAdUnitId = adUnitCode.adver_id;
                Log.v(GM_AD, "splash adunitid="+mAdUnitId);
            }else{
                if (adUnitCode.adver_type == 100) {
                    defaultCode = adUnitCode.adver_id;
                }
            }
        }
        Log.v(GM_AD, "mAdUnitId=" + mAdUnitId + " defaultCode=" + defaultCode);

// 设置参数
        MediationSplashRequestInfo requestInfo = new MediationSplashRequestInfo("pangle",
                defaultCode, appid, null) {};

        // The image size is the activity's full screen width and height, matching a full-screen
        // splash.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mAdUnitId).setMediationAdSlot(new MediationAdSlot.Builder()
                .setSplashPreLoad(true) // 是否开启预加载。
                .setMuted(false)  // 广告是否静音
                .setVolume(1f) // 广告音量
                .setMediationSplashRequestInfo(requestInfo) // 包含请求Pangle的信息
                .build())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(ac), ScreenUtils.getScreenHeight(ac)).build();


        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(ac);
        // Load success only logs. Display waits for render success, which hands the ad to the
        // overload below.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                showSplashAd(csjSplashAd, callback, vgroup);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.v(GM_AD, "onSplashRenderFail");
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onSplashLoadSuccess() {
                Log.v(GM_AD, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.v(GM_AD, "onSplashLoadFail " + error.getCode() + " " + error.getMsg());
                if (callback != null) {
                    callback.onFail();
                }
            }
        }, 3500);
    }

    /**
     * Attaches the show and close listener before inserting the splash view, then replaces
     * everything in vgroup with that view. On show it reports adType 1, with the ecpm and network
     * name taken from the mediation manager. On close it calls onDismiss, then calls onFinish
     * unless isSkip is set.
     */
    public static void showSplashAd(CSJSplashAd csjSplashAd, Callback callback, ViewGroup vgroup) {
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // Stays empty when the manager or its show info is null, so onShowAd still fires
                // with empty values.
                String ecpm = "";
                Log.v(GM_AD, "onAdShow");
                if (callback != null) {
                    String sdkName = "";
                    try {
                        MediationBaseManager manager = csjSplashAd.getMediationManager();
                        if (manager != null) {
                            MediationAdEcpmInfo bestEcpm = manager.getShowEcpm();
                            if (bestEcpm != null) {
                                ecpm = bestEcpm.getEcpm();
                                sdkName = bestEcpm.getSdkName();
                            }
                        }
                    }catch (Throwable tr){
                        tr.printStackTrace();
                        sdkName = "";
                    }
                    callback.onShowAd(1, mAdUnitId, ecpm, sdkName);
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.v(GM_AD, "onAdDismiss");
                if (callback != null) {
                    callback.onDismiss();

                    if (!isSkip) {
                        callback.onFinish(1, mAdUnitId);
                    }
                }
            }
        });
        View splashView = csjSplashAd.getSplashView();
        // Clearing first leaves a single splash view in the container even if this runs again.
        vgroup.removeAllViews();
        vgroup.addView(splashView);
    }

    /**
     * Logs the shown network's ecpm details, read from csjSplashAd's mediation manager. Nothing is
     * logged when the manager or its show info is null.
     */
    public static void printShowInfo(MediationBaseManager mediationBaseManager, CSJSplashAd csjSplashAd) {
        //获取瀑布流展示渠道信息
        MediationBaseManager manager = csjSplashAd.getMediationManager();
        //判空
        if (manager != null) {
            MediationAdEcpmInfo bestEcpm = manager.getShowEcpm();
            if (bestEcpm != null) {
                logEcpmInfo(bestEcpm);
            }
        }
    }

    /**
     * Writes each field of the ecpm info to the debug log on its own line; showEcpm must be
     * non-null.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo showEcpm) {
        Log.d(GM_AD,
                "EcpmInfo: " + "\n" +
                        "SdkName: " + showEcpm.getSdkName() + ",\n" +
                        "CustomSdkName: " + showEcpm.getCustomSdkName() + ",\n" +
                        "SlotId: " + showEcpm.getSlotId() + ",\n" +
                        "Ecpm: " + showEcpm.getEcpm() + ",\n" +
                        "ReqBiddingType: " + showEcpm.getReqBiddingType() + ",\n" +
                        "ErrorMsg: " + showEcpm.getErrorMsg() + ",\n" +
                        "RequestId: " + showEcpm.getRequestId() + ",\n" +
                        "RitType: " + showEcpm.getRitType() + ",\n" +
                        "AbTestId: " + showEcpm.getAbTestId() + ",\n" +
                        "ScenarioId: " + showEcpm.getScenarioId() + ",\n" +
                        "SegmentId: " + showEcpm.getSegmentId() + ",\n" +
                        "Channel: " + showEcpm.getChannel() + ",\n" +
                        "SubChannel: " + showEcpm.getSubChannel() + ",\n" +
                        "customData: " + showEcpm.getCustomData()
        );
    }

    /**
     * Stores callback and oid in static fields first, because showReward and its listener read
     * them there. The slot carries uid, rewardName, the configured rewardAmount, and oid as extra
     * data under each mediation network key. When showAfter is true, playback starts once the
     * video is cached; otherwise the caller calls showReward later. A load error calls onFail on
     * callback, which must not be null.
     */
    public static void loadRewardAd(Activity activity, final String oid, final String uid, final String rewardName, final boolean showAfter, Callback callback) {
        GMAd.callback = callback;
        GMAd.adOrderId = oid;

        String unitId =  "";
        // It stays an empty string when no type 0 entry exists.
        for (TypeCode adUnitCode : adUnitCodes) {
            // When several type 0 entries exist, the last one wins.
            if (adUnitCode.adver_type == 0) {
                unitId = adUnitCode.adver_id;
            }
        }

        Log.v(GM_AD, "loadRewardAd adOrderId="+adOrderId + " uid="+uid + " rewardName="+rewardName+" loadAndShow="+showAfter);
        // Set before loading so the show and finish callbacks report this unit id.
        GMAd.mAdUnitId = unitId;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(unitId)
                .setUserID(uid)//用户id
                .setOrientation(1)//期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0)
                        .setRewardName(rewardName) //奖励的名称
                        .setRewardAmount(rewardAmount)   //奖励的数量
                        .setAllowShowCloseBtn(true)
                        .setExtraObject("pangle", oid)
                        .setExtraObject("gdt", oid)
                        .setExtraObject("ks", oid)
                        .setExtraObject("baidu", oid)
                        .setExtraObject("admob", oid)
                        .setExtraObject("gromoreExtra", oid)
                        .build())
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.v(GM_AD, "onError " + code + " " + message);
                callback.onFail();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.v(GM_AD, "onRewardVideoAdLoad " + ttRewardVideoAd.toString());
                GMAd.mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                GMAd.mTTRewardVideoAd = ttRewardVideoAd;
                // showReward's return value is dropped here. The ad was just stored, so showReward
                // takes its success branch.
                if (showAfter) {
                    showReward(activity);
                }
            }


            // This no-argument cached callback does nothing; the one-argument overload above
            // handles caching.
            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Sets a fresh interaction listener on the stored rewarded ad, then starts playback on ac.
     * Returns "success" when an ad was stored and "fail" otherwise, and the fail case sends no
     * callback. Events go to the static callback from the latest loadRewardAd. Show reports adType
     * 0, completion calls onFinish, close and skip call onDismiss, a video error calls onFail, and
     * a valid reward calls onReward.
     */
    public static String showReward(final Activity ac) {
        if (mTTRewardVideoAd != null) {
            Log.v(GM_AD, "showReward");

            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.v(GM_AD, "onAdShow");
                    try {
                        MediationBaseManager manager = mTTRewardVideoAd.getMediationManager();
                        if (manager != null) {
                            MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                            if (ecpmInfo != null) {
                                String ecpm = ecpmInfo.getEcpm();
                                String sdkName = ecpmInfo.getSdkName();
                                Log.v(GM_AD, "onAdShow:  sdk=" + sdkName);
                                callback.onShowAd(0, mAdUnitId, ecpm, sdkName);
                            }
                        }
                    }catch (Throwable tr){
                        // A failure while reading ecpm only logs, so no onShowAd is sent for this
                        // show.
                        tr.printStackTrace();
                        Log.v(GM_AD, "onAdShow");
                    }
                }


                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                    Log.v(GM_AD, "onAdClose");
                    callback.onDismiss();
                }

                @Override
                public void onVideoComplete() {
                    // Completion drives onFinish separately from onRewardArrived. A finish can
                    // therefore be reported even when the reward turns out to be invalid.
                    Log.v(GM_AD, "onVideoComplete");
                    callback.onFinish(0, mAdUnitId);
                }

                @Override
                public void onVideoError() {
                    Log.v(GM_AD, "onVideoError");
                    callback.onFail();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    Log.v(GM_AD, "onRewardArrived " + extraInfo.toString() + " " + adOrderId);
                    // The reward is reported through onRewardArrived only; onRewardVerify does
                    // nothing. An invalid reward or an empty order id suppresses onReward.
                    if (isRewardValid && !TextUtils.isEmpty(adOrderId)) {
                        callback.onReward(adOrderId);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // A skip reports only onDismiss; this path sends neither onFinish nor
                    // onReward.
                    Log.v(GM_AD, "onSkippedVideo");
                    callback.onDismiss();
                }
            });
            mTTRewardVideoAd.showRewardVideoAd(ac);

            return "success";
        } else {
            Log.v(GM_AD, "showReward fail");
            return "fail";
        }
    }

    /**
     * Written only by setIsSelfDetail, which sets it to 0, and read in onActivityResumed, where a
     * value of 3 hides MainActivity's bottom-left and top-right layouts.
     */
    private static int currType;



    private static void showDp(Activity ac, int type, int x, int y, Callback callback) {
        showDp(ac, 0, type, x, y, callback);
    }

    private static void showDp(Activity ac, int splashAdType, int type, int x, int y, Callback callback) {

    }

    private static void baoxiang(Activity ac) {

    }

    public static void combineLogin() {

    }

    /**
     * Events reported to the host. adType is 1 for splash and 0 for rewarded video. unitid is the
     * shared mAdUnitId at the moment of the event.
     */
    public interface Callback {
        void onDismiss();

        void onFail();

        /**
         * Sent after a splash closes or a rewarded video completes.
         */
        void onFinish(int adType, String unitid);

        /**
         * ecpm and sdkname come from the mediation manager's show info. Splash passes empty
         * strings when that info is missing.
         */
        void onShowAd(int adType, String unitid, String ecpm, String sdkname);

        void onReward(String adOrderId);
    }

    public static void destroyIDP() {

    }

    public static void initDjSdk(Context context) {

    }

    public static void stopDp(final Activity ac, final int splashAdType) {


    }

    /**
     * Shows or hides the R.id.leftbottom layout in activity; does nothing if the layout isn't in
     * its view tree.
     */
    public static void toggleLeftBottom(Activity activity, boolean show) {
        LinearLayout leftbottom = activity.findViewById(R.id.leftbottom);
        if (leftbottom != null) {
            leftbottom.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    public static void initJifen(Context context) {

    }


    private static boolean isSkip;

    /**
     * First ad from the latest banner load, kept so its show listener can read media extra info.
     */
    private static TTNativeExpressAd mBannerAd;

    public static void onPause(Context context) {

    }

    public static void onResume(Context context) {
    }

    private static void onRewardInited(Context context) {

    }

    private static LinearLayout  leftTopContent;

    public static void setLeftTopState(boolean show){
    }


    private static LinearLayout prepareRightTop(Activity activity) {
        return null;
    }

    private static LinearLayout prepareLeftTop(Activity activity) {return null;}
    private static LinearLayout prepareLeftBottom(Activity activity) {return null;}


    /**
     * Set by init. When true, initJifen runs after the SDK init succeeds.
     */
    private static boolean hasZuanqian = false;
    /**
     * Unit id shared by showBanner, showAdFeed and showAdFullScreen. Each overwrites it with its
     * own type, so error logs show the id from the latest of these calls. If no entry of the
     * needed type exists, the previous value stays.
     */
    static String adUnitId = "";
    private static TTFullScreenVideoAd mTTFullScreenVideoAd;
    private static TTFeedAd mTTFeedAd;
    private static SparseArray<Boolean> typeState = new SparseArray<Boolean>();

    /**
     * Controls R.id.lefttop visibility, both in setIsSelfDetail and when MainActivity resumes.
     */
    private static boolean isSelfDetail = false;

    /**
     * Stores the flag and applies it to lefttop at once if that layout exists. When the flag is
     * true it also resets currType to 0, so MainActivity shows its bottom-left and top-right
     * layouts on the next resume.
     */
    public static void setIsSelfDetail(Activity activity, boolean isSelfDetail){
        Log.v(GM_AD, "isSelfDetail "+isSelfDetail);
        GMAd.isSelfDetail = isSelfDetail;
        LinearLayout lefttop = activity.findViewById(R.id.lefttop);
        if(lefttop!=null){
            lefttop.setVisibility(isSelfDetail? View.VISIBLE: View.GONE);
            Log.v(GM_AD, "linearLayout "+lefttop.getVisibility());
        }
        if(isSelfDetail){
            currType = 0;
        }
    }

    /**
     * Returns without change while leftTopContent is null; otherwise shows or hides it.
     */
    public static void toggleTime(boolean show){
        if(leftTopContent==null){
            return;
        }
        if(show){
            leftTopContent.setVisibility(View.VISIBLE);
        }else{
            leftTopContent.setVisibility(View.GONE);
        }
    }

    /**
     * Registers lifecycle callbacks on application that manage three overlay layouts (lefttop,
     * leftbottom and righttop) in the current activity. Pause hides whichever of them exist, so
     * each resume has to restore the state it wants.
     */
    public static void initRegister(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.d(GM_AD, activity + "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(GM_AD, activity + "onActivityStarted " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.v(GM_AD, "onActivityResumed currType=" + currType);
                String name = activity.getClass().getSimpleName();
                // Two activity class names force all three layouts visible, and MainActivity
                // follows isSelfDetail and currType. Any other activity keeps the state left by
                // pause, which is hidden for every layout found.
                if (!"DPDramaDetailActivity".equals(name) && !"OuterPlayActivity".equals(name)) {
                    if ("MainActivity".equals(name)) {
                        LinearLayout lefttop = activity.findViewById(R.id.lefttop);
                        if (lefttop == null) {
                            lefttop = prepareLeftTop(activity);
                        }
                        if (isSelfDetail) {
                            lefttop.setVisibility(View.VISIBLE);
                        } else {
                            lefttop.setVisibility(View.GONE);
                        }
                        LinearLayout leftbottom = activity.findViewById(R.id.leftbottom);
                        if (leftbottom == null) {
                            leftbottom = prepareLeftBottom(activity);
                        }
                        LinearLayout righttop = activity.findViewById(R.id.righttop);
                        if (righttop == null) {
                            righttop = prepareRightTop(activity);
                        }
                        // Example: currType 3 hides leftbottom and righttop, while 0, set by
                        // setIsSelfDetail(true), shows both.
                        if (currType == 3) {
                            leftbottom.setVisibility(View.GONE);
                            righttop.setVisibility(View.GONE);
                        } else {
                            leftbottom.setVisibility(View.VISIBLE);
                            righttop.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    LinearLayout lefttop = activity.findViewById(R.id.lefttop);
                    (lefttop == null ? prepareLeftTop(activity) : lefttop).setVisibility(View.VISIBLE);
                    LinearLayout leftbottom = activity.findViewById(R.id.leftbottom);
                    (leftbottom == null ? prepareLeftBottom(activity) : leftbottom).setVisibility(View.VISIBLE);
                    LinearLayout righttop = activity.findViewById(R.id.righttop);
                    (righttop == null ? prepareRightTop(activity) : righttop).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Hiding on every pause means no overlay stays visible between activities until
                // the next resume decides again.
                LinearLayout leftbottom = activity.findViewById(R.id.leftbottom);
                if (leftbottom != null) {
                    leftbottom.setVisibility(View.GONE);
                }
                LinearLayout lefttop = activity.findViewById(R.id.lefttop);
                if (lefttop != null) {
                    lefttop.setVisibility(View.GONE);
                }
                LinearLayout righttop = activity.findViewById(R.id.righttop);
                if (righttop != null) {
                    righttop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    /**
     * Builds a TTAdConfig with mediation on, using the static appid and an app name read from the
     * toutiao_appname resource through H5Utils, then starts async init. On success it runs
     * initJifen when hasZuanqian is true, sets sInit, then calls initDjSdk. Failure only logs and
     * leaves sInit false, so a later call tries again.
     */
    public static void initCsj(Context context,  final boolean hasZuanqian) {
        if(!sInit) {
            // The "" + prefix turns the int result into a String for the builder.
            String appName = "" + H5Utils.getXmlInt(context, "toutiao_appname");
            TTAdConfig config = new TTAdConfig
                    .Builder()
                    .appId(appid)
                    //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .useTextureView(true)
                    .appName(appName)
                    .useMediation(true)
                    .titleBarTheme(1)
                    //是否允许sdk展示通知栏提示
                    .allowShowNotify(true)
                    //测试环境
                    .debug(true)
                    //允许直接下载的网络状态集合
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .build();


            // 初始化sdk
            Log.v(GM_AD, "TTAdSdk init");
            // sInit is assigned only inside this success callback, so everything gated on it waits
            // until init has succeeded.
            TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.v(GM_AD, "TTAdSdk init success");
                    if(hasZuanqian) {
                        initJifen(context);
                    }
                    sInit = true;
                    initDjSdk(context);
                }

                @Override
                public void fail(int code, String msg) {
                    Log.v(GM_AD, "TTAdSdk init "+code+" "+msg);
                }
            });
        }
    }



    /**
     * Uses the last type 2 entry as the unit id and requests an express banner sized width by
     * height. The first returned ad's view replaces the children of bannerContainer, on a white
     * background. Load errors and empty results only log; no Callback is involved.
     */
    public static void showBanner(final Activity activity, final ViewGroup bannerContainer, final int width, final int height) {
        Log.d(GM_AD, "showBanner");

       TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        for (TypeCode adUnitCode : adUnitCodes) {
            Log.v(GM_AD, "type="+adUnitCode.adver_type+" id="+adUnitCode.adver_id);
                if (adUnitCode.adver_type == 2) {
                    adUnitId = adUnitCode.adver_id;
                }
        }
        Log.v(GM_AD, "adUnitId="+adUnitId);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                // 模板广告期望的大小
                .setExpressViewAcceptedSize(width, height)

                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                                .setAutoPlayMuted(true)
                                .setAutoPlayPolicy(1)
                                .build())
                        .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder()
                            .downloadAppConfirmPolicy(2)
                            .build())
                        .setAllowShowCloseBtn(true)
                        .build())
                .setImageAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(GM_AD,"banner load fail: "+"errCode: " + code + ", errMsg: " + message+" adUnitId:"+adUnitId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends here and leaves the container unchanged.
                if (ads == null || ads.size() == 0) {
                    Log.d(GM_AD, "banner load success, but list is null");
                    return;
                }
                Log.d(GM_AD, "banner load success "+ads.size());
                mBannerAd = ads.get(0);
                mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(GM_AD, "banner clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(GM_AD, "banner showed");
                        // Dumps each key and value of the shown banner's media extra info to the
                        // debug log.
                        Map<String, Object> mediaExtraInfo = mBannerAd.getMediaExtraInfo();
                        Set<String> keys = mediaExtraInfo.keySet();
                        for (String key : keys) {
                            Log.d(GM_AD, "key:"+key+" value:"+mediaExtraInfo.get(key));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                        Log.d(GM_AD, "banner renderFail, errCode" + code + ", errMsg: " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                        Log.d(GM_AD, "banner render success");
                    }
                });
                //dislike设置
                mBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Log.d(GM_AD, "banner closed");
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                View bannerView = mBannerAd.getExpressAdView();
                Log.d(GM_AD, "bannerView width="
                );
                // Without a view or a container nothing is added, though the listeners set above
                // stay on mBannerAd.
                if (bannerView != null&&bannerContainer!=null) {
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(GM_AD, "click bannerview");
                        }
                    });

                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerView);
                    bannerContainer.setBackgroundColor(Color.WHITE);

                }

            }
        });
    }

    /**
     * Uses the last type 3 entry, asks for three feed ads and keeps only the first. Only an
     * express ad, as reported by manager.isExpress(), is rendered. On render success it goes into
     * feedContainer on a transparent background. A non-express ad is stored in mTTFeedAd but not
     * displayed by this method.
     */
    public static void showAdFeed(final Activity activity, final ViewGroup feedContainer, final int width, final int height) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        for (TypeCode adUnitCode : adUnitCodes) {
            if (adUnitCode.adver_type == 3) {
                adUnitId = adUnitCode.adver_id;
            }

        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(3)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                                .setAutoPlayMuted(true)
                                .setAutoPlayPolicy(1)
                                .build())
                        .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder()
                                .downloadAppConfirmPolicy(2)
                                .build())
                        .build())
                .build();


        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(GM_AD,"feed load fail, errCode: " + code + ", errMsg: " + message+" adUnitId:"+adUnitId);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    Log.d(GM_AD, "feed load success, but list is null");
                    return;
                }
                Log.d(GM_AD, "feed load success");
                mTTFeedAd = ads.get(0);
                mTTFeedAd.setDislikeCallback(activity, getDislikeCallback());
                MediationNativeManager manager = mTTFeedAd.getMediationManager();
                if (manager != null && manager.isExpress()) {

                    // The render listener is set before render() is called, so it is in place when
                    // rendering starts.
                    mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d(GM_AD, "feed express render fail, errCode: " + code + ", errMsg: " + msg);
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(GM_AD, "feed express click");
                        }

                        @Override
                        public void onAdShow() {

                            Log.d(GM_AD, "feed express show");
                        }


                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean showAd) {
                            Log.d(GM_AD, "feed express render success");

                            // mTTFeedAd is read at render time, so if a newer feed load has
                            // replaced it, the newer ad's view is the one added.
                            if (mTTFeedAd != null) {
                                Log.d(GM_AD, "feed width=" + mTTFeedAd.getAdViewWidth() + " height=" + mTTFeedAd.getAdViewHeight());
                                View feedAdView = mTTFeedAd.getAdView();
                                Log.d(GM_AD, "feed width="+feedAdView.getWidth()+" height="+feedAdView.getHeight());
                                feedContainer.removeAllViews();
                                feedContainer.addView(feedAdView);
                                feedContainer.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    });
                    mTTFeedAd.render();
                }

            }
        });
    }

    /**
     * Uses the last type 4 entry and loads a full-screen video. The video plays on activity as
     * soon as it is cached, and its events are only logged. Load errors log the shared adUnitId.
     */
    public static void showAdFullScreen(final  Activity activity) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        for (TypeCode adUnitCode : adUnitCodes) {
            if (adUnitCode.adver_type == 4) {
                adUnitId = adUnitCode.adver_id;
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setOrientation(1)
                .setAdCount(3)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true).setVolume(0.7f).setBidNotify(true)
                        .build())
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(GM_AD,"FullScreen load fail, errCode: " + code + ", errMsg: " + message+" adUnitId:"+adUnitId);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                // Only stores the ad; playback waits for the one-argument cached callback below.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(GM_AD, "InterstitialFull onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(GM_AD, "InterstitialFull onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(GM_AD, "InterstitialFull onAdClose");

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(GM_AD, "InterstitialFull onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(GM_AD, "InterstitialFull onSkippedVideo");
                    }
                });
                // Showing right after caching means each successful call plays one ad with no
                // separate show step.
                mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
            }
        });
    }



    /**
     * Returns a listener that only logs feed clicks, creative clicks and shows.
     */
    private static TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d(GM_AD, "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d(GM_AD, "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d(GM_AD, "feed show");
            }
        };
    }

    /**
     * Returns a dislike callback whose methods do nothing; showAdFeed attaches it to each loaded
     * feed ad.
     */
    private static TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {

            }

            @Override
            public void onCancel() {
            }
        };
    }

}
