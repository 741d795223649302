/*
 * Reads ad slot rows for one competition from the SQLite ad_page table. findByGroup builds the
 * query with the competition id, queryAdPages runs it and walks the cursor, and readAdPage maps
 * each row to an AdSlot. The only state is the database handle given to the constructor.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.GroupDao;
import com.mideto.tables.model2.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class AdPageDao implements GroupDao {
    private SQLiteDatabase database;

    public AdPageDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<AdSlot> findByGroup(long partyId) throws DaoException {
        return queryAdPages(
                "SELECT * " +
                        "FROM ad_page " +
                        "WHERE competition = " + partyId
        );
    }

    /**
     * Returns null, not an empty list, when the query yields no rows. Any exception, including a
     * missing column, is printed and rethrown as a DaoException with an empty message. The cursor
     * is closed on every path.
     */
    private List<AdSlot> queryAdPages(String sql) throws DaoException {
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            c.moveToFirst();
            List<AdSlot> l = null;
            if (c.getCount() > 0) {
                l = new ArrayList<>(c.getCount());
                for (int i = 0; i < c.getCount(); i++) {
                    l.add(readAdPage(c));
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
     * The ad_unit_id column is stored as the slot's ad name.
     */
    private AdSlot readAdPage(Cursor cursor) {
        AdSlot adSlot = new AdSlot();
        adSlot.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        adSlot.setPage(cursor.getLong(cursor.getColumnIndex("page")));
        adSlot.setAdPosition(cursor.getInt(cursor.getColumnIndex("ad_position")));
        adSlot.setAdType(cursor.getInt(cursor.getColumnIndex("ad_type")));
        adSlot.setAdName(cursor.getString(cursor.getColumnIndex("ad_unit_id")));
        adSlot.setCompetition(cursor.getLong(cursor.getColumnIndex("competition")));
        return adSlot;
    }

}
