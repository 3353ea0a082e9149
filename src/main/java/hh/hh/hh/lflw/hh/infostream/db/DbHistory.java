/*
 * Synchronized static helpers over the History table that read recent entries, insert or refresh
 * an entry by customId, trim old rows, and clear the table. DbUtils calls them from a thread pool.
 * It first reads the newest rows with queryHistory and then passes that list to deleteOutOfRange,
 * which keeps those rows and drops the rest. insertOrUpdateHistory chains isExist with
 * updateHistory or insertHistory under the same class lock.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.History;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.News;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public class DbHistory {
    static final String TAG = "DbHistory";

    static synchronized List<InfoStreamNewsBean> queryHistory(int limit) {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> list = new ArrayList<>();
        try {
            // The row cap rides on the sort-order text; for example, a limit of 100 yields
            // "createDate desc limit 100".
            String sortOrder = News.createDate + " desc limit " + limit;
            cursor = cr.query(History.CONTENT_URI, null, null, null, sortOrder);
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
     * Deletes every row whose _ID is absent from the given beans. For beans with ids 5, 9 and 12
     * the clause is "_id not in (5,9,12)". A null or empty list returns before any SQL is built,
     * so nothing is deleted.
     */
    static synchronized void deleteOutOfRange(List<InfoStreamNewsBean> notIn) {
        if (CommonUtils.isEmpty(notIn)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(History._ID);
        sb.append(" not in (");
        final int len = notIn.size();
        for (int i = 0; i < len; i++) {
            InfoStreamNewsBean item = notIn.get(i);
            sb.append(item.get_ID());
            // A comma goes between ids but not after the last one.
            if (i < len - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        String where = sb.toString();
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        // The ids are written into the clause as numbers, so no selection arguments are passed.
        int ret = cr.delete(History.CONTENT_URI, where, null);
        DebugLogUtil.d(TAG, "deleteOutOfRange deleteOutOfRange ret:" + ret + ", where:" + where);
    }

    /**
     * 插入数据
     */
    static synchronized void insertHistory(InfoStreamNewsBean baseNews) {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(baseNews);
        cr.insert(History.CONTENT_URI, cv);
        DebugLogUtil.d(TAG, "insertHistory cv:" + cv);
    }

    /**
     * All bean columns overwrite every row with this customId. This includes createDate, reset to
     * now, so a revisited item moves to the top of queryHistory's order.
     */
    static synchronized void updateHistory(InfoStreamNewsBean baseNews) {
        String customId = baseNews.getCustomId();
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(baseNews);
        String selection = News.customId + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(customId));
        int ret = cr.update(History.CONTENT_URI, cv, selection, null);
        DebugLogUtil.d(TAG, "updateHistory ret:" + ret + ", cv:" + cv);
    }

    /**
     * The check and the write share the DbHistory class lock, which the nested synchronized calls
     * re-enter, so no other DbHistory call runs between them. If isExist hits an exception it
     * returns false, which leads to an insert.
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

    static synchronized void deleteAll() {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        // A null selection removes every row; the log reports how many rows were removed.
        int i = cr.delete(History.CONTENT_URI, null, null);
        DebugLogUtil.d(TAG, "deleteAll i:" + i);
    }

    static synchronized boolean isExist(String customId) {
        ContentResolver cr = PrireRaStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean isExist = false;
        try {
            String[] projection = {News.customId};
            String selection = News.customId + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(customId));
            cursor = cr.query(History.CONTENT_URI, projection, selection, null, null);
            // Existence only needs one row matching the escaped customId; a null cursor counts as
            // absent.
            isExist = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "isExist" + e);
        } finally {
            CommonUtils.close(cursor);
        }
        return isExist;
    }
}
