/*
 * Loads the stadiums linked to one competition through the stadium_competition table. findByTeam
 * builds the join query, queryStadiums walks the cursor, and readStadium copies the id, name and
 * resName of each row into a Stadium.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.TeamDao;
import com.mideto.tables.model2.Stadium;

import java.util.ArrayList;
import java.util.List;

public class SqliteStadiumDao implements TeamDao {

    private SQLiteDatabase database;

    public SqliteStadiumDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<Stadium> findByTeam(long competition) throws DaoException {
        // Although written as a LEFT JOIN, the WHERE test on st.competition drops stadiums with no
        // link row. Only stadiums linked to this competition come back, and a stadium linked twice
        // to it appears twice.
        String query = "SELECT s._id, s.name, s.resName " +
                "FROM stadium s " +
                "LEFT JOIN stadium_competition st ON st.stadium = s._id " +
                "WHERE st.competition = " + competition;
        return queryStadiums(query);
    }

    /**
     * Returns null, not an empty list, when nothing matches. Errors are printed and rethrown as a
     * DaoException with an empty message, and the cursor is always closed.
     */
    private List<Stadium> queryStadiums(String query) throws DaoException {
        List<Stadium> teams = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                teams = new ArrayList<>(cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    Stadium team = readStadium(cursor);
                    teams.add(team);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (cursor != null) cursor.close();
        }
        return teams;
    }

    /**
     * Reads the three selected columns by name, so their order in the SELECT list does not matter.
     */
    private Stadium readStadium(Cursor cursor) {
        Stadium stadium = new Stadium();
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String resName = cursor.getString(cursor.getColumnIndex("resName"));
        stadium.setId(id);
        stadium.setName(name);
        stadium.setResName(resName);
        return stadium;
    }
}
