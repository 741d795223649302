/*
 * Loads the cities linked to a competition. findBySeason builds a join over city and
 * city_competition, queryCities executes it and collects the rows, and readCity turns each row
 * into a City.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.SeasonDao;
import com.mideto.tables.model2.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao implements SeasonDao {
    private SQLiteDatabase database;

    public CityDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<City> findBySeason(long seasonId) {
        // Although the join is LEFT, the WHERE on st.competition drops cities with no link row, so
        // only cities attached to the given id come back.
        return queryCities(
                "SELECT s. _id, s.name, s.resName " +
                        "FROM city s " +
                        "LEFT JOIN city_competition st " +
                        "ON st.city = s._id " +
                        "WHERE st.competition = " + seasonId);
    }

    /**
     * Gives null when nothing matches; otherwise the list is presized to the row count.
     * DaoException escapes although neither method declares it, which the compiler allows only for
     * an unchecked type.
     */
    private List<City> queryCities(String sql) {
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            c.moveToFirst();
            List<City> l = null;
            if (c.getCount() > 0) {
                l = new ArrayList<>(c.getCount());
                for (int i = 0; i < c.getCount(); i++) {
                    l.add(readCity(c));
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

    private City readCity(Cursor cursor) {
        City city = new City();
        city.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        city.setName(cursor.getString(cursor.getColumnIndex("name")));
        city.setResName(cursor.getString(cursor.getColumnIndex("resName")));
        return city;
    }

}
