/*
 * Generic DAO whose default insert and get throw UnsupportedOperationException until overridden.
 */
package com.mideto.tables.database.dao;

public interface Dao<T, K> {

    default int insert(T item) { throw new UnsupportedOperationException(); }

    default T get(K id) throws DaoException { throw new UnsupportedOperationException(); }
}
