/*
 * Runs the app-download ad with the SDK in lock-screen mode and the keyguard reported locked. It
 * then checks toast de-duplication with no network, and dialog replacement on the mobile network.
 * The same download button is tapped throughout; only the network state changes between the two
 * halves.
 */
package hh.hh.hh.lflw.hh.infostream.appdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.ui.BaseDialog;

/**
 * In lock-screen mode, with the screen locked, the SDK's toasts (KeyguardToast) show, the
 * same text again within 2.5 s is not shown twice; its dialogs (BaseDialog) keep one per key, and
 * dismissAllDialog closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyguardJobTest extends AppDownloadTestSupport {

    @Test
    public void toastsAndDialogsInLockScreenMode() {
        initSdk(config().setKeyGuard(true));
        // isKeyguard reflects the setKeyGuard(true) config passed to initSdk.
        assertTrue(PrireRaStream.getInstance().isKeyguard());
        // A locked keyguard is the condition under which the lock-screen toasts and dialogs below
        // are checked.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        FragmentActivity activity = host().get();
        View button = showAppAdRow(activity).findViewById(R.id.cards_bigImage_download_layout);

        // no network: a tap tells so; a second tap at once shows no second toast, a later one does
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A null active network plus the broadcast makes the device read as offline, so the next
        // tap ends in the no-network toast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        button.performClick();
        waitUntil("the no-network toast", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // A second tap at once, with the same text. The count is checked only after 2.5 s have
        // passed, so a delayed duplicate would still be caught.
        button.performClick();
        // 2500 ms is the repeat window for identical text. Waiting past it by wall clock lets the
        // third tap's toast through.
        long repeatAllowed = System.currentTimeMillis() + 2500;
        waitUntil("2.5 s", () -> System.currentTimeMillis() > repeatAllowed);
        assertEquals(1, ShadowToast.shownToastCount());
        button.performClick();
        // The count going from 1 to 2 shows the earlier repeat was dropped, not delayed.
        waitUntil("the toast again", () -> ShadowToast.shownToastCount() == 2);

        // mobile network: each tap asks with the download dialog, which replaces the one shown
        connect(ConnectivityManager.TYPE_MOBILE);
        button.performClick();
        waitUntil("the download dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        // A second tap on the mobile network shows a new dialog. Comparing by identity with first
        // tells it apart from the one already shown.
        button.performClick();
        waitUntil("a second download dialog", () -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        // Dialogs are kept one per key, so showing the second one closed the first.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // Closes every tracked dialog of the activity for UNKNOWN_SCENE. Here second is the only
        // one still showing.
        BaseDialog.dismissAllDialog(activity, BaseDialog.UNKNOWN_SCENE);
        assertFalse(second.isShowing());
    }
}
