/*
 * Creates and upgrades the SQLite database that holds the History and Favorites tables. A fresh
 * database runs both CREATE statements from DbSettings. A version 1 database gets the deeplink
 * column added to each table if it is missing, using DbUtils.checkColumnExist to skip tables that
 * already have it.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.Favorites;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.History;

public class PrireRaSQLiteOpenHelper extends SQLiteOpenHelper {
    static final String TAG = "PrireRaSQLiteOpenHelper";
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;

    public PrireRaSQLiteOpenHelper(@Nullable Context context) {
        // The database is opened at version 2, so new installs run onCreate with deeplink already
        // present, and version 1 databases go through onUpgrade.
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
        // Only a version 1 database needs work: it is moved to version 2 and the switch ends.
        // Version 2 has nothing left to change.
        switch (oldVersion) {
            case VERSION_1: {
                upgradeTo2(db);
                oldVersion = VERSION_2;
            }
            break;
            case VERSION_2: {

            }
            break;
        }
    }

    private void upgradeTo2(SQLiteDatabase db) {
        DebugLogUtil.d(TAG, "upgradeTo2");
        // Adding a column that already exists would fail, so each ALTER statement runs only when
        // checkColumnExist reports the column as absent.
        addColumnIfNeed(db, History.TABLE_NAME, History.deeplink, "ALTER TABLE " + History.TABLE_NAME + " ADD COLUMN " + History.deeplink + " TEXT;");
        addColumnIfNeed(db, Favorites.TABLE_NAME, Favorites.deeplink, "ALTER TABLE " + Favorites.TABLE_NAME + " ADD COLUMN " + Favorites.deeplink + " TEXT;");
    }

    private void addColumnIfNeed(SQLiteDatabase db, String tableName, String fieldName, String sql) {
        //若该字段在表中不存在，则执行创建列的SQL
        if (!DbUtils.checkColumnExist(db, tableName, fieldName)) {
            db.execSQL(sql);
        }
    }
}
