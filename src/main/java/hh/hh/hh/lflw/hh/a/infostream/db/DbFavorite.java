/*
 * Reads and writes the Favorites table through the app's ContentResolver, using the column names
 * and URI from DbSettings and the row mapping in DbUtils. Every method is static synchronized on
 * the same class lock, so within one process a check, insert, query or delete here never overlaps
 * another call from this class. The class comment asks for calls off the UI thread, and DbUtils
 * wraps each method in a thread-pool task for that. Query failures are logged and become false or
 * an empty list rather than reaching the caller.
 */
package hh.hh.hh.lflw.hh.a.infostream.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * off ui thread
 */
@SuppressWarnings("all")
public class DbFavorite {
    static final String TAG = "DbFavorite";

    /**
     * Answers whether at least one row has status 1; a null cursor or any exception yields false.
     */
    static synchronized boolean checkFavoriteExist() {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean result = false;
        try {
            //1. build query clause
            String selection = DbSettings.Favorites.status + " = 1 ";

            //2. query
            cursor = cr.query(DbSettings.Favorites.CONTENT_URI, null, selection, null, null);

            //3. process query result
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            } else {
                DebugLogUtil.d(TAG, "checkFavoriteEmpty cursor = null");
            }
        } catch (Exception e) {
            // The exception is swallowed so the caller just sees false, and the cursor is still
            // closed in finally.
            DebugLogUtil.d(TAG, "checkFavoriteEmpty", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }

    /**
     * Builds the list of favorites with status 1, newest createDate first, so rows created at 300
     * and 100 come back in that order. The list is empty, never null, when nothing matches, the
     * cursor is null or the query throws.
     */
    static synchronized List<InfoStreamNewsBean> queryFavorites() {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> list = new ArrayList<>();
        try {
            //1. build query clause
            String sortOrder = DbSettings.Favorites.createDate + " desc";
            String selection = DbSettings.Favorites.status + " = 1";
            //2. query
            cursor = cr.query(DbSettings.Favorites.CONTENT_URI, null, selection, null, sortOrder);

            //3. process query result
            if (cursor != null) {
                DebugLogUtil.d(TAG, "queryFavorites getCount:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    // A fresh bean per row; cursorToNews fills it from the row the cursor is on.
                    InfoStreamNewsBean baseNews = DbUtils.cursorToNews(cursor, new InfoStreamNewsBean());
                    // cursorToNews does not read the status column, so the flag is set here; every
                    // row reaching this loop matched status = 1.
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
     * Tells whether any row has this customId, whatever its status, reading only the customId
     * column. The id is passed as a bound argument, not spliced into the SQL text; a null id
     * becomes the text "null" through String.valueOf.
     */
    static synchronized boolean checkFavoriteStatus(String customId) {
        DebugLogUtil.d(TAG, "checkFavoriteStatus customId:" + customId);
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean isExist = false;
        try {
            //1. build query clause
            String[] projection = new String[]{DbSettings.Favorites.customId};
            String selection = DbSettings.Favorites.customId + " = ?";
            String[] selectionArgs = new String[]{String.valueOf(customId)};

            //2. query
            cursor = cr.query(DbSettings.Favorites.CONTENT_URI, projection, selection, selectionArgs, null);

            //3. process query result
            isExist = cursor != null && cursor.getCount() > 0;

        } catch (Exception e) {
            DebugLogUtil.d(TAG, "checkFavoriteStatus" + e);
        } finally {
            CommonUtils.close(cursor);
        }
        return isExist;
    }

    /**
     * Inserts a new row from the bean's fields, with createDate set to the current time by
     * toContentValues. Status is not in the values, so the column default of 1 applies. No
     * existence check is made here, and a provider exception reaches the caller.
     */
    static synchronized void insertFavorite(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + baseNews.getCustomId());
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(baseNews);
        DebugLogUtil.d(TAG, "insertFavorites cv:" + cv);
        cr.insert(DbSettings.Favorites.CONTENT_URI, cv);
    }

    /**
     * Removes every row with the bean's customId, which may be zero, one or several rows; the
     * count is only logged.
     */
    static synchronized void deleteFavorite(InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + baseNews.getCustomId());
        String customId = baseNews.getCustomId();
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        String selection = DbSettings.Favorites.customId + " = ?";
        int i = cr.delete(DbSettings.Favorites.CONTENT_URI, selection, new String[]{String.valueOf(customId)});
        DebugLogUtil.d(TAG, "deleteFavorite i:" + i);
    }
}
