/*
 * Shared base for schedulers: it holds draws, ties and a Random, and implements destroy to unlink
 * participants and ties. The MatchManager passed to the constructor is not stored.
 */
package com.mideto.tables.schedule;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Draw;
import com.mideto.tables.model2.Participant;
import com.mideto.tables.model2.Tie;

import java.util.Random;

public abstract class BaseScheduler implements Scheduler {
	protected Draw[] draws;
	protected Tie[] ties;
	protected Random random;
	
	public BaseScheduler(final MatchManager matchManager) {
		random = new Random();
	}
	
	/**
	 * Sizes the result by how many entries of exclude are -1, then copies, in order, each source
	 * value not found in exclude. For example, source {1,2} with exclude {2,-1} gives size 1 and
	 * result {1}. The number of kept values must equal the count of -1 entries, or the result has
	 * trailing zeros or indexing goes out of bounds.
	 */
	protected int[] without(final int[] source, final int[] exclude) {
		int excluded = 0;
		for (int i : exclude)
			if (Integer.valueOf(i).intValue() == -1)
				++excluded;

		int[] result = new int[excluded];
		boolean contains = false;
		int match = 0;
		for (int s : source) {
			for (final int e : exclude)
				if (s == e) {
					contains = true;
					break;
				}
			if (!contains)
				result[match++] = s;
			else
				contains = false;
		}
		return result;
	}
	
	@Override
	public void destroy() {
		// Clears the team and table of every participant in every draw and drops each slot array.
		// The ties are cleared only inside this check, so they are left alone when draws is null.
		if (draws != null) {
			for (Draw d : draws){
				final Participant[]slots = d.getSlots();
				if (slots != null) {
					for (Participant p : slots) {
						p.setTeam(null);
						p.setTable(null);
					}
				}
				d.setSlots(null);
				draws = null;
			}
			for (Tie t : ties) {
				t.setFirst(null);
				t.setSecond(null);
			}
			ties = null;
		}
		// Runs whether or not draws was set.
		random = null;
	}

}
