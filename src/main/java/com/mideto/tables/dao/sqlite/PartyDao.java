/*
 * Loads the groups attached to a competition. findByPhase joins party with party_competition on
 * the group id and filters by competition. queryParties executes the query and collects the rows,
 * and readParty maps name and resName onto a Group.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.PhaseDao;
import com.mideto.tables.model2.Group;

import java.util.ArrayList;
import java.util.List;

public class PartyDao implements PhaseDao {
    private SQLiteDatabase database;

    public PartyDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<Group> findByPhase(long phaseId) throws DaoException {
        // The filter on gt.competition excludes groups without a link row, so the LEFT JOIN
        // behaves like an inner join here.
        return queryParties(
                "SELECT * " +
                        "FROM party g " +
                        "LEFT JOIN party_competition gt " +
                        "ON gt.party = g._id " +
                        "WHERE gt.competition = " + phaseId
        );
    }

    /**
     * Returns null for no rows; otherwise the cursor is read once per counted row, advancing after
     * each one. Errors are printed as a stack trace and then surface as a DaoException with an
     * empty message.
     */
    private List<Group> queryParties(String sql) throws DaoException {
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            c.moveToFirst();
            List<Group> l = null;
            if (c.getCount() > 0) {
                l = new ArrayList<>();
                for (int i = 0; i < c.getCount(); i++) {
                    l.add(readParty(c));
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

    private Group readParty(Cursor cursor) {
        Group party = new Group();
        party.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        party.setName(cursor.getString(cursor.getColumnIndex("name")));
        party.setResName(cursor.getString(cursor.getColumnIndex("resName")));
        return party;
    }

}
