/*
 * Robolectric tests call the native modules directly, the way JavaScript would, passing Map
 * getters as ReadableMap and no-op lambdas as Promise. A local HttpServer answers the network
 * side: GET gets random bytes as an APK, and any other method gets a small HTML snippet. Each test
 * starts a fresh MainActivity, so the module host and MainApplication.act are ready. The volatile
 * status and request fields let a test set the reply code and read what the server thread last
 * received. await polls while draining the main looper, because network and progress callbacks are
 * posted there.
 */
package com.albezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.albezo.module.OpenOtherAppMoudle;
import com.albezo.module.dialogMoudle.CustomDialogMoudle;
import com.albezo.module.dialogMoudle.DialogActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Plays JavaScript; a server on 127.0.0.1 plays the web. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
    /**
     * Found by its registered name; if the cast or the lookup failed, every test would fail at
     * construction.
     */
    private final OpenOtherAppMoudle openApp = (OpenOtherAppMoudle) host.getNativeModule("openApp");
    /**
     * 100000 bytes, filled in start from a Random with seed 1, so the downloaded file can be
     * compared byte for byte.
     */
    private final byte[] apk = new byte[100_000];
    private MainActivity main;
    private HttpServer server;
    private String url;
    /**
     * volatile because the server thread reads it while the test thread changes it, for example to
     * 500 or 404.
     */
    private volatile int status = 200;
    /**
     * The token header followed by the body, e.g. "t1" then {"money":"9"}; a request without that
     * header gives the text "null" in front.
     */
    private volatile String request;

    @Before
    public void start() throws Exception {
        // setup takes the activity through create, start and resume before any module is called.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new java.util.Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The method alone picks the reply: GET, as used for the download, gets the APK bytes,
            // and the recharge POST gets the HTML snippet.
            byte[] answer = exchange.getRequestMethod().equals("GET") ? apk : "<p>ok</p>".getBytes();
            request = exchange.getRequestHeaders().getFirst("hjsTokenKey") + new String(exchange.getRequestBody().readAllBytes());
            // The length is sent up front, so a 404 or 500 reply still carries a body; the client
            // decides on failure from the code alone.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The path ends in app.apk, and FileCallback names the saved file after that last segment.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/app.apk";
    }

    @After
    public void stop() {
        // A delay of 0 closes at once, so no port stays open across tests.
        server.stop(0);
    }

    /**
     * Tries up to 500 times, 10 ms apart (about 5 seconds in all), idling the main looper each
     * round so that posted callbacks run, then fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Robolectric records kill requests instead of ending the JVM, so this checks that record for
     * the test's own pid.
     */
    private static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void start_showsMainActivityWithBothModules() {
        // Shows that starting MainActivity leaves that activity in MainApplication.act.
        assertSame(main, MainApplication.act);
        assertTrue(host.getNativeModule("dialog") instanceof CustomDialogMoudle);
        assertNotNull(openApp);
    }

    @Test
    public void openLaunchesTheOtherAppOnlyWhenInstalled() {
        // With no such package installed, the call only shows a toast.
        openApp.open();
        assertEquals("尚未安装汇盈app", ShadowToast.getTextOfLatestToast());
        String other = "com.huiyingdai.apptest";
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = other;
        launcher.activityInfo.name = "Main";
        // The package must both be known and resolve a launcher intent before open starts it.
        shadowOf(app.getPackageManager()).addPackage(other);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(other), launcher);
        openApp.open();
        assertEquals(other, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void getAppVersionEmitsTheManifestVersion() {
        openApp.getAppVersion();
        // The ReactContext shown here logs each emit under the ReactNativeJS tag, so the event
        // name and value appear as log text.
        assertEquals("emit [versionName, 1.0]", ShadowLog.getLogsForTag("ReactNativeJS").get(0).msg);
    }

    @Test
    public void exitKills() {
        openApp.exit();
        assertTrue(killed());
    }

    private RehargeResultActivity recharge(String bankNo) throws Exception {
        // The Map getter serves as ReadableMap and the empty lambda as Promise, since both are
        // single-method interfaces here.
        openApp.goToRecharge(Map.of("token", "t1", "money", "9", "url", url, "bankNo", bankNo)::get, value -> {});
        RehargeResultActivity page = Robolectric.buildActivity(RehargeResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // At this point the latest dialog is the page's loading spinner, and waiting for it to
        // close means the POST has been answered.
        Dialog spinner = ShadowDialog.getLatestDialog();
        await(() -> !spinner.isShowing());
        return page;
    }

    @Test
    public void rechargeAndWithdrawPostJsonAndShowTheAnswer() throws Exception {
        // With bankNo "1" the title is recharge and the body holds only money; "62" gives the
        // withdrawal title and adds bankNo to the JSON.
        RehargeResultActivity page = recharge("1");
        assertEquals("充值", text(page, R.id.tv));
        assertEquals("t1{\"money\":\"9\"}", request);
        assertEquals("<p>ok</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        assertEquals("提现", text(recharge("62"), R.id.tv));
        assertTrue(request.contains("\"bankNo\":\"62\""));

        // A 500 reply makes BaseRequest call onError, so no HTML is loaded into the WebView.
        status = 500;
        page = recharge("1");
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void leavingThePageTellsJavaScriptToRefresh() throws Exception {
        RehargeResultActivity page = recharge("1");
        // The back icon and the system back key each send one back_update, so two log entries show
        // that neither path was skipped.
        page.findViewById(R.id.iv_back).performClick();
        recharge("1").onBackPressed();
        idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(2, ShadowLog.getLogsForTag("ReactNativeJS").size());
        assertEquals("emit [back_update, null]", ShadowLog.getLogsForTag("ReactNativeJS").get(1).msg);
    }

    private Dialog show(String flag) {
        // The data value is JSON text holding the download url and the message.
        String data = "{\"url\":\"" + url + "\",\"message\":\"新版本\"}";
        ((CustomDialogMoudle) host.getNativeModule("dialog")).show(Map.of("data", data, "flag", flag)::get, value -> {});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void click(Dialog dialog, String text) {
        // Only Button views count, because the title or message may contain the same text; one
        // second of looper time lets a delayed dismiss after an exit animation run.
        find(dialog, text).stream().filter(view -> view instanceof Button).findFirst().get().performClick();
        idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void forcedUpdateHasOnlyOkWhichOpensTheDownload() {
        Dialog dialog = show("1");
        // Of the title, the message and the cancel button, exactly two are found, so flag "1"
        // leaves out cancel.
        assertEquals(2, find(dialog, "提示").size() + find(dialog, "新版本").size() + find(dialog, "取消").size());
        click(dialog, "确定");
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));

        // Flag "0" offers cancel, which closes the dialog without starting any activity.
        dialog = show("0");
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Waits until DialogActivity finishes itself, which the tests expect after the download either
     * installs or fails.
     */
    private DialogActivity download() throws Exception {
        click(show("1"), "确定");
        DialogActivity page = Robolectric.buildActivity(DialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(page::isFinishing);
        return page;
    }

    @Test
    public void downloadShowsProgressThenInstallsTheFile() throws Exception {
        DialogActivity page = download();
        // FileCallback always reports once when current equals total, so the label ends at 100%.
        assertEquals("100.0%", text(page, R.id.tvProgress));
        assertTrue(text(page, R.id.netSpeed).endsWith("/S"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at the saved file, and that file must match the served
        // bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void downloadErrorShowsTheDialogAgain() throws Exception {
        // A 404 makes BaseRequest report an error instead of saving the file.
        status = 404;
        download();
        assertEquals("下载出错，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The dialog shows again after another looper pass, and with no cancel button, since the
        // flag was "1".
        idleMainLooper();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing() && find(again, "取消").isEmpty());
    }

    /**
     * Dismisses the update dialog, then presses back on a DialogActivity that was only created,
     * not started.
     */
    private void back(String flag) {
        show(flag).dismiss();
        Intent intent = new Intent(app, DialogActivity.class).putExtra("url", url);
        Robolectric.buildActivity(DialogActivity.class, intent).create().get().onBackPressed();
        idleMainLooper();
    }

    @Test
    public void backOnAForcedUpdateAsksToExit() {
        // After a non-forced dialog, back leaves no dialog showing.
        back("0");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After a forced dialog, back opens an exit confirmation, and the process is killed only
        // once OK is clicked.
        back("1");
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(1, find(exit, "确定退出应用吗？").size());
        assertFalse(killed());
        click(exit, "确定");
        assertTrue(killed());

        // Clearing the kill record shows that the "jtallet" broadcast on its own also kills the
        // process.
        ShadowProcess.reset();
        app.sendBroadcast(new Intent("jtallet"));
        idleMainLooper();
        assertTrue(killed());
    }
}
