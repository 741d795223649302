/*
 * Loads the rows of the page table that belong to one competition and turns each into a Placement.
 * findByRound builds the query, queryPlacements walks the cursor, and readPlacement copies each
 * row's columns into Placement setters.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.RoundDao;
import com.mideto.tables.model2.Placement;

import java.util.ArrayList;
import java.util.List;

public class SqlitePageDao implements RoundDao {

    private SQLiteDatabase database;

    public SqlitePageDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<Placement> findByRound(long competition) throws DaoException {
        // The competition id is appended to the SQL as a number, and every column of each matching
        // page row is selected.
        String query = "SELECT * FROM page pa  WHERE pa.competition = " + competition;
        return queryPlacements(query);
    }

    /**
     * Returns null, not an empty list, when no row matches. Any failure is printed and rethrown as
     * a DaoException with an empty message, and the cursor is closed in the finally block either
     * way.
     */
    private List<Placement> queryPlacements(String query) throws DaoException {
        List<Placement> placements = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                placements = new ArrayList<>(cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    Placement placement = readPlacement(cursor);
                    placements.add(placement);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (cursor != null) cursor.close();
        }
        return placements;
    }

    /**
     * Columns are paired with setters in this method regardless of their names: competition fills
     * teamId, type fills seed, stage fills points, party fills goalDiff, draw_active fills
     * qualified and pos fills position.
     */
    private Placement readPlacement(Cursor cursor) {
        Placement placement = new Placement();
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        long teamId = cursor.getLong(cursor.getColumnIndex("competition"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        long stage = cursor.getLong(cursor.getColumnIndex("stage"));
        long party = cursor.getLong(cursor.getColumnIndex("party"));
        // Only a stored 1 counts as true; 0, any other number and NULL read as false.
        boolean active = cursor.getInt(cursor.getColumnIndex("draw_active")) == 1;
        int position = cursor.getInt(cursor.getColumnIndex("pos"));

        placement.setId(id);
        placement.setTeamId(teamId);
        placement.setSeed(type);
        placement.setPoints(stage);
        placement.setGoalDiff(party);
        placement.setQualified(active);
        placement.setPosition(position);
        return placement;
    }


}
