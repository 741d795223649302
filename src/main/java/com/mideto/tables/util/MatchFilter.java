/*
 * Returns a new list, in input order, of the games whose stage id equals the given stage's id.
 */
package com.mideto.tables.util;

import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the games that belong to one stage.
 */
public class MatchFilter {

	public static List<Game> filterGames(final Stage stage, final List<Game> games) {
		final List<Game> list = new ArrayList<Game>();
		for (final Game game : games) {
			// Games without a stage are skipped rather than dereferenced.
			if (game.getStage() != null && game.getStage().getId() == stage.getId())
				list.add(game);
		}
		return list;
	}
}
