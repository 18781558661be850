/*
 * Drives SelectorActivity's launch path against a local config server. It covers the config
 * request that rewrites Contansts, the privacy dialog and what agreeing or refusing does, the skip
 * on later launches, the permission screen, and the device ids and notification drama copied into
 * AppConfig.
 */
package com.cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cf.config.AppConfig;
import com.cf.config.Contansts;
import com.cf.dsaibang.MainActivity;
import com.cf.widget.PrivateDialog;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

public class SelectorActivityTest extends AppTestBase {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = ConfigServer.start(0, Paths.get("stubs/configserver/config.json"));
        Contansts.API_BASE = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both replaceable values are seeded with "old", so a test can tell whether a config reply
        // overwrote them.
        Contansts.PRIVACY_NEW = "old";
        Contansts.CSJDJX = "old";
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private SelectorActivity launch(Intent intent) {
        // setup runs the lifecycle through resume, so onCreate's work has already begun when the
        // test looks.
        return Robolectric.buildActivity(SelectorActivity.class, intent).setup().get();
    }

    private SelectorActivity launch() {
        // Uses the launcher intent, the same one a home-screen tap sends.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static PrivateDialog awaitDialog() throws InterruptedException {
        // The dialog appears only after the config request returns from its thread, so the test
        // polls for it.
        return (PrivateDialog) await(ShadowDialog::getLatestDialog);
    }

