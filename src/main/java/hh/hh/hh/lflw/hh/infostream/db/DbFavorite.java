/*
 * Synchronized static helpers that read and write the Favorites table through the app's
 * ContentResolver, converting rows to and from InfoStreamNewsBean with DbUtils. Reads and writes
 * go through the same class lock, so only one of these calls runs at a time. The listing and
 * non-empty checks count only rows whose status is 1. The membership check, by contrast, looks at
 * any row with the given customId. Query failures are logged and turned into false or an empty
 * list, while insert and delete let exceptions reach the caller.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.Favorites;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.News;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public class DbFavorite {
    static final String TAG = "DbFavorite";

    /**
     * 检查收藏是否存在
     */
    static synchronized boolean checkFavoriteExist() {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean result = false;
        try {
            // The status column defaults to 1 in the schema and inserts never set it, so every
            // inserted favorite matches this filter.
            String selection = Favorites.status + " = 1 ";
            cursor = cr.query(Favorites.CONTENT_URI, null, selection, null, null);
            // At least one matching row gives true; a null cursor or zero rows leaves false, and
            // an exception thrown by the query also ends as false.
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            } else {
                DebugLogUtil.d(TAG, "checkFavoriteEmpty cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteEmpty", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }

    /**
     * Returns favorites with the newest createDate first. toContentValues stamps createDate with
     * the insert time, so the most recently favorited items come first. The result is an empty
     * list, never null, when the cursor is null or the query throws.
     */
    static synchronized List<InfoStreamNewsBean> queryFavorites() {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> list = new ArrayList<>();
        try {
            String sortOrder = News.createDate + " desc";
            String selection = Favorites.status
                    + " = 1";
            cursor = cr.query(Favorites.CONTENT_URI, null, selection, null, sortOrder);
            if (cursor != null) {
                DebugLogUtil.d(TAG, "queryFavorites getCount:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    InfoStreamNewsBean baseNews = DbUtils.cursorToNews(cursor, new InfoStreamNewsBean());
                    // Every row in this table is a favorite, so the flag is set here rather than
                    // read from a column.
                    baseNews.setFavStatus(true);
                    DebugLogUtil.d(TAG, "queryFavorites  :" + baseNews);
                    list.add(baseNews);
                }
            } else {
                DebugLogUtil.d(TAG, "queryFavorites cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "queryFavorites", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return list;
    }

    /**
     * Unlike the other reads, this ignores status and counts any row with the id. The projection
     * holds only customId because only the row count is used.
     */
    static synchronized boolean checkFavoriteStatus(String customId) {
        DebugLogUtil.d(TAG, "checkFavoriteStatus customId:" + customId);
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean isExist = false;
        try {
            String[] projection = {News.customId};
            // String.valueOf turns a null id into the text "null", which sqlEscapeString then
            // quotes, so a null id matches only rows storing that literal text.
            String selection = News.customId + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(customId));
            cursor = cr.query(Favorites.CONTENT_URI, projection, selection, null, null);
            isExist = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteStatus" + e);
        } finally {
            CommonUtils.close(cursor);
        }
        return isExist;
    }

    /**
     * 插入数据
     */
    static synchronized void insertFavorite(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + baseNews.getCustomId());
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        // The values carry no _ID and no status, so the provider gives the row a new id and the
        // column default of 1 for status.
        ContentValues cv = DbUtils.toContentValues(baseNews);
        DebugLogUtil.d(TAG, "insertFavorites cv:" + cv);
        // There is no existence check, so favoriting the same customId twice stores two rows;
        // deleteFavorite later removes both, because it matches by customId.
        cr.insert(Favorites.CONTENT_URI, cv);
    }

    /**
     * 根据customId删除数据
     */
    static synchronized void deleteFavorite(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + baseNews.getCustomId());
        String customId = baseNews.getCustomId();
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        // The delete matches on customId regardless of status and removes every row with that id.
        String selection = News.customId + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(customId));
        int i = cr.delete(Favorites.CONTENT_URI, selection, null);
        DebugLogUtil.d(TAG, "deleteFavorite i:" + i);
    }

}
