/*
 * Ranking DAO keyed by Integer, with only Dao's default insert and get.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Ranking;

public interface ClubDao extends Dao<Ranking, Integer> {
}
