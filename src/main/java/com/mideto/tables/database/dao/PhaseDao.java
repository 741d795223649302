/*
 * Group DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Group;

import java.util.List;

public interface PhaseDao extends Dao<Group, Integer> {

    List<Group> findByPhase(long id) throws DaoException;

}
