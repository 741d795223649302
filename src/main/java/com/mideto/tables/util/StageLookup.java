package com.mideto.tables.util;

import com.mideto.tables.model2.Stage;

import java.util.List;

/**
 * Linear search of a stage by id; returns null when no stage matches.
 */
public class StageLookup {

	public static Stage findById(final long id, final List<Stage> list) {
		// With duplicate ids the first one wins; an empty list gives null.
		for (final Stage stage : list) {
			if (stage.getId() == id)
				return stage;
		}
		return null;
	}
}
