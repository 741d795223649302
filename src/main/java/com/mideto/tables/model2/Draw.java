/*
 * Wraps an array of participant slots, stored and returned as the same array reference.
 */
package com.mideto.tables.model2;

public class Draw {

	private Participant[] slots;

	public Participant[] getSlots() {
		return slots;
	}

	public void setSlots(final Participant[] slots) {
		this.slots = slots;
	}
}
