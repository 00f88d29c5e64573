/*
 * Manages one SQLite database file that also ships in the app's assets. The constructor stamps a
 * zero user_version on an existing readable file. validateDatabase then opens that file, or copies
 * the asset over it first. The raw connection in db is kept apart from SQLiteOpenHelper's own
 * connection, and openDatabase, close and replaceIfRequired keep the two in step. For any database
 * except the history one, onUpgrade only sets a "<name>_replace_required" preference, which
 * replaceIfRequired later acts on. Most failures go to AppUtils.reportError instead of being
 * thrown; copyFromAssets and copyFile declare IOException.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

import app.log.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public final GlobalApplication context;
    public final String databaseName;
    public final String databasePath;
    public final SharedPreferences prefs;
    /**
     * Connection used by execSql and by callers that query db directly; it stays null until
     * openDatabase succeeds, and after close it refers to a closed object.
     */
    public SQLiteDatabase db = null;

    /**
     * Stamping version 1 before validateDatabase calls getWritableDatabase makes SQLiteOpenHelper
     * treat the file as an existing database. It then calls onUpgrade from 1 when the helper's
     * version is higher, instead of onCreate.
     */
    public DatabaseHelper(GlobalApplication globalApplication, String name, int version) {
        super(globalApplication, name, null, version);
        this.context = globalApplication;
        this.databaseName = name;
        this.databasePath = globalApplication.getDatabasePath(name).getPath();
        this.prefs = globalApplication.getSharedPreferences("database_prefs", Context.MODE_PRIVATE);
        try {
            if (isDatabaseValid()) {
                try (SQLiteDatabase stamped = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READWRITE)) {
                    ensureUserVersion(stamped);
                }
            }
        } catch (SQLException e) {
            AppUtils.reportError(e, true);
        }
        try {
            validateDatabase();
        } catch (Exception e) {
            AppUtils.reportError(e, true);
        }
    }

    /**
     * Only a version of exactly 0 is rewritten; a file with any other user_version is left alone,
     * and errors are reported instead of thrown.
     */
    public static void ensureUserVersion(SQLiteDatabase database) {
        try {
            Cursor cursor = database.rawQuery("PRAGMA user_version;", null);
            if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
                database.execSQL("PRAGMA user_version = 1;");
                Log.d("DatabaseHelper", "user_version was 0, set to 1.");
            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.reportError(e, true);
        }
    }

    /**
     * read returns -1 at end of stream, and count <= 0 stops the loop. Both streams close even when an
     * exception is thrown.
     */
    public static void copyFile(File source, File target) throws IOException {
        try (InputStream fileInputStream = new FileInputStream(source); OutputStream fileOutputStream = new FileOutputStream(target)) {
            // Copies in 1024-byte chunks; a 2500-byte file takes writes of 1024, 1024 and 452
            // bytes.
            byte[] buffer = new byte[1024];
            while (true) {
                int count = fileInputStream.read(buffer);
                if (count <= 0) {
                    break;
                } else {
                    fileOutputStream.write(buffer, 0, count);
                }
            }
            fileOutputStream.flush();
        }
    }

    /**
     * Acts only when onUpgrade has set the flag for this database name. The flag is cleared
     * whether or not the delete and copy succeeded, so a failed replacement is not retried on the
     * next call.
     */
    public final void replaceIfRequired() {
        if (this.prefs.getBoolean(this.databaseName + "_replace_required", false)) {
            String name = this.databaseName;
            try {
                File databasePath = this.context.getDatabasePath(name);
                if (databasePath.exists()) {
                    databasePath.delete();
                }
                copyFromAssets();
                Log.d("DatabaseHelper", "\"" + name + "\" database has been replaced.");
            } catch (Exception e) {
                AppUtils.reportError(e, true);
            }
            this.prefs.edit().putBoolean(this.databaseName + "_replace_required", false).apply();
            // Reopening under the lock moves the helper and db onto the newly copied file.
            synchronized (this) {
                close();
                openDatabase();
            }
        }
    }

    /**
     * Valid means the file exists, is readable and SQLite opens it read-only without an
     * SQLiteException; no table or contents are checked.
     */
    public final boolean isDatabaseValid() {
        File file = new File(this.databasePath);
        if (file.exists() && file.canRead()) {
            try {
                // The probe only checks that SQLite can open the file, then closes it.
                SQLiteClosable probe = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READONLY);
                if (probe != null) {
                    probe.close();
                }
                return true;
            } catch (SQLiteException e) {
                AppUtils.reportError(e, true);
            }
        }
        return false;
    }

    @Override
    public synchronized void close() {
        SQLiteClosable database = this.db;
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Writes the bundled asset of the same name over databasePath. When available() reports no
     * bytes, it shows a toast, reports and returns without touching the target file.
     */
    public final void copyFromAssets() throws IOException {
        GlobalApplication context = this.context;
        InputStream input = context.getAssets().open(this.databaseName);
        if (input.available() <= 0) {
            Toast.makeText(context, context.getString(R.string.missing_db_file), Toast.LENGTH_LONG).show();
            AppUtils.reportError(new IOException("(copyDataBase:inputSream) (myInput.available() <= 0)"), true);
            input.close();
            return;
        }
        // Both streams close even when the copy throws.
        try (input; OutputStream fileOutputStream = new FileOutputStream(this.databasePath)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = input.read(buffer);
                // A read of 0 or -1 ends the copy; the flush and return happen inside the try, so
                // both streams still close.
                if (count <= 0) {
                    fileOutputStream.flush();
                    return;
                }
                fileOutputStream.write(buffer, 0, count);
            }
        }
    }

    /**
     * Depends on openDatabase having set db. An SQLiteException is reported and swallowed, so the
     * caller gets no sign of failure.
     */
    public final void execSql(String sql, String[] args) {
        try {
            this.db.execSQL(sql, args);
        } catch (SQLiteException e) {
            AppUtils.reportError(e, true);
        }
    }

    /**
     * Returns at once when db is already open. getWritableDatabase runs first so SQLiteOpenHelper
     * can apply onOpen and any onUpgrade to the file before a separate read-write connection is
     * stored in db.
     */
    public final void openDatabase() {
        try {
            SQLiteDatabase database = this.db;
            if (database != null && database.isOpen()) return;
            getWritableDatabase();
            this.db = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException e) {
            GlobalApplication context = this.context;
            Toast.makeText(context, context.getString(R.string.open_db_failed), Toast.LENGTH_LONG).show();
            AppUtils.reportError(e, true);

        }
    }

    /**
     * A file that opens is used as is. Otherwise the asset list must be non-empty and contain an
     * entry named exactly like the database; if either check fails, it reports and returns without
     * opening anything.
     */
    public final void validateDatabase() {
        String name = this.databaseName;
        GlobalApplication context = this.context;
        if (isDatabaseValid()) {
            openDatabase();
            return;
        }
        try {
            AssetManager assets = context.getAssets();
            if (assets == null) {
                AppUtils.reportError(new NullPointerException("(validateDatabase:Assets) (AssetManager) context.getAssets() is null"), true);
                return;
            }
            if (Arrays.asList(assets.list("")).isEmpty()) {
                AppUtils.reportError(new Exception("(validateDatabase:Assets) (AssetManager) Arrays.asList(assetManager.list()) is empty"), true);
                return;
            } else if (!Arrays.asList(context.getAssets().list("")).contains(name)) {
                AppUtils.reportError(new FileNotFoundException("(validateDatabase:Assets) Asset: (" + name + ") wasn't found in assets folder"), true);
                return;
            } else {
                // getWritableDatabase creates the file, and its databases directory, through the
                // helper; copyFromAssets then writes over that path with a FileOutputStream.
                getWritableDatabase();
                // The helper's connection to the new empty file is closed before the copy
                // replaces the file beneath it.
                close();
                copyFromAssets();
            }
        } catch (IOException e) {
            Toast.makeText(context, context.getString(R.string.missing_db_file), Toast.LENGTH_LONG).show();
            AppUtils.reportError(e, true);
        }
        // Also reached after an IOException in the copy, so openDatabase runs on whatever file is
        // then at the path.
        openDatabase();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        ensureUserVersion(database);

        try {
            Cursor cursor = database.rawQuery("PRAGMA auto_vacuum;", null);
            if (cursor.moveToFirst()) {
                int currentVacuumMode = cursor.getInt(0);
                if (currentVacuumMode != 1) { // 1 means FULL auto_vacuum
                    database.execSQL("PRAGMA auto_vacuum = FULL;");
                    database.execSQL("VACUUM;");
                    Log.d("DatabaseHelper", "Auto vacuum mode set to FULL and VACUUM executed.");
                }
            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.reportError(e, true);
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String historyDbName = this.context.getString(R.string.history_db_name);
        String name = this.databaseName;
        if (name.equals(historyDbName)) {
            if (oldVersion < 5) {
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS 'verses_read_history'('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,'chapter' INTEGER,'verse' INTEGER,'created_at' DATETIME)");
                } catch (SQLException e) {
                    AppUtils.reportError(e, true);
                }
            }
            return;
        }
        this.prefs.edit().putBoolean(name.concat("_replace_required"), true).apply();
    }
}
