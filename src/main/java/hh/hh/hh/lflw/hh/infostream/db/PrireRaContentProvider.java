/*
 * Every CRUD call first maps its Uri through match to a Target, which names the table and, for a
 * row Uri, the row id. Target then folds that id into the caller's selection and arguments, so
 * whole-table and single-row requests share one code path. Reads use the readable database and
 * writes the writable one, both from the helper created in onCreate. Successful writes notify
 * observers of the request Uri, and query registers that Uri on the returned cursor, so its
 * observers hear about later writes. call exposes database-level operations that have no Uri.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.BuildConfig;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.Favorites;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.History;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings.Settings;

/**
 * Serves the History and Favorites tables of PrireRaSQLiteOpenHelper under content://AUTHORITY/
 * History[/id] and /Favorites[/id], and the provider-level calls of DbSettings.Settings on
 * content://AUTHORITY/settings. The manifest must declare the same authority.
 */
public class PrireRaContentProvider extends ContentProvider {
    private static final String TAG = "PrireRaContentProvider";

    /**
     * The UriMatcher patterns, the getType strings and the manifest entry all depend on this
     * value.
     */
    public static final String AUTHORITY = BuildConfig.LIBRARY_PACKAGE_NAME + ".prirera.provider";

    private static final int HISTORY = 1;
    private static final int HISTORY_ID = 2;
    private static final int FAVORITES = 3;
    private static final int FAVORITES_ID = 4;

    /**
     * NO_MATCH is returned for the bare authority and any unregistered path; "#" in the row
     * patterns matches only a numeric segment, so a table path followed by a non-numeric segment
     * falls to the default branch of match.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, History.TABLE_NAME, HISTORY);
        sUriMatcher.addURI(AUTHORITY, History.TABLE_NAME + "/#", HISTORY_ID);
        sUriMatcher.addURI(AUTHORITY, Favorites.TABLE_NAME, FAVORITES);
        sUriMatcher.addURI(AUTHORITY, Favorites.TABLE_NAME + "/#", FAVORITES_ID);
    }

    private PrireRaSQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new PrireRaSQLiteOpenHelper(getContext());
        return true;
    }

    /**
     * 表名、行 id（整表为 -1）
     */
    private static class Target {
        final String table;
        final long id;

        Target(String table, long id) {
            this.table = table;
            this.id = id;
        }

        /**
         * 行 URI 时把 "_id = ?" 加到调用方的条件上
         */
        String where(@Nullable String selection) {
            // For a whole-table target the caller's selection passes through unchanged; a null
            // selection means every row.
            if (id < 0) {
                return selection;
            }
            // The same id column name is applied whichever table the target names.
            String idWhere = History._ID + " = ?";
            // Parentheses keep an OR in the caller's clause from escaping the id test: for a row
            // Uri with id 5 and "a = ? OR b = ?", the result is "(a = ? OR b = ?) AND " followed
            // by the id test, rather than a clause that matches every b row.
            return TextUtils.isEmpty(selection) ? idWhere : "(" + selection + ") AND " + idWhere;
        }

        String[] whereArgs(@Nullable String[] selectionArgs) {
            if (id < 0) {
                return selectionArgs;
            }
            // The id is appended last to match the placeholder order built by where: args {"x"}
            // for row 5 become {"x", "5"}, and null args become {"5"}.
            int len = selectionArgs == null ? 0 : selectionArgs.length;
            String[] args = new String[len + 1];
            if (len > 0) {
                System.arraycopy(selectionArgs, 0, args, 0, len);
            }
            args[len] = String.valueOf(id);
            return args;
        }
    }

    /**
     * Turns any Uri not registered above into an IllegalArgumentException, which every CRUD method
     * relies on instead of checking for itself; for row Uris, parseId reads the last path segment
     * as the id.
     */
    private static Target match(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case HISTORY:
                return new Target(History.TABLE_NAME, -1);
            case HISTORY_ID:
                return new Target(History.TABLE_NAME, ContentUris.parseId(uri));
            case FAVORITES:
                return new Target(Favorites.TABLE_NAME, -1);
            case FAVORITES_ID:
                return new Target(Favorites.TABLE_NAME, ContentUris.parseId(uri));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Target target = match(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(target.table);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // groupBy and having are not supported, so both are null.
        Cursor cursor = qb.query(db, projection, target.where(selection), target.whereArgs(selectionArgs),
                null, null, sortOrder);
        if (cursor != null && getContext() != null) {
            // Registers for changes on the request Uri so that notifyChange from the write methods
            // reaches this cursor's observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        Target target = match(uri);
        // A whole-table Uri gets the dir type and a row Uri the item type, each followed by the
        // authority and table name; for example, row 7 of History gives "vnd.android.cursor.item/"
        // + AUTHORITY + "." + History.TABLE_NAME.
        String type = target.id < 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return type + AUTHORITY + "." + target.table;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Target target = match(uri);
        // A row Uri already names an id, so inserting through it is rejected; only table Uris
        // accept inserts.
        if (target.id >= 0) {
            throw new IllegalArgumentException("Insert into a row URI " + uri);
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long rowId = db.insert(target.table, null, values);
        DebugLogUtil.d(TAG, "insert " + target.table + " rowId:" + rowId);
        // SQLiteDatabase.insert returns -1 on failure; the method then returns null and notifies
        // no one.
        if (rowId < 0) {
            return null;
        }
        notifyChange(uri);
        // The new row's Uri is the table Uri plus the row id; for example, rowId 12 appends "/12",
        // which match maps back to a row Target.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        Target target = match(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // With a null selection on a table Uri, every row in the table is deleted.
        int count = db.delete(target.table, target.where(selection), target.whereArgs(selectionArgs));
        DebugLogUtil.d(TAG, "delete " + target.table + " count:" + count);
        // Observers are notified only when rows actually changed, so a delete that matches nothing
        // does not trigger re-queries.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        Target target = match(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.update(target.table, values, target.where(selection), target.whereArgs(selectionArgs));
        DebugLogUtil.d(TAG, "update " + target.table + " count:" + count);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Settings.METHOD_1 opens the database (creating or upgrading it) and answers whether it is
     * usable in "result"; Settings.execSQL runs the statement given as arg.
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        DebugLogUtil.d(TAG, "call method:" + method + ", arg:" + arg);
        Bundle result = new Bundle();
        // Getting the writable database here is what opens, creates or upgrades it, so a caller
        // can prepare the database before its first query.
        if (Settings.METHOD_1.equals(method)) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            result.putBoolean("result", db.isOpen());
        } else if (Settings.execSQL.equals(method)) {
            boolean done = false;
            if (!TextUtils.isEmpty(arg)) {
                // arg runs as given, with no bind arguments; an empty or null arg leaves "result"
                // false.
                mOpenHelper.getWritableDatabase().execSQL(arg);
                done = true;
            }
            result.putBoolean("result", done);
        } else {
            // Unknown method names go to ContentProvider.call, which returns null.
            return super.call(method, arg, extras);
        }
        return result;
    }

    private void notifyChange(Uri uri) {
        // getContext is null before the provider is attached, and notification is skipped in that
        // case.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
