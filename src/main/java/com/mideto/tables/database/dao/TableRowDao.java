/*
 * Team DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Team;

import java.util.List;

public interface TableRowDao extends Dao<Team, Integer> {

    List<Team> findByTableRow(long id) throws DaoException;

}
