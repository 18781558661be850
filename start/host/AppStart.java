/*
 * Runs the app in one Robolectric test against a local config server. The server is started first
 * and Contansts.API_BASE is aimed at it. The launcher activity is then built, a dialog is awaited
 * and agreed to, and the activity that click starts is built as MainActivity. Five djPlugin calls
 * go through that activity's DartExecutor in order, each followed by simulated main-looper time,
 * and the server is stopped however the run ends.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cf.config.Contansts;
import com.cf.dsaibang.MainActivity;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The host: launches the app as Android does, under Robolectric, with the stub config server on
 * this machine, then plays the Dart side's part on djPlugin and prints what passes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        HttpServer server = ConfigServer.start(0, Paths.get("stubs/configserver/config.json"));
        Contansts.API_BASE = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity selector = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("launched " + launcher.getSimpleName());

            Dialog dialog = null;
            // The loop runs at most 100 rounds of 100 ms, about 10 s of real time, and ends as
            // soon as a dialog exists. Each sleep lets other threads progress, and idle then runs
            // whatever they posted to the main looper.
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
            }
            System.out.println("config: privacy=" + Contansts.PRIVACY_NEW + " csjdjx=" + Contansts.CSJDJX);
            dialog.findViewById(com.tencent.tmgp.xinhuluwa.dsaibang.R.id.agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(selector).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("opened " + main.getClass().getSimpleName());
            DartExecutor dart = main.getFlutterEngine().getDartExecutor();

            call(dart, "init", new HashMap<>());
            call(dart, "gminit", Map.of("appid", "5001121", "appname", "短剧", "hasZuanqian", false, "defaultIdx", 0));
            call(dart, "setconfig", Map.of("config_str",
                    "[{\"adver_id\":\"splash-1\",\"adver_type\":1},{\"adver_id\":\"reward-1\",\"adver_type\":0}]",
                    "reward_amount", 1));
            call(dart, "showsplashad", new HashMap<>());
            call(dart, "load_reward", Map.of("orderid", "order-1001", "uid", "u-1", "load_show", true));
            for (DartExecutor.Sent sent : dart.sentToDart()) {
                System.out.println("native -> dart: " + sent);
            }
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges, and being in
            // finally it runs even when a step above throws.
            server.stop(0);
        }
    }

    private static void call(DartExecutor dart, String method, Map<String, Object> args) {
        DartExecutor.Reply reply = dart.callFromDart("djPlugin", method, args);
        // This advances the main looper's clock by 10 s. Tasks due within that window therefore
        // run before the reply is printed and before the next call begins, for example a
        // CSJSplashAd close posted 2000 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("dart -> native: " + method + " " + args + " => " + reply);
    }
}
