/*
 * Maps between InfoStreamNewsBean and table rows, checks whether a column exists for schema
 * upgrades, and wraps the DbFavorite and DbHistory calls for use from the UI. Each async wrapper
 * runs the synchronized database call on a thread pool. Where a result exists, it hands the result
 * to the callback through setArg and posts that callback to the UI thread. Writes return nothing
 * to the caller, except updateFavorite, which can post a completion action. toContentValues and
 * cursorToNews are the two directions of the same column mapping, and the inserts, updates and
 * reads all go through them.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.ThreadUtils;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.News;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.util.List;

public class DbUtils {
    static final String TAG = "DbUtils";

    /**
     * LIMIT 0 returns no rows, but the cursor still carries the table's column names, and
     * getColumnIndex gives -1 for an unknown name. If the query throws, for example because the
     * table is missing, the result is false.
     */
    public static boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && (cursor.getColumnIndex(columnName) != -1);
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "checkColumnExist..." + e.getMessage());
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }

    /**
     * Copies the cursor's current row into the given bean and returns that same bean. The cursor
     * must sit on a row and carry every column read here, as the null-projection queries in
     * DbFavorite and DbHistory do.
     */
    @NonNull
    public static InfoStreamNewsBean cursorToNews(Cursor cursor, @NonNull InfoStreamNewsBean bean) {
        int _ID = cursor.getInt(cursor.getColumnIndex(News._ID));
        String customId = cursor.getString(cursor.getColumnIndex(News.customId));
        String title = cursor.getString(cursor.getColumnIndex(News.title));
        String author = cursor.getString(cursor.getColumnIndex(News.author));
        String authorIconUrl = cursor.getString(cursor.getColumnIndex(News.authorIconUrl));
        String imageUrlsJson = cursor.getString(cursor.getColumnIndex(News.imageUrls));
        String contentClickUrl = cursor.getString(cursor.getColumnIndex(News.contentClickUrl));
        String label = cursor.getString(cursor.getColumnIndex(News.label));
        String vUrl = cursor.getString(cursor.getColumnIndex(News.vUrl));
        String vThumbUrl = cursor.getString(cursor.getColumnIndex(News.vThumbUrl));
        long vDur = cursor.getLong(cursor.getColumnIndex(News.vDur));
        int vPlayCounts = cursor.getInt(cursor.getColumnIndex(News.vPlayCounts));
        int viewType = cursor.getInt(cursor.getColumnIndex(News.viewType));
        long createDate = cursor.getLong(cursor.getColumnIndex(News.createDate));
        long updateTime = cursor.getLong(cursor.getColumnIndex(News.updateTime));
        int cpId = cursor.getInt(cursor.getColumnIndex(News.cpId));
        String cpKey = cursor.getString(cursor.getColumnIndex(News.cpKey));
        String cpSrc = cursor.getString(cursor.getColumnIndex(News.cpSrc));

        String deeplink = cursor.getString(cursor.getColumnIndex(News.deeplink));

        bean.set_ID(_ID);
        bean.setCustomId(customId);
        bean.setTitle(title);
        bean.setOrigin(author);
        bean.setIconUrl(authorIconUrl);
        // The image list is stored as JSON text written by toContentValues and is parsed back into
        // a List<String> here.
        List<String> images = GsonUtils.fromJsonSafe(imageUrlsJson, new TypeToken<List<String>>() {
        }.getType());
        bean.setImages(images);
        bean.setClickUrl(contentClickUrl);
        bean.setLabel(label);
        bean.setVideo(vUrl);
        bean.setVideoThumbUrl(vThumbUrl);
        // Durations below 3000 are scaled by 1000 and larger ones are kept as they are; for
        // example, 125 becomes 125000, while 4500 stays 4500.
        bean.setVideoDuration(vDur < 3000L ? (vDur * 1000L) : vDur);
        bean.setPlayCounts(vPlayCounts);
        bean.setItemViewType(viewType);
        // createDate holds the time the row was written, so it becomes the favorite date on the
        // bean.
        bean.setFavDate(createDate);
        bean.setNewsUpdateTime(updateTime);
        bean.setAccessCp(cpId);
        bean.setCpKey(cpKey);
        bean.setCpSrc(cpSrc);
        bean.setCustomIntent(deeplink);
        return bean;
    }

    /**
     * The values omit _ID and status, so inserts receive a fresh id and the status default, and
     * updates keep the existing id. createDate is always set to the current time, so both inserts
     * and updates restamp it.
     */
    @NonNull
    public static ContentValues toContentValues(InfoStreamNewsBean news) {
        ContentValues cv = new ContentValues();
        cv.put(News.customId, news.getCustomId());
        cv.put(News.title, news.getTitle());
        cv.put(News.author, news.getNewsAuthor());
        cv.put(News.authorIconUrl, news.getIconUrl());
        // The list is stored as JSON text in a single column; cursorToNews parses it back.
        String imageUrlsJson = GsonUtils.toJson(news.getImageUrlList());
        cv.put(News.imageUrls, imageUrlsJson);
        cv.put(News.contentClickUrl, news.getClickUrl());
        cv.put(News.label, news.getLabel());
        cv.put(News.vUrl, news.getVideoUrl());
        cv.put(News.vThumbUrl, news.getVideoThumbUrl());
        cv.put(News.vDur, news.getVideoDuration());
        cv.put(News.vPlayCounts, news.getPlayCounts());
        cv.put(News.viewType, news.getItemViewType());
        cv.put(News.createDate, System.currentTimeMillis());
        cv.put(News.updateTime, news.getNewsUpdateTime());
        cv.put(News.cpId, news.getAccessCp());
        cv.put(News.cpKey, news.getCpKey());
        cv.put(News.cpSrc, news.getCpSrc());
        cv.put(News.deeplink, news.getCustomIntent());
        return cv;
    }

    /**
     * The query runs on the pool; setArg binds the result list to the callback, which then runs on
     * the UI thread.
     */
    public static void queryFavorites(final FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(cb.setArg(DbFavorite.queryFavorites()));
            }
        });
    }

    public static void checkFavoriteExist(final FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(cb.setArg(DbFavorite.checkFavoriteExist()));
            }
        });
    }

    public static void checkFavoriteStatus(final String customId, final FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(cb.setArg(DbFavorite.checkFavoriteStatus(customId)));
            }
        });
    }

    /**
     * Logs on the caller's thread, then writes on the pool, with no completion signal.
     */
    public static void insertFavorite(final InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.insertFavorite(baseNews);
            }
        });
    }

    public static void deleteFavorite(final InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.deleteFavorite(baseNews);
            }
        });
    }

    /**
     * true inserts and false deletes, through the same DbFavorite methods. endAction, when given,
     * is posted to the UI thread only after the write returns, so it sees the updated table.
     */
    public static void updateFavorite(final InfoStreamNewsBean bean, final boolean favStatus, @Nullable final Runnable endAction) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (favStatus) {
                    //收藏
                    DbFavorite.insertFavorite(bean);
                } else {
                    //取消收藏
                    DbFavorite.deleteFavorite(bean);
                }
                if (endAction != null) {
                    ThreadUtils.runOnUIThread(endAction);
                }
            }
        });
    }

    public static void queryHistory(final FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Up to 100 history rows are read, and the same number defines how many rows
                // survive trimming.
                final int limit = 100;
                final List<InfoStreamNewsBean> result = DbHistory.queryHistory(limit);
                ThreadUtils.runOnUIThread(cb.setArg(result));
                // The trim runs after the callback is posted, on the pool thread. For example,
                // with 130 stored rows the newest 100 are delivered and the 30 older ones are
                // deleted. Fewer than 100 rows means nothing is deleted.
                if (result.size() >= limit) {
                    DbHistory.deleteOutOfRange(result);
                }
            }
        });
    }

    public static void insertOrUpdateHistory(final InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertOrUpdateHistory customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // All insert-or-update logic, including the existence check, stays inside
                // DbHistory's locked method.
                DbHistory.insertOrUpdateHistory(baseNews);
            }
        });
    }

    public static void clearAllHistory() {
        DebugLogUtil.d(TAG, "clearAllHistory");
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Every History row is removed, and the caller gets no callback.
                DbHistory.deleteAll();
            }
        });
    }

}
