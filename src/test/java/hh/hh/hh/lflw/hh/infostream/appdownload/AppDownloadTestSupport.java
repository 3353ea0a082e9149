/*
 * Shared steps for the app-download tests. showAppAdRow brings up the feed and scrolls until the
 * row titled APP_AD_TITLE is laid out. connect sets the active network and broadcasts the change.
 * download and completeDownload play the system's side of DownloadManager. Subclasses call initSdk
 * and connect before showing the row, then drive the row that comes back. download() reads the
 * single request the SDK enqueued. completeDownload writes the fetched bytes to that request's
 * destination before it marks the request successful, which is the order a real download reports
 * in.
 */
package hh.hh.hh.lflw.hh.infostream.appdownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewBaseAdapter;

/**
 * The app-download ad of channel 推荐 (item ad_app, on the list's second page) and the system's
 * part of a download: Robolectric's DownloadManager keeps the requests, and the test does what the
 * system would, fetching the file from the server stand-in into the request's destination and
 * setting its status.
 */
public abstract class AppDownloadTestSupport extends FeedTestSupport {
    /**
     * Matched both against adapter item titles and against the visible texts of child rows, so it
     * must equal the ad item's title exactly.
     */
    protected static final String APP_AD_TITLE = "示例阅读：每日好文，随时随地";

    /** The feed in a host Activity, scrolled down until the app-download ad is on screen. */
    protected static View showAppAdRow(FragmentActivity activity) {
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        // More than two items means the first page has arrived. shownList can be null before the
        // list is attached, so each poll checks for null first.
        waitUntil("the first page", () -> shownList(root) != null && shownList(root).getAdapter().getItemCount() > 2);
        RecyclerView list = shownList(root);
        // Scrolling to the last item makes the next page load, and the ad item is on that page.
        // appAdPosition stays -1 until the page is in the adapter.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> appAdPosition(list) >= 0);
        // An item being in the adapter does not mean its view exists. Jumping to its position
        // makes the RecyclerView bind a child for it.
        list.scrollToPosition(appAdPosition(list));
        waitUntil("the app ad on screen", () -> appAdRow(list) != null);
        return appAdRow(list);
    }

    /**
     * Returns the position of the first InfoStreamNewsBean in the adapter's data whose title
     * equals APP_AD_TITLE, or -1. The instanceof check skips other NewsCardItem types.
     */
    private static int appAdPosition(RecyclerView list) {
        List<NewsCardItem> data = ((RecyclerViewBaseAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof InfoStreamNewsBean && APP_AD_TITLE.equals(((InfoStreamNewsBean) data.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches only the children that are currently laid out, so it returns null for an ad that is
     * in the adapter but off screen.
     */
    private static View appAdRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(APP_AD_TITLE)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Connects the device to wifi or the mobile network and tells it as the system does. */
    protected static void connect(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Marks the given type, TYPE_WIFI or TYPE_MOBILE, as the connected active network. The
        // broadcast that follows is what lets receivers notice the change.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected static DownloadManager downloadManager() {
        return RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
    }

    /** The system's record of the one download the SDK asked for, or null. */
    protected static ShadowDownloadManager.ShadowRequest download() {
        // An empty Query matches every download, and try-with-resources closes the cursor. Only
        // the first row is read, so if there are several downloads the result is whichever comes
        // first.
        try (Cursor cursor = downloadManager().query(new DownloadManager.Query())) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            // The outer shadowOf turns the Request that ShadowDownloadManager kept into its
            // ShadowRequest, whose status and sizes the tests set directly.
            return shadowOf(shadowOf(downloadManager()).getRequest(id));
        }
    }

    /** The system fetches the file (through the proxy, as every request here) and reports success. */
    protected void completeDownload() throws IOException {
        // Needs an enqueued download. With none, download() returns null and the next line throws
        // NullPointerException.
        ShadowDownloadManager.ShadowRequest request = download();
        // The connection goes through an HTTP proxy on mServer's local port, which answers for the
        // request's host.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString())
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", mServer.port())));
        byte[] body;
        try (InputStream in = connection.getInputStream()) {
            body = in.readAllBytes();
        }
        File file = new File(request.getDestination().getPath());
        // The destination directory may not exist yet. mkdirs creates it and does nothing if it
        // already exists.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
        // Total size and bytes so far both equal the body length, so the download reads as
        // complete before its status turns successful.
        request.setTotalSize(body.length);
        request.setBytesSoFar(body.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }
}
