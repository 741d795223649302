/*
 * Loads the teams linked to one competition row from SQLite and turns each cursor row into a Team.
 * findByTableRow builds the join query with the id placed directly into the SQL text and hands it
 * to queryTeams. queryTeams walks the cursor and calls readTeam for each row. Any exception during
 * querying or mapping is printed and rethrown as a DaoException with an empty message, and the
 * cursor is closed in every case.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.TableRowDao;
import com.mideto.tables.model2.Team;

import java.util.ArrayList;
import java.util.List;

public class SqliteTeamDao implements TableRowDao {

    private SQLiteDatabase database;

    public SqliteTeamDao(SQLiteDatabase database) {
        this.database = database;
    }

    private List<Team> queryTeams(String query) throws DaoException {

        // Stays null when the query returns no rows, so callers receive null rather than an empty
        // list.
        List<Team> teams = null;
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(query, null);
            // The loop runs getCount() times and advances with moveToNext, so it relies on
            // starting at the first row.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                teams = new ArrayList<>(cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    teams.add(readTeam(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return teams;
    }

    @Override
    public List<Team> findByTableRow(long tableRowId) throws DaoException {
        // The WHERE test on tc.competition drops rows with no join match, so only teams linked to
        // the given competition come back.
        return queryTeams("SELECT  te._id, te.name, te.resName, te.icon, te.resIcon, te.federation FROM team te " +
                "LEFT JOIN team_competition tc ON tc.team = te._id WHERE tc.competition = " + tableRowId);
    }

    private Team readTeam(Cursor row) {
        Team team = new Team();
        team.setId(row.getInt(row.getColumnIndex("_id")));
        team.setName(row.getString(row.getColumnIndex("name")));
        team.setResName(row.getString(row.getColumnIndex("resName")));
        team.setIcon(row.getString(row.getColumnIndex("icon")));
        team.setResIcon(row.getString(row.getColumnIndex("resIcon")));
        team.setPosition(row.getInt(row.getColumnIndex("federation")));

        return team;
    }
}
