/*
 * Walks one app-download ad through its button states by driving the network and the
 * DownloadManager record from the test, and checks the row's text after each change.
 */
package hh.hh.hh.lflw.hh.infostream.appdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The download button's states: on the mobile network the DownloadDialog offers to wait for wifi (等WiFi);
 * when wifi comes the download starts (下载中); the system's pause shows 继续, its running again
 * 下载中, and its failure tells the user and shows 下载 again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonStatesTest extends AppDownloadTestSupport {

    @Test
    public void theButtonFollowsTheDownload() {
        initSdk(config());
        connect(ConnectivityManager.TYPE_MOBILE);
        FragmentActivity activity = host().get();
        View row = showAppAdRow(activity);
        row.performClick();
        waitUntil("the mobile-network dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog comes up because the device is on the mobile network. Its two choices are
        // 直接下载 and 等WiFi下载.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("直接下载", "等WiFi下载")));
        // Choosing the negative button leaves the row showing 等WiFi with no download enqueued,
        // which download() returning null confirms.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil("等WiFi", () -> texts(row).contains("等WiFi"));
        assertEquals(null, download());

        connect(ConnectivityManager.TYPE_WIFI);
        // Switching to wifi is enough to start the deferred download; no further tap is needed.
        waitUntil("the download on wifi", () -> download() != null && texts(row).contains("下载中"));

        // Each status set on the shadow request is what the SDK reads back from DownloadManager,
        // and the row text follows it.
        download().setStatus(DownloadManager.STATUS_PAUSED);
        waitUntil("继续", () -> texts(row).contains("继续"));
        download().setStatus(DownloadManager.STATUS_RUNNING);
        waitUntil("下载中 again", () -> texts(row).contains("下载中"));
        download().setStatus(DownloadManager.STATUS_FAILED);
        // After a failure the button shows 下载 again and a 下载失败 toast appears.
        waitUntil("下载", () -> texts(row).contains("下载"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
