package com.mideto.tables.model;

/**
 * Empty abstract base type that declares no fields or methods.
 */
public abstract class BaseEntity
{
}
