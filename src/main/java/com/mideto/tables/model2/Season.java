/*
 * Empty class; Game, Standing and Tournament hold references of this type.
 */
package com.mideto.tables.model2;

public class Season {
}
