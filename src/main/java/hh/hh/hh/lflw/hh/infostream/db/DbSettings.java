/*
 * Declares the database name, the column names shared by both tables, and the History and
 * Favorites tables with their content URIs and CREATE statements. It also provides a Settings URI
 * for provider call() methods. Both table classes inherit the same News column names, which
 * DbUtils uses to map beans to rows. PrireRaSQLiteOpenHelper runs the two CREATE strings, and
 * DbHistory and DbFavorite query through the CONTENT_URI values.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

public class DbSettings {
    public static final String DB_NAME = "smart_info.db";

    /**
     * Adds modified and createDate to the _ID column that BaseColumns supplies.
     */
    interface ChangeLogColumns extends BaseColumns {
        String modified = "modified";
        String createDate = "createDate";
    }

    /**
     * These column names are shared by History and Favorites; DbUtils reads and writes rows by
     * exactly these names.
     */
    interface News extends ChangeLogColumns {
        String customId = "customId";
        String title = "title";
        String author = "author";
        String authorIconUrl = "authorIconUrl";
        String imageUrls = "imageUrls";
        String contentClickUrl = "contentClickUrl";
        String deeplink = "deeplink";
        String label = "label";
        String vUrl = "vUrl";
        String vDur = "vDur";
        String vThumbUrl = "vThumbUrl";
        String vPlayCounts = "vPlayCounts";
        String viewType = "viewType";
        String updateTime = "updateTime";
        String cpId = "cpId";
        String cpKey = "cpKey";
        String cpSrc = "cpSrc";
    }

    public static final class History implements News {
        public static final String TABLE_NAME = "History";

        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }

        /**
         * URI for the whole table, used by DbHistory for all of its queries, updates and deletes.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME);
        /**
         * _id is declared INTEGER PRIMARY KEY, so SQLite assigns it on insert. IF NOT EXISTS makes
         * running this again on an existing table harmless. The deeplink column is included here
         * for new databases, while upgradeTo2 adds it to version 1 databases.
         */
        public static String SQL_CREATE = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_NAME)
                .append(" (")
                .append(_ID).append(" INTEGER PRIMARY KEY")
                .append(",").append(modified).append(" INTEGER")
                .append(",").append(customId).append(" TEXT DEFAULT NULL")
                .append(",").append(title).append(" TEXT DEFAULT NULL")
                .append(",").append(author).append(" TEXT DEFAULT NULL")
                .append(",").append(authorIconUrl).append(" TEXT DEFAULT NULL")
                .append(",").append(imageUrls).append(" TEXT DEFAULT NULL")
                .append(",").append(contentClickUrl).append(" TEXT DEFAULT NULL")
                .append(",").append(label).append(" TEXT DEFAULT NULL")
                .append(",").append(vUrl).append(" TEXT DEFAULT NULL")
                .append(",").append(vThumbUrl).append(" TEXT DEFAULT NULL")
                .append(",").append(updateTime).append(" INTEGER")
                .append(",").append(cpId).append(" INTEGER")
                .append(",").append(cpKey).append(" TEXT DEFAULT NULL")
                .append(",").append(cpSrc).append(" TEXT DEFAULT NULL")
                .append(",").append(vDur).append(" INTEGER")
                .append(",").append(vPlayCounts).append(" INTEGER")
                .append(",").append(viewType).append(" INTEGER")
                .append(",").append(createDate).append(" INTEGER")
                .append(",").append(deeplink).append(" TEXT DEFAULT NULL")
                .append(");").toString();
    }

    /**
     * Targets the provider's settings path through ContentResolver.call instead of a table URI.
     * METHOD_1 and execSQL are method names passed as the method argument.
     */
    public static final class Settings {
        public static final Uri CONTENT_URI = Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/settings");
        public static final String METHOD_1 = "method_1";
        public static final String execSQL = "execSQL";

        /**
         * Passes no argument string and no extras, and returns whatever Bundle the provider's call
         * produces for the method.
         */
        public static Bundle call(ContentResolver cr, String method) {
            return cr.call(CONTENT_URI, method, null, null);
        }
    }

    /**
     * Has the same columns as History plus status, and is read and written by DbFavorite.
     */
    public static final class Favorites implements News {
        public static final String TABLE_NAME = "Favorites";

        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + PrireRaContentProvider.AUTHORITY + "/" + TABLE_NAME);

        /**
         * DbFavorite's listing and non-empty checks select only rows with status 1, the column's
         * default.
         */
        public static final String status = "status";
        /**
         * Matches History's CREATE statement except for the extra status column, which defaults to
         * 1.
         */
        public static String SQL_CREATE =
                new StringBuilder()
                        .append("CREATE TABLE IF NOT EXISTS ")
                        .append(TABLE_NAME)
                        .append(" (")
                        .append(_ID).append(" INTEGER PRIMARY KEY")
                        .append(",").append(modified).append(" INTEGER")
                        .append(",").append(customId).append(" TEXT DEFAULT NULL")
                        .append(",").append(title).append(" TEXT DEFAULT NULL")
                        .append(",").append(author).append(" TEXT DEFAULT NULL")
                        .append(",").append(authorIconUrl).append(" TEXT DEFAULT NULL")
                        .append(",").append(imageUrls).append(" TEXT DEFAULT NULL")
                        .append(",").append(contentClickUrl).append(" TEXT DEFAULT NULL")
                        .append(",").append(label).append(" TEXT DEFAULT NULL")
                        .append(",").append(vUrl).append(" TEXT DEFAULT NULL")
                        .append(",").append(vThumbUrl).append(" TEXT DEFAULT NULL")
                        .append(",").append(updateTime).append(" INTEGER")
                        .append(",").append(cpId).append(" INTEGER")
                        .append(",").append(cpKey).append(" TEXT DEFAULT NULL")
                        .append(",").append(cpSrc).append(" TEXT DEFAULT NULL")
                        .append(",").append(vDur).append(" INTEGER")
                        .append(",").append(vPlayCounts).append(" INTEGER")
                        .append(",").append(viewType).append(" INTEGER")
                        .append(",").append(createDate).append(" INTEGER")
                        .append(",").append(status).append(" INTEGER DEFAULT 1")
                        .append(",").append(deeplink).append(" TEXT DEFAULT NULL")
                        .append(");")
                        .toString();

    }
}
