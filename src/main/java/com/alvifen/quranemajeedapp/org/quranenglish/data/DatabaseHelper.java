/*
 * Gives read-only query access to a SQLite database shipped as an asset. Callers must call
 * createDataBase first so the on-device copy exists, then openDataBase, then query, and close when
 * done. Calling query before openDataBase dereferences a null database.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prebuilt database shipped in assets. The asset is copied to the app's database folder
 * when there is no copy yet or when the stored version differs from DATABASE_VERSION, and the copy
 * is opened read-only.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "quran.db";
    private static final Integer DATABASE_VERSION = 1;

    private Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void createDataBase() throws IOException {
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        // The copy is skipped only when the file exists and the stored version equals
        // DATABASE_VERSION. Raising DATABASE_VERSION makes the next call overwrite an existing
        // copy.
        if (databaseFile.exists() && Util.getVersion(context).equals(DATABASE_VERSION)) {
            return;
        }
        // On a fresh install the database folder may not exist yet, and FileOutputStream would
        // fail without it.
        databaseFile.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(databaseFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop. The asset is copied in chunks
            // of up to 8 KB.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            output.close();
            input.close();
        }
        // An exception while copying skips this line, so the stored version is not updated and a
        // later call copies again.
        Util.setVersion(context, DATABASE_VERSION);
    }

    public void openDataBase() throws SQLException {
        // Opening fails with SQLException if the file is missing, so createDataBase must have run
        // first.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void close() {
        // Safe to call before openDataBase, since the null check skips close.
        if (database != null) {
            database.close();
        }
    }
}
