/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.mideto.tables.database.dao;

public interface Persistable
{

}
