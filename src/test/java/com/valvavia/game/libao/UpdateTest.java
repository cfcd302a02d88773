/*
 * Robolectric tests of the version-update flow: the check MainActivity runs at start, the menu's
 * update button, and the download that ends in an installer intent. The app reaches its servers
 * through the JVM HTTP proxy; versionServer starts an extra server whose data has a single version
 * line and points the proxy at it. Each started server is kept in versionServers and stopped after
 * the test, next to the base class's server. updateDialogAfter runs an action, then the looper
 * until a new update dialog shows; text reads a view's text from it. The download test then drives
 * the main looper one task at a time so every progress step of the notification is seen.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.valvavia.game.libao.service.DownloadApkService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardStubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ServerTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Servers from versionServer; ServerTestCase stops only its own, so these are stopped here.
     */
    private final List<CardStubServer> versionServers = new ArrayList<CardStubServer>();
    /**
     * A field, since the lambdas below assign it and a lambda cannot assign a local.
     */
    private MainActivity main;

    @After
    public void stopVersionServers() {
        for (CardStubServer s : versionServers) {
            s.stop();
        }
    }

    @Test
    public void newVersionAtStartIsDownloadedAndHandedToTheInstaller() throws InterruptedException {
        // With the default data file, starting MainActivity alone brings up the update dialog with
        // these notes.
        Dialog dialog = updateDialogAfter(() -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("1. 新增淘号次数显示；2. 优化礼包列表加载速度；3. 修复已知问题",
                text(dialog, R.id.tv_dialog_info));
        assertEquals("更新", text(dialog, R.id.btn_ok));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        // Other services may start first, so the queue is drained until DownloadApkService comes
        // up.
        Intent service = shadowOf(app).getNextStartedService();
        while (!DownloadApkService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // started without idling the looper, so that each step of a fast download is seen
        Robolectric.buildService(DownloadApkService.class, service).create().get().onStartCommand(service, 0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String progress = null;
        long deadline = System.currentTimeMillis() + 15000;
        // The loop ends when the installer activity has been started or after 15 s; while the
        // looper is idle it sleeps, since the download thread posts its work there.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
                continue;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            List<Notification> shown = shadowOf(nm).getAllNotifications();
            if (!shown.isEmpty()) {
                // The notification's RemoteViews are inflated with apply so the progress text can
                // be read; only the last value seen is kept.
                progress = ((TextView) shown.get(0).contentView.apply(app, null).findViewById(R.id.tv_progress))
                        .getText().toString();
            }
        }
        assertEquals("100%", progress);
        // Once the download is done the notification must be gone.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the installer is given must hold all 204800 bytes.
        assertEquals(204800, new File(install.getData().getPath()).length());
    }

    @Test
    public void startCheckCancelClosesTheAppOnlyWhenForced() throws IOException {
        updateDialogAfter(() -> main = Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog; with the default version data MainActivity keeps running.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // With this version line, cancel at the start check must finish MainActivity.
        versionServer("2 | 1.1.0 | 1 | libao_1.1.0.apk | 204800 | 必须更新");
        updateDialogAfter(() -> main = Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.btn_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuUpdateButtonChecksWithProgressAndAnswersEachCase() throws IOException {
        versionServer("1 | 1.0 | 0 | libao_1.0.apk | 1024 | -");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu button shows a ProgressDialog while checking, which must close when the answer
        // comes.
        main.findViewById(R.id.menu_update_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitUntil(() -> !progress.isShowing());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        versionServer("2 | 1.1.0 | 1 | libao_1.1.0.apk | 204800 | 必须更新");
        Dialog dialog = updateDialogAfter(() -> main.findViewById(R.id.menu_update_button).performClick());
        assertEquals("必须更新", text(dialog, R.id.tv_dialog_info));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        // Clearing recorded toasts makes sure the toast read below comes from this click.
        ShadowToast.reset();
        // With no active network the click must answer at once with the network-failure toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.menu_update_button).performClick();
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the action, then the looper until a new update dialog (view_dialog content) shows. */
    private static Dialog updateDialogAfter(Runnable action) {
        // The dialog shown before the action is kept so the wait cannot be met by an old dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Requiring tv_dialog_info skips dialogs without update content, such as the
        // ProgressDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_info) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A server from a copy of data.txt whose [version] section has only the given line; the app is sent to it. */
    private void versionServer(String versionLine) throws IOException {
        // Section headers are copied, and inside [version] only comment lines; the given line goes
        // right after the header, so it is that section's only entry.
        StringBuilder data = new StringBuilder();
        boolean inVersion = false;
        for (String line : Files.readAllLines(new File("stubs/server/data.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("[")) {
                inVersion = line.equals("[version]");
                data.append(line).append('\n');
                if (inVersion) {
                    data.append(versionLine).append('\n');
                }
            } else if (!inVersion || line.startsWith("#")) {
                data.append(line).append('\n');
            }
        }
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("data", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        CardStubServer s = CardStubServer.start(0, file);
        versionServers.add(s);
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
    }
}
