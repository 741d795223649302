/*
 * Pairs two participants as first and second. Both start null, and BaseScheduler.destroy sets them
 * back to null.
 */
package com.mideto.tables.model2;

public class Tie {
	private Participant first;
	private Participant second;
	
	public Participant getFirst() {
		return first;
	}
	
	public Participant getSecond() {
		return second;
	}
	
	public void setFirst(final Participant t) {
		first = t;
	}
	
	public void setSecond(final Participant t) {
		second = t;
	}
}
