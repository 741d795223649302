package com.mideto.tables.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide holder of one shared writable database, opened on the first getDatabase call.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    /**
     * Only the first call has any effect. Later helpers are ignored.
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
            DatabaseManager.instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        // The count only ever goes up, because nothing here decrements it. The database is opened
        // once and the same handle is returned to every caller.
        this.openCount++;

        if (this.openCount == 1) {
            this.database = helper.getWritableDatabase();
        }

        return this.database;
    }

    /**
     * This function returns the instance of {@link DatabaseManager}.
     * <p/>
     * This method should not be used before calling {@link DatabaseManager#initialize(SQLiteOpenHelper)} method.
     *
     * @throws IllegalStateException if {@link DatabaseManager} instance is not initialized properly,
     *                               Please check whether the class is properly initialized are you tried to invoke {@link DatabaseManager#getInstance()} method,
     *                               before calling {@link DatabaseManager#initialize(SQLiteOpenHelper)}.
     */
    public static synchronized DatabaseManager getInstance()
            throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class
                    .getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

}
