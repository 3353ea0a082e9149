/*
 * Creates and upgrades the SQLite file named by DbSettings.DB_NAME and declares version 2. A new
 * install runs both CREATE statements, which already include deeplink; a version 1 database
 * instead gets deeplink added to each table by ALTER.
 */
package hh.hh.hh.lflw.hh.a.infostream.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

public class PrireRaSQLiteOpenHelper extends SQLiteOpenHelper {
    static final String TAG = "PrireRaSQLiteOpenHelper";
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;

    public PrireRaSQLiteOpenHelper(@Nullable Context context) {
        super(context, DbSettings.DB_NAME, null, VERSION_2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLogUtil.d(TAG, "onCreate");
        db.execSQL(DbSettings.History.SQL_CREATE);
        db.execSQL(DbSettings.Favorites.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLogUtil.d(TAG, "onUpgrade oldVersion:" + oldVersion + ", newVersion:" + newVersion);
        // Only version 1 has an upgrade step; any other old version changes nothing.
        if (oldVersion == VERSION_1) {
            upgradeTo2(db);
            oldVersion = VERSION_2;
        }
    }

    private void upgradeTo2(SQLiteDatabase db) {
        DebugLogUtil.d(TAG, "upgradeTo2");
        addColumnIfNeed(db, DbSettings.History.TABLE_NAME, DbSettings.History.deeplink, "ALTER TABLE " + DbSettings.History.TABLE_NAME + " ADD COLUMN " + DbSettings.History.deeplink + " TEXT;");
        addColumnIfNeed(db, DbSettings.Favorites.TABLE_NAME, DbSettings.Favorites.deeplink, "ALTER TABLE " + DbSettings.Favorites.TABLE_NAME + " ADD COLUMN " + DbSettings.Favorites.deeplink + " TEXT;");
    }

    /**
     * Checks for the column first, so the ALTER runs only when it is missing. A table that already
     * has deeplink is left alone instead of failing on a duplicate column.
     */
    private void addColumnIfNeed(SQLiteDatabase db, String tableName, String fieldName, String sql) {
        if (!DbUtils.checkColumnExist(db, tableName, fieldName)) {
            db.execSQL(sql);
        }
    }

}
