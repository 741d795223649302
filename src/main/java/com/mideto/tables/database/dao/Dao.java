package com.mideto.tables.database.dao;

/**
 * Base data access contract: T is the record type and K is its key type.
 */
public interface Dao<T, K> {

    int insert(T item);

    T get(K id) throws DaoException;
}
