/*
 * Fixture DAO keyed by Integer, adding a Tournament update and a Fixture lookup by long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Tournament;

public interface MatchDao extends Dao<Fixture, Integer> {

    void update(Tournament season);

    Fixture findById(long matchId) throws DaoException;

}
