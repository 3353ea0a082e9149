/*
 * Converts between database rows and InfoStreamNewsBean, checks whether a column exists during
 * upgrades, and gives UI code asynchronous entry points to DbFavorite and DbHistory. Each async
 * method runs the synchronized DbFavorite or DbHistory call on ThreadUtils' thread pool. When
 * there is a result, it is handed to the callback through setArg and posted to the UI thread.
 * toContentValues and cursorToNews are the two halves of the row mapping and must cover the same
 * columns; status and modified are handled by neither.
 */
package hh.hh.hh.lflw.hh.a.infostream.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.ThreadUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;

import java.util.List;

@SuppressWarnings("all")
public class DbUtils {
    static final String TAG = "DbUtils";

    /**
     * Runs a query that returns no rows but still exposes the table's column names, then looks the
     * column up. A missing column gives index -1, and a failing query, such as one against an
     * absent table, is logged and gives false.
     */
    public static boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "checkColumnExist..." + e.getMessage());
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }

    @NonNull
    public static InfoStreamNewsBean cursorToNews(Cursor cursor, @NonNull InfoStreamNewsBean bean) {
        int _ID = cursor.getInt(cursor.getColumnIndex(DbSettings.News._ID));

        String customId = cursor.getString(cursor.getColumnIndex(DbSettings.News.customId));

        String title = cursor.getString(cursor.getColumnIndex(DbSettings.News.title));
        String author = cursor.getString(cursor.getColumnIndex(DbSettings.News.author));
        String authorIconUrl = cursor.getString(cursor.getColumnIndex(DbSettings.News.authorIconUrl));

        String imageUrlsJson = cursor.getString(cursor.getColumnIndex(DbSettings.News.imageUrls));
        String contentClickUrl = cursor.getString(cursor.getColumnIndex(DbSettings.News.contentClickUrl));

        String label = cursor.getString(cursor.getColumnIndex(DbSettings.News.label));

        String vUrl = cursor.getString(cursor.getColumnIndex(DbSettings.News.vUrl));
        String vThumbUrl = cursor.getString(cursor.getColumnIndex(DbSettings.News.vThumbUrl));
        long vDur = cursor.getLong(cursor.getColumnIndex(DbSettings.News.vDur));
        int vPlayCounts = cursor.getInt(cursor.getColumnIndex(DbSettings.News.vPlayCounts));
        int viewType = cursor.getInt(cursor.getColumnIndex(DbSettings.News.viewType));
        long createDate = cursor.getLong(cursor.getColumnIndex(DbSettings.News.createDate));
        long updateTime = cursor.getLong(cursor.getColumnIndex(DbSettings.News.updateTime));

        int cpId = cursor.getInt(cursor.getColumnIndex(DbSettings.News.cpId));
        String cpKey = cursor.getString(cursor.getColumnIndex(DbSettings.News.cpKey));
        String cpSrc = cursor.getString(cursor.getColumnIndex(DbSettings.News.cpSrc));
        String deeplink = cursor.getString(cursor.getColumnIndex(DbSettings.News.deeplink));


        {
            bean.set_ID(_ID);
            bean.setCustomId(customId);
            bean.setTitle(title);
            bean.setOrigin(author);
            bean.setIconUrl(authorIconUrl);
            // imageUrls holds the JSON written by toContentValues and is parsed back into a list
            // of strings with GsonUtils.fromJsonSafe.
            List<String> images = GsonUtils.fromJsonSafe(imageUrlsJson, new TypeToken<List<String>>() {
            }.getType());
            bean.setImages(images);
            bean.setClickUrl(contentClickUrl);
            bean.setLabel(label);
            bean.setVideo(vUrl);
            bean.setVideoThumbUrl(vThumbUrl);

            //时长小于3000时按秒处理，转换为毫秒
            bean.setVideoDuration(vDur < 3000 ? vDur * 1000 : vDur);
            bean.setPlayCounts(vPlayCounts);
            bean.setItemViewType(viewType);
            // createDate, the time the row was written, becomes the bean's fav date for history
            // rows as well as favorites.
            bean.setFavDate(createDate);
            bean.setNewsUpdateTime(updateTime);

            bean.setAccessCp(cpId);
            bean.setCpKey(cpKey);
            bean.setCpSrc(cpSrc);
            bean.setCustomIntent(deeplink);
        }
        return bean;
    }

    @NonNull
    public static ContentValues toContentValues(InfoStreamNewsBean news) {
        ContentValues cv = new ContentValues();
        cv.put(DbSettings.News.customId, news.getCustomId());
        cv.put(DbSettings.News.title, news.getTitle());

        cv.put(DbSettings.News.author, news.getNewsAuthor());
        cv.put(DbSettings.News.authorIconUrl, news.getIconUrl());

        //数据库里将List<String>转换为String存储
        List<String> imageUrlList = news.getImageUrlList();
        String imageUrlsJson = GsonUtils.toJson(imageUrlList);
        cv.put(DbSettings.News.imageUrls, imageUrlsJson);

        cv.put(DbSettings.News.contentClickUrl, news.getClickUrl());
        cv.put(DbSettings.News.label, news.getLabel());

        cv.put(DbSettings.News.vUrl, news.getVideoUrl());
        cv.put(DbSettings.News.vThumbUrl, news.getVideoThumbUrl());
        // Written as held on the bean; only cursorToNews applies the seconds-to-milliseconds rule
        // for values under 3000.
        cv.put(DbSettings.News.vDur, news.getVideoDuration());
        cv.put(DbSettings.News.vPlayCounts, news.getPlayCounts());
        cv.put(DbSettings.News.viewType, news.getItemViewType());

        // createDate is always now rather than a bean value, so each insert or update refreshes
        // it; both the history and favorites lists sort on it.
        cv.put(DbSettings.News.createDate, System.currentTimeMillis());
        cv.put(DbSettings.News.updateTime, news.getNewsUpdateTime());

        cv.put(DbSettings.News.cpId, news.getAccessCp());
        cv.put(DbSettings.News.cpKey, news.getCpKey());
        cv.put(DbSettings.News.cpSrc, news.getCpSrc());
        cv.put(DbSettings.News.deeplink, news.getCustomIntent());
        return cv;
    }

    /**
     * Runs the favorites query on the thread pool and posts the callback with the list, possibly
     * empty, to the UI thread.
     */
    public static void queryFavorites(FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(cb.setArg(DbFavorite.queryFavorites()));
            }
        });
    }

    /**
     * The callback receives true when some row has status 1.
     */
    public static void checkFavoriteExist(FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(cb.setArg(DbFavorite.checkFavoriteExist()));
            }
        });
    }

    /**
     * The callback receives whether any favorite row, of any status, has this customId.
     */
    public static void checkFavoriteStatus(String customId, FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(cb.setArg(DbFavorite.checkFavoriteStatus(customId)));
            }
        });
    }

    /**
     * The insert runs later on the pool, and nothing reports when it has finished.
     */
    public static void insertFavorite(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.insertFavorite(baseNews);
            }
        });
    }

    /**
     * The delete runs later on the pool with no completion callback.
     */
    public static void deleteFavorite(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.deleteFavorite(baseNews);
            }
        });
    }

    /**
     * Inserts when favStatus is true and deletes by customId otherwise. It then posts endAction to
     * the UI thread after the write returns, so UI code can refresh knowing the change has been
     * made.
     */
    public static void updateFavorite(InfoStreamNewsBean bean, boolean favStatus, @Nullable Runnable endAction) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (favStatus) {
                    DbFavorite.insertFavorite(bean);
                } else {
                    DbFavorite.deleteFavorite(bean);
                }
                if (endAction != null) {
                    ThreadUtils.runOnUIThread(endAction);
                }
            }
        });
    }

    public static void queryHistory(FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // History is capped at this many rows.
                int limit = 100;
                List<InfoStreamNewsBean> result = DbHistory.queryHistory(limit);
                // The callback is posted before trimming, so the UI gets the list without waiting
                // for the delete.
                ThreadUtils.runOnUIThread(cb.setArg(result));
                // Reaching the limit means older rows may exist. Deleting every row not in the
                // returned list leaves only these newest, so 130 rows become 100. When fewer come
                // back, the table holds no other rows and no delete is needed.
                if (result.size() >= limit) {
                    DbHistory.deleteOutOfRange(result);
                }
            }
        });
    }

    /**
     * Records a visit off the UI thread; an existing row with the same customId is updated instead
     * of duplicated.
     */
    public static void insertOrUpdateHistory(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertOrUpdateHistory customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbHistory.insertOrUpdateHistory(baseNews);
            }
        });
    }

    /**
     * Empties the history table on the pool, with no completion callback.
     */
    public static void clearAllHistory() {
        DebugLogUtil.d(TAG, "clearAllHistory");
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbHistory.deleteAll();
            }
        });
    }

}
