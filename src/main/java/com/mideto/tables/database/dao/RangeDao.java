/*
 * Score DAO keyed by Long, adding a lookup of Scores by match and tournament ids.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Score;

import java.util.List;

public interface RangeDao extends Dao<Score, Long> {

    List<Score> findBetween(Long matchId, Long tournamentId) throws DaoException;

}
