/*
 * Drives the floating promo ball on a small-video page. On construction, if the entity has an icon
 * URL, a background worker gets the icon from a cache file named by the URL's MD5 (checked against
 * an optional expected MD5) or downloads it, then posts to the UI thread to fill the view and log
 * an impression. If there is no icon URL or no usable bitmap, this helper never fills the view or
 * makes it visible. A click collapses the ball, tries each deeplink first as a market link and
 * then as an app launch, and otherwise opens the entity URL in the app's own detail page. The
 * expanded state lives in a shared preference that defaults to true and is only ever set to false
 * here.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.crystalball;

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

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.StoreManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.download.DownloadManager;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.NotImmediateWorkerPool;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.UiThreadUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.a.infostream.common.util.AppMarketUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.BitmapUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.ColorUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.MD5Util;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;
    private String mPosId;

    public SmallVideoCrystalBallHelper(@NonNull Activity activity,
                                       @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView,
                                       @NonNull BallEntity entity) {
        this.mActivity = activity;
        this.mPosId = posId;
        this.mBallView = ballView;
        this.mBallEntity = entity;

        // The click listener is attached before the icon is loaded, so clicks are handled even
        // while the ball is still being filled.
        mBallView.setOnClickListener(this);

        init();
    }

    private void init() {
        // iconUrl
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            // The icon load does disk and network I/O, so it runs on the worker pool and only the
            // view updates go back to the UI thread.
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    if (bmp != null) {
                        // The preference is read on the worker thread so the UI runnable can use a
                        // ready value; once the user collapses the ball, every later ball starts
                        // collapsed.
                        final boolean viewExpand = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                                .getBooleanPreferences("small_video_crystal_ball_expand", true);

                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //注意：Activity的生命周期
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

    private void fillBallView(@Nullable Bitmap bmp,
                              @NonNull BallEntity entity,
                              boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + entity);

        mBallView.setIcon(bmp);

        // An empty or missing entity text falls back to a fixed default label.
        mBallView.setText(TextUtils.isEmpty(entity.txt) ? "打开App看视频更流畅" : entity.txt);

        // A missing or unparseable bgColor falls back to the given ARGB default.
        int color = ColorUtils.parseColor(entity.bgColor, 0xcce60000);
        mBallView.setBgColor(color);

        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);
        // Only a collapse is persisted, so the preference can move from true to false but this
        // code never resets it.
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean expand) {
                if (!expand) {
                    InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setBooleanPreferences(
                            "small_video_crystal_ball_expand", false);
                }
            }
        });

        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get()
                        .append("posId", mPosId)
                        .append("viewExpand", viewExpand ? 1 : 0)
        );
    }

    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        // Cache layout is cacheDir/smart_info/small_video_crystal_ball_icon/ plus the MD5 hex of
        // the icon URL, so each distinct URL gets its own file name.
        String destDir = mActivity.getCacheDir() + File.separator + "smart_info"
                + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String fileName = MD5Util.getMD5String(iconUrl);

        String destFileName = destDir + fileName;
        File file = new File(destFileName);
        boolean exist = file.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + exist);

        // A cached file is checked only when an expected MD5 is given; with a null iconMd5 any
        // existing file is used as is.
        if (exist && iconMd5 != null) {
            String md5 = MD5Util.getFileMD5String(file);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + md5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(md5)) {
                //文件损坏了，删除
                file.delete();
                exist = false;
            }
        }

        // This branch runs both when the file was never cached and when it failed the MD5 check.
        if (!exist) {
            byte[] bytes = null;
            // The download result is checked before saving, so a failed or mismatched download
            // leaves no file behind and the method returns null.
            if ((bytes = DownloadManager.getInstance(mActivity.getApplicationContext())
                    .downloadBitmap(iconUrl, false)) != null) {
                boolean valid = true;// only saved if the MD5 check passes

                if (iconMd5 != null) {
                    String md5 = MD5Util.getMD5String(bytes);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + md5 + ", iconMd5:" + iconMd5);
                    if (!iconMd5.equalsIgnoreCase(md5)) {
                        valid = false;
                    }
                }

                if (valid) {
                    boolean success = StoreManager.saveDownloadFile(bytes, destFileName);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + success);

                    if (success) {
                        exist = true;
                    }
                }

            }

            //删除老的
            File[] files = new File(destDir).listFiles();
            // Cleanup runs only when the current icon was not already valid on disk. For example,
            // when iconUrl changes from A to B, the file for A is removed here once B has been
            // fetched, and it is removed even if B's download fails.
            if (files != null) {
                for (File f : files) {
                    if (!fileName.equals(f.getName())) {
                        //删除
                        FileUtils.delete(f);
                    }
                }
            }
        }

        // The file is decoded only when it was verified or freshly saved; otherwise null is
        // returned and init shows nothing.
        if (exist) {
            return BitmapUtils.decodeFileOriginal(destFileName);
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            // Collapsing first means a click on an expanded ball also persists the collapsed state
            // through the view's listener.
            mBallView.collapse();

            int finalPage = 1;// 1:webpage
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                String deeplink;
                // Deeplinks are tried in list order and the first one that works wins. For
                // example, with [a, b], where a fails both checks and b opens a market, finalPage
                // becomes 3.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    deeplink = mBallEntity.deeplink.get(i);

                    if (AppMarketUtils.startAppMarket(mActivity, deeplink)) {
                        finalPage = 3;// market
                        break;
                    } else if (CommonUtils.startApp(mActivity, deeplink)) {
                        finalPage = 2;// app
                        break;
                    }
                }
            }

            // The web page is the fallback whenever the deeplink list is empty or none of its
            // entries could be started.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }

            // The click stat records which path was taken: 1 for the web page, 2 for an app, 3 for
            // a market.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get()
                            .append("posId", mPosId)
                            .append("finalPage", finalPage)
            );
        }
    }

    /**
     * Gson-mapped configuration of the ball; its fields are package-private and read directly by
     * the helper.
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
         * An entity is usable only with an icon URL and at least one target, either a url or a
         * non-empty deeplink list.
         */
        public boolean isEnable() {
            if (!TextUtils.isEmpty(iconUrl)
                    && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink))) {
                return true;
            }

            return false;
        }

        /**
         * Any parse exception is swallowed and reported as null, so callers must null-check the
         * result.
         */
        public static BallEntity fromJson(String json) {
            try {
                return PrireRaStream.GSON.fromJson(json, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public String toString() {
            // iconMd5 is left out of the string.
            return "BallEntity{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", txt='" + txt + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", url='" + url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    '}';
        }
    }

    /**
     * An implicit intent on a fixed detail URI, pinned to this app's package so only its own
     * activities can resolve it; the click path passes an empty channel id.
     */
    private static final Intent toIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();

        String intentUrl = "smartapp://prirera/detail";
        intent.setData(Uri.parse(intentUrl));
        intent.setPackage(PrireRaStream.getAppCtx().getPackageName());

        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);

        return intent;
    }

}
