/*
 * Holds the schema for the database file: shared column names, the two tables built from them,
 * their content URIs and CREATE statements, plus a hook for calling the content provider. History
 * and Favorites both implement News, so DbUtils can map either table's rows with one set of column
 * names; Favorites alone adds a status column. The URIs are built from
 * PrireRaContentProvider.AUTHORITY, and the provider decides which table a path reaches.
 * PrireRaSQLiteOpenHelper runs the SQL_CREATE strings on a new database.
 */
package hh.hh.hh.lflw.hh.a.infostream.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

public class DbSettings {
    /**
     * File name passed to PrireRaSQLiteOpenHelper; changing it opens a different, empty database.
     */
    public static final String DB_NAME = "smart_info.db";


    /**
     * Extends BaseColumns to inherit _ID, which both tables use as their integer primary key and
     * DbHistory uses in its not-in clause.
     */
    interface ChangeLogColumns extends BaseColumns {
        String modified = "modified";

        /**
         * @see System#currentTimeMillis()
         */

        String createDate = "createDate";
    }


    /**
     * News Table structure
     */
    interface News extends ChangeLogColumns {

        /**
         * Key that both DAO classes match rows on for existence checks, updates and deletes. The
         * tables declare it as plain TEXT, not UNIQUE.
         */
        String customId = "customId";

        String title = "title";
        String author = "author";
        String authorIconUrl = "authorIconUrl";


        /**
         * Holds the image list as a JSON string, which DbUtils converts in both directions.
         */
        String imageUrls = "imageUrls";

        String contentClickUrl = "contentClickUrl";
        String deeplink = "deeplink";

        String label = "label";

        String vUrl = "vUrl";
        /**
         * Stored as INTEGER; DbUtils reads values under 3000 as seconds.
         */
        String vDur = "vDur";
        String vThumbUrl = "vThumbUrl";
        String vPlayCounts = "vPlayCounts";


        String viewType = "viewType";

        String updateTime = "updateTime";

        String cpId = "cpId";
        String cpKey = "cpKey";
        String cpSrc = "cpSrc";
    }

    /**
     * 浏览历史表
     */
    public static final class History implements News {
        public static final String TABLE_NAME = "History";
        /**
         * Base URI for the whole table; getContentUri appends a row id, so id 42 gives
         * .../History/42.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME);

        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }

        /**
         * Any column added here must also get an ALTER in PrireRaSQLiteOpenHelper, since this
         * statement only runs for new databases.
         */
        public static String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                modified + " INTEGER," +
                customId + " TEXT DEFAULT NULL," +
                title + " TEXT DEFAULT NULL," +
                author + " TEXT DEFAULT NULL," +
                authorIconUrl + " TEXT DEFAULT NULL," +
                imageUrls + " TEXT DEFAULT NULL," +
                contentClickUrl + " TEXT DEFAULT NULL," +
                label + " TEXT DEFAULT NULL," +
                vUrl + " TEXT DEFAULT NULL," +
                vThumbUrl + " TEXT DEFAULT NULL," +
                updateTime + " INTEGER," +
                cpId + " INTEGER," +
                cpKey + " TEXT DEFAULT NULL," +
                cpSrc + " TEXT DEFAULT NULL," +
                vDur + " INTEGER," +
                vPlayCounts + " INTEGER," +
                viewType + " INTEGER," +
                createDate + " INTEGER," +
                deeplink + " TEXT DEFAULT NULL" +
                ");";
    }

    /**
     * 收藏表
     */
    public static final class Favorites implements News {
        public static final String TABLE_NAME = "Favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME);

        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }

        /**
         * Queries count a row as a favorite only when this is 1. Inserts leave it out, so the
         * column default of 1 applies.
         */
        public static final String status = "status";

        public static String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                modified + " INTEGER," +
                customId + " TEXT DEFAULT NULL," +
                title + " TEXT DEFAULT NULL," +
                author + " TEXT DEFAULT NULL," +
                authorIconUrl + " TEXT DEFAULT NULL," +
                imageUrls + " TEXT DEFAULT NULL," +
                contentClickUrl + " TEXT DEFAULT NULL," +
                label + " TEXT DEFAULT NULL," +
                vUrl + " TEXT DEFAULT NULL," +
                vThumbUrl + " TEXT DEFAULT NULL," +
                updateTime + " INTEGER," +
                cpId + " INTEGER," +
                cpKey + " TEXT DEFAULT NULL," +
                cpSrc + " TEXT DEFAULT NULL," +
                vDur + " INTEGER," +
                vPlayCounts + " INTEGER," +
                viewType + " INTEGER," +
                createDate + " INTEGER," +
                status + " INTEGER DEFAULT 1," +
                deeplink + " TEXT DEFAULT NULL" +
                ");";
    }

    /**
     * 用于 content provider 外部调用
     */
    public static final class Settings {
        /**
         * URI that call() targets; its path, settings, is not one of the table names.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/settings");

        /**
         * Method-name strings meant to be passed to call().
         */
        public static final String execSQL = "execSQL";
        public static final String METHOD_1 = "method_1";

        /**
         * Invokes the provider's call with only a method name, no arg and no extras, and returns
         * the Bundle it gives back.
         */
        public static Bundle call(ContentResolver cr, String method){
            return  cr.call(CONTENT_URI, method, null, null);
        }
    }


}
