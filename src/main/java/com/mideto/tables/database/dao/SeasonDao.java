/*
 * City DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.City;

import java.util.List;

public interface SeasonDao extends Dao<City, Integer> {

    List<City> findBySeason(long id);
}
