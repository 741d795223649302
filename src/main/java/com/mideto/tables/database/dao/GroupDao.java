/*
 * AdSlot DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.AdSlot;

import java.util.List;

public interface GroupDao extends Dao<AdSlot, Integer> {

    List<AdSlot> findByGroup(long id) throws DaoException;

}
