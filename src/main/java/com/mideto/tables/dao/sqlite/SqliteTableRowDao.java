/*
 * Keeps league standings in the table_row table for one group within a tournament. findByEvent
 * selects the rows of one group and competition in position order, and queryTableRows maps each
 * row through readTableRow. insert converts a Standing with toContentValues and applies it as an
 * UPDATE keyed by _id. In the written values, -1 means "leave the column alone" for ids and
 * counters, while the goal difference follows its own rule.
 */
package com.mideto.tables.dao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.EventDao;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Tournament;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates table_row rows; toContentValues and readTableRow pair the Standing fields
 * with the same columns.
 */
public class SqliteTableRowDao implements EventDao {

    private SQLiteDatabase database;

    public SqliteTableRowDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public int insert(Standing standing) {
        long id = standing.getId();
        return database.update("table_row", toContentValues(standing), "_id = " + id, null);
    }

    private ContentValues toContentValues(Standing standing) {
        ContentValues contentValues = new ContentValues();
        long id = standing.getId();
        // A missing team or group becomes -1, which putLong omits, so the stored team and party
        // columns keep their values.
        long team = standing.getTeam() != null ? standing.getTeam().getId() : -1;
        long party = standing.getGroup() != null ? standing.getGroup().getId() : -1;
        long competition = standing.getCompetitionId();
        int mp = standing.getPlayed();
        int w = standing.getWins();
        int d = standing.getDrawn();
        int l = standing.getLost();
        int gf = standing.getGoalsFor();
        int ga = standing.getGoalsAgainst();
        int pts = standing.getPoints();
        int pos = standing.getPosition();
        int gd = standing.getGoalDiff();
        putLong(contentValues,"_id", id);
        putLong(contentValues, "team", team);
        putLong(contentValues, "party", party);
        putLong(contentValues, "competition", competition);
        // Counters go through putInt, so a -1 keeps the stored figure. For example, pts of -1
        // leaves pts as it was.
        putInt(contentValues, "mp", mp);
        putInt(contentValues, "w", w);
        putInt(contentValues, "d", d);
        putInt(contentValues, "l", l);
        putInt(contentValues, "gf", gf);
        putInt(contentValues, "ga", ga);
        putInt(contentValues, "pts", pts);
        putInt(contentValues, "pos", pos);
        // 999 resets the goal difference to 0
        if (gd == 999) {
            contentValues.put("gd", 0);
        } else {
            // Every other goal difference, -1 included, is written as it is, so gd is part of
            // every update.
            contentValues.put("gd", gd);
        }

        return contentValues;
    }

    /**
     * Leaves the key out when the value is -1, so the UPDATE does not change that column.
     */
    private void putLong(ContentValues values, String key, long value) {
        if (value != -1) {
            values.put(key, value);
        }
    }

    private void putInt(ContentValues values, String key, int value) {
        if (value != -1) {
            values.put(key, value);
        }
    }

    /**
     * Both group and tournament must be non-null, because their ids are read directly. ORDER BY
     * pos ASC returns the rows in table position order.
     */
    @Override
    public List<Standing> findByEvent(Group group, Tournament tournament) throws DaoException {
                String query = "SELECT * FROM table_row s " +
                " WHERE s.party = " + group.getId() + " AND " +
                        "s.competition = " + tournament.getId() + " ORDER BY pos ASC";
        return queryTableRows(query);
    }

    /**
     * Returns null, not an empty list, when no row matches. Any failure is printed and rethrown as
     * a DaoException with an empty message, and the cursor is closed in every case.
     */
    private List<Standing> queryTableRows(String query) throws DaoException {
        List<Standing> rows = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                rows = new ArrayList<>(cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    Standing row = readTableRow(cursor);
                    rows.add(row);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (cursor != null) cursor.close();
        }
        return rows;
    }

    private Standing readTableRow(Cursor cursor) {
        // Team, party and competition are copied as plain ids through setTeamId, setPartyId and
        // setCompetitionId.
        Standing row = new Standing(null);
        long team = cursor.getLong(cursor.getColumnIndex("team"));
        long party = cursor.getLong(cursor.getColumnIndex("party"));
        long competition = cursor.getLong(cursor.getColumnIndex("competition"));

        // The team_party_identifier column must be in the row, because getColumnIndex returns -1
        // for an absent name and the index is used as it is.
        int teamPartyIdx = cursor.getColumnIndex("team_party_identifier");

        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int played = cursor.getInt(cursor.getColumnIndex("mp"));
        int won = cursor.getInt(cursor.getColumnIndex("w"));
        int drawn = cursor.getInt(cursor.getColumnIndex("d"));
        int lost = cursor.getInt(cursor.getColumnIndex("l"));
        int goalsFor = cursor.getInt(cursor.getColumnIndex("gf"));
        int goalsAgainst = cursor.getInt(cursor.getColumnIndex("ga"));
        // gd is read back exactly as stored; a 999 given on write has already been stored as 0.
        int goalDiff = cursor.getInt(cursor.getColumnIndex("gd"));
        int points = cursor.getInt(cursor.getColumnIndex("pts"));
        int position = cursor.getInt(cursor.getColumnIndex("pos"));

        row.setTeamPartyIdentifier(cursor.getInt(teamPartyIdx));

        row.setId(id);
        row.setTeamId(team);
        row.setPartyId(party);
        row.setCompetitionId(competition);
        row.setPlayed(played);
        row.setWins(won);
        row.setDrawn(drawn);
        row.setLost(lost);
        row.setGoalsFor(goalsFor);
        row.setGoalsAgainst(goalsAgainst);
        row.setGoalDiff(goalDiff);
        row.setPoints(points);
        row.setPosition(position);
        return row;
    }




}
