/*
 * Game DAO keyed by Long, adding a lookup of all Games for a Tournament.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Tournament;

import java.util.List;

public interface LinkDao extends Dao<Game, Long> {

    List<Game> findByKey(Tournament tournament) throws DaoException;
}
