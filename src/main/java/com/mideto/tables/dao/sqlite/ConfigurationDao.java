/*
 * Reads and rewrites rows of the configuration table, which pair a mode with a competition id, and
 * maps them to Ranking objects. insert and get work independently of each other, both keyed on
 * _id. The database handle from the constructor is the only state.
 */
package com.mideto.tables.dao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.ClubDao;
import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.model2.Ranking;

import java.sql.SQLException;

public class ConfigurationDao implements ClubDao {
    private SQLiteDatabase database;

    public ConfigurationDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Issues an UPDATE, not an INSERT, on the row whose _id equals the ranking's id, writing mode
     * and competition. It returns the affected row count, so 0 means no such row exists and
     * nothing is added.
     */
    @Override
    public int insert(Ranking configuration) {
        ContentValues values = new ContentValues();
        values.put("mode", configuration.getMode());
        values.put("competition", configuration.getCompetitionId());

        int rowsAffected = database.update("configuration", values, "_id=" + configuration.getId(), null);
        return rowsAffected;
    }

    /**
     * Returns null when no row has the given id. Only the declared SQLException is wrapped; a
     * runtime failure from rawQuery or readConfiguration propagates unchanged, while a failure
     * closing the cursor becomes a DaoException.
     */
    @Override
    public Ranking get(Integer id) throws DaoException {
        String sql = "SELECT * FROM configuration WHERE _id = " + id;
        Cursor cursor = null;
        try {
            // java.sql.SQLException is never thrown here; this guard only lets its handler compile
            if (false) {
                throw (SQLException) null;
            }
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            Ranking configuration = null;
            if (cursor.getCount() > 0) {
                configuration = readConfiguration(cursor);
            }
            return configuration;
        } catch (SQLException e) {
            throw new DaoException("SQL string is invalid", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    throw new DaoException("SQL string is invalid");
                }
            }
        }
    }

    private Ranking readConfiguration(Cursor cursor) {
        Ranking configuration = new Ranking();
        configuration.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        configuration.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
        configuration.setCompetitionId(cursor.getInt(cursor.getColumnIndex("competition")));
        return configuration;
    }
}
