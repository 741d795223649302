/*
 * Placement DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Placement;

import java.util.List;

public interface RoundDao extends Dao<Placement, Integer> {

    List<Placement> findByRound(long id) throws DaoException;

}
