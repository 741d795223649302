package com.mideto.tables.database.dao;

/**
 * Checked exception raised when a data access lookup fails.
 */
public class DaoException extends Exception {

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
