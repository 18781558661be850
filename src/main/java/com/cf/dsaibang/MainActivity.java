/*
 * Hosts the Flutter UI and connects its splash-ad requests to GMAd. configureFlutterEngine
 * registers EventChannelPlugin with a Callback. Its showSpFlashAd waits one second, lays a
 * full-screen FrameLayout over the Flutter view and asks GMAd to fill it. The first dismiss or
 * fail ends the splash and answers Flutter's pending call with "finish", and hideRunnable does the
 * same after 3.5 s unless an ad shows first. endSpFlash sets block, then hides and detaches the
 * overlay, so later splash requests are dropped. Resume and pause are forwarded to AnalysisImpl
 * and GMAd, and onActivityResult relays a result string back to Flutter.
 */
package com.cf.dsaibang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cf.ad.GMAd;
import com.cf.analysis.AnalysisImpl;
import com.cf.flutter_duanju.EventChannelPlugin;
import com.cf.shanyan.ShanyanPlugin;
import com.cf.widget.AdViewPlugin;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity implements Handler.Callback {


    /**
     * Created in configureFlutterEngine and null until then, which is why onActivityResult checks
     * it.
     */
    public EventChannelPlugin channelPlugin;

    /**
     * Set by endSpFlash and never cleared, so once the splash has ended every later delayed splash
     * task returns at once.
     */
    boolean block=false;

    /**
     * Latest splash overlay. Each showSpFlashAd run overwrites it, and endSpFlash detaches it but
     * keeps the reference, so hideRunnable can still reach it.
     */
    ViewGroup spView=null;

    /**
     * 1000*60*10 = 600000 ms, that is ten minutes.
     */
    long time=1000*60*10;
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // These Callback methods run when Flutter sends showsplashad, hidesplashad or autoLogout
        // over the plugin's channel.
        channelPlugin=new EventChannelPlugin(this, new EventChannelPlugin.Callback() {
            @Override
            public void showSpFlashAd() {

                // Posted on handler with a 1000 ms delay; the block check inside decides whether
                // the splash still goes ahead when the task runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        Log.v("gmad","showSpFlashAd");
                        // Read when the task runs, not when it was posted, so an endSpFlash that
                        // arrives during the one-second delay still cancels the splash.
                        if(block){
                            return;
                        }

                        // A fresh overlay on each run; since the field is overwritten,
                        // hideRunnable and endSpFlash only reach the newest one.
                        spView=new FrameLayout(MainActivity.this);
                        spView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

                        // If content has no first child, spView is never attached, yet it is still
                        // handed to GMAd and the fallback is still scheduled on it.
                        ViewGroup content = findViewById(android.R.id.content);
                        ViewGroup flutterView = (ViewGroup)content.getChildAt(0);
                        if(flutterView!=null) {
                            flutterView.addView(spView);
                        }
                        //首先展示闪屏广告
                        GMAd.showSplashAd(MainActivity.this, spView, new GMAd.Callback() {

                            // Per-request guard: whichever of onDismiss or onFail comes first ends
                            // the splash and answers Flutter, and any later call from the same
                            // request is ignored.
                            boolean dismissed = false;

                            @Override
                            public void onDismiss() {
                                if(dismissed) {
                                    return;
                                }
                                // endSpFlash sets block and removes the overlay before "finish" is
                                // sent; result only answers a call that has not been answered yet.
                                endSpFlash();
                                channelPlugin.result("finish");
                                dismissed = true;
                            }

                            @Override
                            public void onFail() {
                                if(dismissed) {
                                    return;
                                }
                                endSpFlash();
                                channelPlugin.result("finish");
                                dismissed = true;
                            }

                            @Override
                            public void onShowAd(int reqType, String adUnitId, String ecpm, String sdk) {

                                // Sends the ad details to Dart as a JSON string, then cancels the
                                // fallback so a shown ad is not hidden by it.
                                channelPlugin.callback("onShowAd", adUnitId, ecpm, sdk);
                                spView.removeCallbacks(hideRunnable);
                            }

                            @Override
                            public void onFinish(int reqType, String adUnitId) {
                                // Finish events carry empty ecpm and sdk fields.
                                channelPlugin.callback("onFinish", adUnitId, "", "");
                            }

                            @Override
                            public void onReward(String billno) {

                            }


                        });

                        // Fallback: 4500 - 1000 = 3500 ms after the request, which is 4500 ms
                        // after showSpFlashAd, hide the splash and report finish unless an ad has
                        // shown or the splash has ended.
                        spView.postDelayed(hideRunnable,4500-1000);
                    }
                },1000);

            }

            @Override
            public void endSpFlash() {
                // Set first and never reset, so after this no overlay is built again, even for a
                // new showsplashad call.
                block=true;
                // Null only if no splash task has run yet; in that case only block changes.
                if(spView!=null){
                    spView.setVisibility(View.GONE);
                    // The fallback is cancelled while spView is still attached, so it can't answer
                    // a later call.
                    spView.removeCallbacks(hideRunnable);
                    ViewGroup content = findViewById(android.R.id.content);
                    ViewGroup view = (ViewGroup) content.getChildAt(0);
                    if(view!=null) {
                        // Detached from the same content child it was added to; if that child is
                        // missing, the overlay is only hidden.
                        view.removeView(spView);
                    }
                }
            }

            @Override
            public void autoLogout() {


            }
        });
        // Adding the plugin calls its onAttachedToEngine, which opens the djPlugin channel that
        // every call back to Dart goes through.
        flutterEngine.getPlugins().add(channelPlugin);
        Log.v("kk","------>add plugin");

        flutterEngine.getPlugins().add(new AdViewPlugin());
        flutterEngine.getPlugins().add(new ShanyanPlugin());
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalysisImpl.onResume(this);
        // GMAd is told about the resume after the Flutter activity and analytics have handled it.
        GMAd.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisImpl.onPause(this);
        GMAd.onPause(this);
    }

    Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GMAd's overlays, over the Flutter view, which stays content's first child.
        addContentView(getLayoutInflater().inflate(R.layout.main_overlay, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Handler on the creating thread's looper with this activity as its Callback; since
        // handleMessage does nothing, only posted Runnables have an effect.
        handler=new Handler(this);
        Log.v("kkk","onCreate");

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a splash task still waiting out its delay; hideRunnable is posted on spView, not
        // here, so it is not removed by this call.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 and a non-null Intent is relayed; its "result"
        // extra answers Flutter's pending call if that call is still unanswered.
        if(requestCode==1 && resultCode==1){
            if(data!=null){
                String result=data.getStringExtra("result");
                if(channelPlugin!=null){
                    channelPlugin.result(result);
                }
            }
        }
    }

    @Override
    public void onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Marks every message as handled without acting on it.
        return true;
    }

    /**
     * Fallback posted on spView 3500 ms after the ad request. It hides the overlay without
     * detaching it and sends "finish", which does nothing if onDismiss or onFail already answered.
     * Any exception from result is swallowed.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (spView != null) {
                spView.setVisibility(View.GONE);
            }
            try{
                channelPlugin.result("finish");
            }catch (Exception e){

            }

        }
    };

}
