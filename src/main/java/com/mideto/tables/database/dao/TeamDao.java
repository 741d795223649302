/*
 * Stadium DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Stadium;

import java.util.List;

public interface TeamDao extends Dao<Stadium, Integer> {

    List<Stadium> findByTeam(long id) throws DaoException;

}
