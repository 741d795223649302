/*
 * Standing DAO keyed by Integer, adding a lookup of the standings for a Group within a Tournament.
 */
package com.mideto.tables.database.dao;

import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Tournament;

import java.util.List;

public interface EventDao extends Dao<Standing, Integer> {

    List<Standing> findByEvent(Group match, Tournament season) throws DaoException;

}
