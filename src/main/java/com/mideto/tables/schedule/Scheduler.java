/*
 * Contract for schedulers: a count, preparation from standings alone or together with a game, and
 * destroy to drop held state.
 */
package com.mideto.tables.schedule;

import com.mideto.tables.model2.Game;
import com.mideto.tables.ranking.StandingsBase;

public interface Scheduler {

	int count();

	void prepare(StandingsBase standings);

	void prepare(StandingsBase standings, Game game);

	void destroy();
}
