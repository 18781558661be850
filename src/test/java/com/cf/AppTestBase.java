/*
 * Base for Robolectric tests. Before each test it takes the application and clears two private
 * static fields of GMAd by reflection. After each test it resets the test settings of
 * MdidSdkHelper, PayTask and TTRewardVideoAd. It also offers helpers that advance the main
 * looper's clock or poll until a value appears.
 */
package com.cf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cf.ad.GMAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Runs the app under Robolectric; GMAd's SDK state and the stand-ins' test settings start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void resetState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static SDK state would otherwise carry over between tests in one JVM; sInit goes back to
        // false and mTTRewardVideoAd to null.
        for (String name : new String[]{"sInit", "mTTRewardVideoAd"}) {
            Field field = GMAd.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("sInit") ? false : null);
        }
    }

    @After
    public void resetStandIns() {
        MdidSdkHelper.setTestOaid(null);
        PayTask.setTestResultStatus(null);
        // A valid reward is the default, so tests that don't touch it see one.
        TTRewardVideoAd.setTestRewardValid(true);
    }

    protected static void idle(long millis) {
        // idleFor runs every main-looper task due within the window on the paused clock. For
        // example, idle(1100) fires tasks delayed by up to 1.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for work of other threads (the config request, the payment) to reach the main thread.
     */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(0);
            T result = value.get();
            // null and Boolean.FALSE both count as not ready, so a Supplier<Boolean> such as
            // isFinishing works too. Each try idles the looper and then sleeps 25 ms, and the wait
            // gives up after 200 tries, about 5 s.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
