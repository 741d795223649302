package com.mideto.tables.database.dao;

/**
 * Unchecked exception raised when a data access lookup fails.
 */
public class DaoException extends RuntimeException {

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
