/*
 * Empty abstract base in the schedule package; Game extends it.
 */
package com.mideto.tables.schedule;

public abstract class Unit {
}
