/*
 * Fetches party_team rows for one group and one competition and returns them as Score objects.
 * findBetween builds the query, queryPartyTeams runs it and closes the cursor, and readPartyTeam
 * does the column mapping.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.RangeDao;
import com.mideto.tables.model2.Score;

import java.util.ArrayList;
import java.util.List;

public class PartyTeamDao implements RangeDao {
    private SQLiteDatabase database;

    public PartyTeamDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<Score> findBetween(Long partyId, Long clubId) throws DaoException {
        // The boxed ids are concatenated as text, so a null argument yields "= null". SQL never
        // evaluates that as true, and the result is then null.
        return queryPartyTeams(
                "SELECT * " +
                        "FROM party_team gt " +
                        " WHERE gt.party = " + partyId +
                        " AND gt.competition = " + clubId
        );
    }

    private List<Score> queryPartyTeams(String sql) throws DaoException {
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            c.moveToFirst();
            List<Score> l = null;
            if (c.getCount() > 0) {
                l = new ArrayList<>(c.getCount());
                for (int i = 0; i < c.getCount(); i++) {
                    l.add(readPartyTeam(c));
                    c.moveToNext();
                }
            }

            return l;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Maps columns onto Score by position: _id to homeScore, party to awayScore, team to total,
     * and competition to penalties. Callers find these ids under those field names.
     */
    private Score readPartyTeam(Cursor cursor) {
        Score score = new Score();
        score.setHomeScore(cursor.getLong(cursor.getColumnIndex("_id")));
        score.setAwayScore(cursor.getLong(cursor.getColumnIndex("party")));
        score.setTotal(cursor.getLong(cursor.getColumnIndex("team")));
        score.setPenalties(cursor.getLong(cursor.getColumnIndex("competition")));
        return score;
    }

}
