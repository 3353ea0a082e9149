/*
 * Loads, fills and handles taps on a small floating view shown on a short-video page. On
 * construction it registers itself as the view's click listener. If the entity has an icon URL, it
 * loads the icon on a worker thread, then fills and shows the view on the UI thread. Icons are
 * cached in the activity's cache directory under the MD5 of their URL, and are checked against an
 * optional expected MD5 before being reused or saved. Expansion state lives in a shared preference
 * that this code only ever sets to false. A click tries the deeplinks before falling back to a
 * detail intent, and StatsAgent records which route was taken.
 */
package hh.hh.hh.lflw.hh.infostream.ui.crystalball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.StoreManager;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.download.DownloadManager;
import hh.hh.hh.lflw.hh.infostream.common.thread.NotImmediateWorkerPool;
import hh.hh.hh.lflw.hh.infostream.common.thread.UiThreadUtil;
import hh.hh.hh.lflw.hh.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.infostream.common.util.AppMarketUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.BitmapUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.ColorUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.MD5Util;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;

import java.io.File;
import java.util.List;

/**
 * <p>
 * Description  短视频页面的水晶球 helper
 * <p>
 */

public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private String mPosId;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    /**
     * init only schedules background work, so the constructor returns before any icon exists, and
     * the view stays as it was until fillBallView runs.
     */
    public SmallVideoCrystalBallHelper(@NonNull Activity ctx, @NonNull String posId, @NonNull SmallVideoCrystalBallView ballView, @NonNull BallEntity ballEntity) {
        mActivity = ctx;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        mBallView.setOnClickListener(this);
        init();
    }

    private void init() {
        // With no icon URL nothing is loaded, so this helper never fills or shows the view.
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            // 先去获取图标
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    // When loadIcon yields null (failed download, MD5 mismatch or failed write),
                    // the view is left untouched.
                    if (bmp != null) {
                        // Read on the worker thread. It defaults to expanded until the user has
                        // collapsed the view once.
                        final boolean viewExpand = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getBooleanPreferences("small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have been destroyed while the download ran;
                                // touching its views is skipped in that case.
                                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                    fillBallView(bmp, mBallEntity, viewExpand);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The listener persists only collapse events, so once the user collapses the view, every later
     * load starts collapsed.
     */
    private void fillBallView(@Nullable Bitmap bmp, @NonNull BallEntity ballEntity, boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + ballEntity);
        mBallView.setIcon(bmp);
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        // An unparseable or absent bgColor falls back to ARGB 0xCCE60000, whose alpha 0xCC (204 of
        // 255) is about 80% opaque.
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xCCE60000)); // 默认颜色
        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean expand) {
                if (!expand) {
                    InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });
        // 设置曝光
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get()
                        .append("posId", mPosId)
                        .append("viewExpand", viewExpand ? 1 : 0)
        );
    }

    /**
     * The file name is the MD5 of the URL, so a new URL maps to a new file. A changed iconMd5 for
     * the same URL invalidates the existing file.
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        // The path ends with a separator so the file name can be appended directly.
        String dirPath = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String iconFileName = MD5Util.getMD5String(iconUrl);
        String iconPath = dirPath + iconFileName;

        File icon = new File(iconPath);
        boolean exists = icon.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + exists);
        // 本地已存在并已下载过的
        if (exists && iconMd5 != null) {
            String md5 = MD5Util.getFileMD5String(icon);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + md5 + ", iconMd5:" + iconMd5);
            // The comparison ignores case, so upper- and lower-case hex digests match.
            if (!iconMd5.equalsIgnoreCase(md5)) {
                icon.delete();
                exists = false;
            }
        }
        // 如果不存在， 去下载图片
        if (!exists) {
            byte[] data = DownloadManager.getInstance(mActivity.getApplicationContext()).downloadBitmap(iconUrl, false);
            if (data != null) {
                boolean saveEnable = true;
                // With a null iconMd5, every successful download is saved without checking.
                if (iconMd5 != null) {
                    String md5 = MD5Util.getMD5String(data);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + md5 + ", iconMd5:" + iconMd5);
                    if (!iconMd5.equalsIgnoreCase(md5)) {
                        saveEnable = false;
                    }
                }
                // A mismatched download is neither saved nor shown, so exists stays false and null
                // is returned.
                if (saveEnable) {
                    boolean ret = StoreManager.saveDownloadFile(data, iconPath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + ret);
                    if (ret) {
                        // Only a successful write makes the icon readable from disk; a failed
                        // write also ends in null.
                        exists = true;
                    }
                }
            }

            // 去下载图片, MD5发生改变,删除原有文件夹下所有文件（除了当前正在操作的）icon
            File[] allFile = (new File(dirPath)).listFiles();
            // Cleanup runs after every download attempt, even a failed one. It deletes every other
            // file in the directory, so at most the current URL's icon stays cached. listFiles
            // returns null when the directory does not exist.
            if (allFile != null) {
                for (File f : allFile) {
                    if (!iconFileName.equals(f.getName())) {
                        FileUtils.delete(f);
                    }
                }
            }
        }

        if (exists) {
            // Decodes from the saved file rather than from the downloaded bytes, so the cache is
            // the single source.
            return BitmapUtils.decodeFileOriginal(iconPath);
        }
        return null;
    }

    /**
     * Collapses first, which persists the collapsed state through the listener when the view was
     * expanded, then resolves the target.
     */
    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            mBallView.collapse();
            // 1 url, 2：app, 3:market
            int finalPage = 1;
            // Deeplinks are tried in list order. For each one, a market launch is tried before an
            // app launch, and the first success stops the loop.
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String dl = mBallEntity.deeplink.get(i);
                    if (AppMarketUtils.startAppMarket(mActivity, dl)) {
                        finalPage = 3;
                        break;
                    } else if (CommonUtils.startApp(mActivity, dl)) {
                        finalPage = 2;
                        break;
                    }
                }
            }
            // Example: with deeplinks [a, b], where a fails both ways and b opens an app,
            // finalPage is 2 and no intent is sent. If all fail or the list is empty, finalPage
            // stays 1 and the url is opened.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }

            // 设置点击
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get()
                            .append("posId", mPosId)
                            .append("finalPage", finalPage)
            );
        }
    }

    /**
     * Builds an implicit intent for the detail URI limited to the host app's own package, carrying
     * the position id, page URL and channel id as extras.
     */
    private static final Intent toIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://prirera/detail"));
        intent.setPackage(PrireRaStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    /**
     * Gson-mapped config whose fields match the JSON keys via SerializedName.
     */
    public static class BallEntity {
        @SerializedName("iconUrl")
        String iconUrl;

        @SerializedName("iconMd5")
        String iconMd5;

        @SerializedName("txt")
        String txt;

        @SerializedName("bgColor")
        String bgColor;

        @SerializedName("url")
        String url;

        @SerializedName("deeplink")
        List<String> deeplink;

        /**
         * Requires an icon URL plus at least one destination. Example: an icon and deeplinks with
         * no url counts as enabled.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
        }

        /**
         * Any parse exception is printed and turned into null, so callers must null-check the
         * result.
         */
        public static BallEntity fromJson(String jsonStr) {
            try {
                return PrireRaStream.GSON.fromJson(jsonStr, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Leaves out iconMd5.
         */
        @Override
        public String toString() {
            return "BallEntity{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", txt='" + txt + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", url='" + url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    '}';
        }
    }
}
