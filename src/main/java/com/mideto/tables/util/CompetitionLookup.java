package com.mideto.tables.util;

import com.mideto.tables.model2.Group;

import java.util.List;

/**
 * Linear search of a group by id; returns null when no group matches.
 */
public class CompetitionLookup {

	public static Group findById(final long id, final List<Group> list) {
		// A null list throws; with duplicate ids the first one wins.
		for (final Group group : list) {
			if (group.getId() == id)
				return group;
		}
		return null;
	}
}
