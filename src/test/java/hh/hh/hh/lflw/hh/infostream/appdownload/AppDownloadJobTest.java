/*
 * Runs one app download from tap to launch on top of AppDownloadTestSupport, which supplies the
 * app ad row, the network type, the recorded download request and the server's monitor log. Each
 * step waits for a visible effect before moving on, because the confirm dialog, the download
 * request, the installer Intent and the monitor requests all arrive asynchronously. After the
 * download completes, the test installs the package in the package manager and gives it a launcher
 * activity, so the ad's button can find and open the app.
 */
package hh.hh.hh.lflw.hh.infostream.appdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * On wifi a tap on the app-download ad (cp 1) asks to confirm, the APK comes from the server
 * through the system download manager, the system installer gets it through PrireRaFileProvider,
 * the download monitors are sent, and once the app is installed the button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadJobTest extends AppDownloadTestSupport {
    /**
     * The test installs this package near the end, and the button's open Intent is expected to
     * target its launcher activity.
     */
    private static final String PKG = "com.example.reader";

    @Test
    public void theAppAdDownloadsInstallsAndThenOpensTheApp() throws Exception {
        initSdk(config());
        // Wifi is set before the tap, since the confirm flow checked below is the one shown on
        // wifi.
        connect(ConnectivityManager.TYPE_WIFI);
        FragmentActivity activity = host().get();
        View row = showAppAdRow(activity);
        row.performClick();
        waitUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("下载并安装", "示例阅读.apk", "立即下载")));
        // The positive button is the one that starts the download request awaited next.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("the download", () -> download() != null);
        assertTrue(download().getUri().toString().endsWith("/apk/reader.apk"));
        assertTrue(texts(row).contains("下载中"));
        // Finishes the recorded request so that the SDK reacts to a completed download.
        completeDownload();

        Application app = RuntimeEnvironment.getApplication();
        // The installer is started from the application context, not from the host, and peek
        // leaves the Intent queued for the next line.
        waitUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The authority is the app's package plus this suffix, so the APK is served through the
        // SDK's own FileProvider.
        assertEquals(app.getPackageName() + ".prirera.fileprovider", apk.getAuthority());
        // Reading the URI through the content resolver must yield exactly the bytes of the
        // downloaded file.
        try (InputStream in = app.getContentResolver().openInputStream(apk)) {
            assertArrayEquals(Files.readAllBytes(new File(download().getDestination().getPath()).toPath()), in.readAllBytes());
        }
        // The three monitor paths are searched for in the server's request log turned into one
        // string.
        waitUntil("the download monitors", () -> {
            String sent = mServer.monitorRequests().toString();
            return sent.contains("/monitor/ds?id=ad_app") && sent.contains("/monitor/dc?id=ad_app")
                    && sent.contains("/monitor/is?id=ad_app");
        });

        // the user installed it: the button now opens the app
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN/LAUNCHER filter lets a launch Intent for the package resolve to this activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The download layout inside the row is the button; with the package installed, its click
        // is expected to start the app's main activity.
        row.findViewById(R.id.cards_bigImage_download_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(main, open.getComponent());
        // The label can change after the activity starts, hence the wait.
        waitUntil("the open button", () -> texts(row).contains("打开"));
    }
}
