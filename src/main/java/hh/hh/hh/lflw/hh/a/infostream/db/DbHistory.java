/*
 * Keeps the browsing-history table: it lists the newest entries, trims older ones, records a visit
 * as an insert or an update keyed by customId, and clears the table. All work goes through the
 * ContentResolver to DbSettings.History.CONTENT_URI, with DbUtils mapping beans to and from rows.
 * The static synchronized methods share one class lock, and Java monitors are reentrant. So
 * insertOrUpdateHistory can call isExist and then insertHistory or updateHistory without another
 * DbHistory call from this process slipping in between.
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
public class DbHistory {
    static final String TAG = "DbHistory";


    /**
     * Returns up to count rows, newest createDate first. The limit rides on the sort order, so
     * count 100 gives "createDate desc limit 100". An empty list comes back on a null cursor or an
     * exception.
     */
    static synchronized List<InfoStreamNewsBean> queryHistory(int count) {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> list = new ArrayList<>();
        try {
            //1. build query clause
            String sortOrder = DbSettings.History.createDate + " desc limit " + count;
            //2. query
            cursor = cr.query(DbSettings.History.CONTENT_URI, null, null, null, sortOrder);

            //3. process query result
            if (cursor != null) {
                DebugLogUtil.d(TAG, "queryHistory getCount:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    InfoStreamNewsBean baseNews = DbUtils.cursorToNews(cursor, new InfoStreamNewsBean());
                    list.add(baseNews);
                }
            } else {
                DebugLogUtil.d(TAG, "queryHistory cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "queryHistory", e);
        } finally {
            CommonUtils.close(cursor);
        }
        return list;
    }

    /**
     * 当历史浏览记录超出范围时，删除新闻表中不在notIn范围内的新闻
     *
     * @param notIn
     */
    static synchronized void deleteOutOfRange(List<InfoStreamNewsBean> notIn) {
        // With an empty list the clause would read "_id not in ()"; returning first leaves the
        // table untouched.
        if(CommonUtils.isEmpty(notIn)){
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("_id");
        sb.append(" not in (");
        int len = notIn.size();
        // Joins the row ids with commas and no comma after the last, so ids 7, 5 and 2 give "_id
        // not in (7,5,2)".
        for (int i = 0; i < len; i++) {
            InfoStreamNewsBean item = notIn.get(i);
            sb.append(item.get_ID());
            if (i < len - 1)
                sb.append(",");
        }
        sb.append(")");
        String where = sb.toString();

        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        // Deletes every history row whose id is not in the kept list; the number removed is only
        // logged.
        int ret = cr.delete(DbSettings.History.CONTENT_URI, where, null);
        DebugLogUtil.d(TAG, "deleteOutOfRange deleteOutOfRange ret:" + ret + ", where:" + where);
    }

    /**
     * Adds a row stamped with the current time as createDate.
     */
    static synchronized void insertHistory(InfoStreamNewsBean baseNews) {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(baseNews);
        cr.insert(DbSettings.History.CONTENT_URI, cv);
        DebugLogUtil.d(TAG, "insertHistory cv:" + cv);
    }

    /**
     * Overwrites every column written by toContentValues on rows matching the bean's customId,
     * including createDate set to now. This moves a revisited item to the top of queryHistory.
     */
    static synchronized void updateHistory(InfoStreamNewsBean baseNews) {
        String customId = baseNews.getCustomId();
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(baseNews);
        String selection = DbSettings.History.customId + " = ?";

        int ret = cr.update(DbSettings.History.CONTENT_URI, cv, selection, new String[]{String.valueOf(customId)});
        DebugLogUtil.d(TAG, "updateHistory ret:" + ret + ", cv:" + cv);

    }

    /**
     * Chooses update when a row with this customId exists and insert otherwise. As long as every
     * write comes through here, repeated visits keep one row per customId.
     */
    static synchronized void insertOrUpdateHistory(InfoStreamNewsBean baseNews) {
        boolean isExist = isExist(baseNews.getCustomId());
        DebugLogUtil.d(TAG, "insertOrUpdateHistory isExist:" + isExist);
        if (isExist) {
            updateHistory(baseNews);
        } else {
            insertHistory(baseNews);
        }
    }

    /**
     * A null selection deletes all rows.
     */
    static synchronized void deleteAll() {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        int i = cr.delete(DbSettings.History.CONTENT_URI, null, null);
        DebugLogUtil.d(TAG, "deleteAll i:" + i);
    }

    /**
     * Returns true when any row carries this customId; a null cursor or an exception gives false.
     */
    static synchronized boolean isExist(String customId) {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean isExist = false;
        try {
            //1. buildSql query clause
            String[] projection = new String[]{DbSettings.History.customId};
            String selection = DbSettings.History.customId + " = ?";
            String[] selectionArgs = new String[]{String.valueOf(customId)};

            //2. query
            cursor = cr.query(DbSettings.History.CONTENT_URI, projection, selection, selectionArgs, null);

            //3. process query result
            isExist = cursor != null && cursor.getCount() > 0;

        } catch (Exception e) {
            DebugLogUtil.d(TAG, "isExist" + e);
        } finally {
            CommonUtils.close(cursor);
        }
        return isExist;
    }
}
