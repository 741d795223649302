/*
 * Season DAO keyed by Integer, relying only on Dao's default insert and get.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Season;

public interface StandingsDao extends Dao<Season, Integer> {

}