    private static Intent awaitStarted(SelectorActivity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private void agreed() {
        // A non-empty priUrl in _record marks the policy as agreed; laterLaunchSkipsDialog shows
        // that the dialog is then skipped.
        app.getSharedPreferences("_record", Context.MODE_PRIVATE).edit().putString("priUrl", "u").apply();
    }

    @Test
    public void launchTakesConfigFromServer() throws Exception {
        // The asserts below only hold if the config reply is applied before the dialog shows.
        launch();
        awaitDialog();
        assertEquals("https://privacy.example/policy.html", Contansts.PRIVACY_NEW);
        assertEquals("SDK_Setting_1.json", Contansts.CSJDJX);
    }

    @Test
    public void configFailureKeepsValuesAndGoesOn() throws Exception {
        // First failure: the server is restarted with target/no-settings.json, and PRIVACY_NEW
        // must stay "old".
        server.stop(0);
        server = ConfigServer.start(0, Paths.get("target/no-settings.json"));
        Contansts.API_BASE = "http://127.0.0.1:" + server.getAddress().getPort();
        launch();
        assertTrue(awaitDialog().isShowing());
        assertEquals("old", Contansts.PRIVACY_NEW);

        // Clearing the latest dialog makes the next await see only the new launch's dialog.
        ShadowDialog.reset();
        // Second failure: with the server stopped, the request can't connect at all.
        server.stop(0);
        launch();
        assertTrue(awaitDialog().isShowing());
        assertEquals("old", Contansts.CSJDJX);

        ShadowDialog.reset();
        // Third failure: a bare server on the loopback address with a hand-written handler.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/config", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // Declares 100 bytes but sends only '{' before closing, so the reply is truncated and
            // is not valid JSON.
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write('{');
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
        Contansts.API_BASE = "http://127.0.0.1:" + server.getAddress().getPort();
        launch();
        // In all three cases the dialog still shows, so none of these failures blocks the launch.
        assertTrue(awaitDialog().isShowing());
    }

    @Test
    public void privacyAgreeStoresUrlAndOpensMain() throws Exception {
        SelectorActivity activity = launch();
        // Agreeing stores the current PRIVACY_NEW as priUrl, starts MainActivity and finishes the
        // selector.
        awaitDialog().findViewById(R.id.agree).performClick();
        assertEquals(Contansts.PRIVACY_NEW,
                app.getSharedPreferences("_record", Context.MODE_PRIVATE).getString("priUrl", ""));
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyDisagreeStays() throws Exception {
        SelectorActivity activity = launch();
        PrivateDialog dialog = awaitDialog();
        View disagree = dialog.findViewById(R.id.disagree);
        // A normal launch shows the disagree button.
        assertEquals(View.VISIBLE, disagree.getVisibility());
        disagree.performClick();
        // Idling lets any posted work run before the test checks that nothing started.
        idle(0);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlySureStartHidesDisagree() throws Exception {
        // start needs an Activity as caller; the intent it starts is then replayed into the
        // selector.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).create().get();
        // true asks for the only-sure mode.
        SelectorActivity.start(caller, true);
        launch(shadowOf(caller).getNextStartedActivity());
        assertEquals(View.GONE, awaitDialog().findViewById(R.id.disagree).getVisibility());
    }

    @Test
    public void laterLaunchSkipsDialog() throws Exception {
        agreed();
        SelectorActivity activity = launch();
        // With priUrl stored, the selector goes straight to MainActivity and no dialog is created.
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void oldStampRequestsPermissionThenOpensMain() throws Exception {
        agreed();
        // A tk3 stamp 2 * 24 * 3600 * 1000 = 172800000 ms before now sends the launch through
        // PermissionActivity first.
        app.getSharedPreferences("sinfo", Context.MODE_PRIVATE).edit()
                .putLong("tk3", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).apply();
        SelectorActivity activity = launch();
        Intent request = awaitStarted(activity);
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        // The selector resets tk3 to 0 when it starts the permission request.
        assertEquals(0, app.getSharedPreferences("sinfo", Context.MODE_PRIVATE).getLong("tk3", -1));

        // The replayed intent creates PermissionActivity, which asks for READ_PHONE_STATE first.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Even a denial finishes the permission screen, and the selector then goes on to
        // MainActivity.
        permission.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permission.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentPermissionRequestSkipsSystemDialog() throws Exception {
        // A had_request_permission stamp of now, in account_file_name, makes requestPermission
        // skip the system dialog.
        app.getSharedPreferences("account_file_name", Context.MODE_PRIVATE).edit()
                .putLong("had_request_permission", System.currentTimeMillis()).apply();
        boolean[] called = {false};
        // Called with the application context; the array records whether the callback ran.
        PermissionActivity.requestPermission(app, () -> called[0] = true);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // No permission request was made, yet the callback ran and the screen finished.
        assertNull(shadowOf(permission).getLastRequestedPermission());
        assertTrue(called[0]);
        assertTrue(permission.isFinishing());
    }

    @Test
    public void deviceIdsAndNotificationDramaReachAppConfig() throws Exception {
        agreed();
        // The values stored in file drama reach AppConfig when the launch intent carries no drama.
        new com.cf.utils.Seference(app).savePreferenceData("drama", "dramaId", "d-stored");
        new com.cf.utils.Seference(app).savePreferenceData("drama", "title", "stored");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setImei("860000");
        // Without READ_PHONE_STATE the IMEI read fails and gives "".
        telephony.setReadPhoneStatePermission(false);

        awaitStarted(launch());
        // No OAID is set on MdidSdkHelper, so oaId is "".
        assertEquals("", AppConfig.oaId);
        assertEquals("", AppConfig.imei);
        assertEquals("aid-1", AppConfig.androidId);
        assertEquals("d-stored", AppConfig.dramaId);
        assertEquals("stored", AppConfig.title);

        // Second launch: an OAID is available and the permission is granted. The intent carries
        // its own drama, which must win over the stored one.
        MdidSdkHelper.setTestOaid("oaid-1");
        telephony.setReadPhoneStatePermission(true);
        Intent fromNotification = new Intent(app, SelectorActivity.class)
                .putExtra("dramaId", "d-noti").putExtra("title", "noti");
        awaitStarted(launch(fromNotification));
        assertEquals("oaid-1", AppConfig.oaId);
        assertEquals("860000", AppConfig.imei);
        assertEquals("d-noti", AppConfig.dramaId);
        assertEquals("noti", AppConfig.title);
    }
}
