/*
 * Empty class; Tournament holds a reference of this type and clears it on release.
 */
package com.mideto.tables.model2;

public class Settings {
}
