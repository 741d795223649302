/*
 * Holds an id and an array of Scheduler items that this class never assigns. It can destroy every
 * item or return the first item whose count() equals a given id.
 */
package com.mideto.tables.model;

import com.mideto.tables.schedule.Scheduler;

public abstract class ItemContainer {

    protected long id;
    protected Scheduler[] items;

    public ItemContainer(long id) {
        this.id = id;
    }

    public void releaseItems() {
        if (items != null) {
            for (Scheduler item : items) {
                item.destroy();
            }
        }
    }

    /**
     * Unlike releaseItems, this needs items to be set. It compares ids with count() and returns
     * null when none match.
     */
    public Scheduler findItem(long id) {
        for (Scheduler item : items) {
            if (item.count() == id) {
                return item;
            }
        }
        return null;
    }
}
