/*
 * Stage DAO keyed by Integer, adding a list lookup by a long id.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Stage;

import java.util.List;

public interface ScorerDao extends Dao<Stage, Integer> {

    List<Stage> findByScorer(long id) throws DaoException;

}
