/*
 * Keeps a competition's fixtures and tables in memory and writes fixtures through the match DAO
 * from the repository that the CompetitionLoader supplies. The constructor does not set matches or
 * phases, so the lookup and split methods need them assigned first. recordResult copies the scores
 * shown in a MatchView into the matching fixture and stores it, and splitByRound groups fixtures
 * by pairing number. DAO failures are printed and never rethrown. release frees the tables,
 * fixtures, repository and loader, and leaves the manager unusable.
 */
package com.mideto.tables.manager;

import android.content.Context;

import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.database.dao.Dao;
import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Table;
import com.mideto.tables.storage.CompetitionLoader;
import com.mideto.tables.view.match.MatchView;

import java.util.ArrayList;
import java.util.List;

public abstract class MatchManager
{
	protected Context context;
	protected List<Fixture> matches;
	protected List<Table> phases;
	protected SqliteDaoFactory database;
	protected CompetitionLoader config;

	public MatchManager(Context context, CompetitionLoader config)
	{
		this.context = context;
		this.database = config.getRepository();
		this.config = config;
	}

	/**
	 * Linear search on the game id; returns the first hit or null.
	 */
	public Fixture findMatch(long number)
	{
		for (Fixture Match : matches)
		{
			if (Match.getGame().getId() == number)
			{
				return Match;
			}
		}
		return null;
	}

	public Fixture[] getMatchesByGroup(long groupNumber)
	{
		// The length comes from the stage's game count in the loader. Matching fixtures fill from
		// index 0, and slots stay null if fewer match, so the count must not be smaller than the
		// number of matching fixtures.
		Fixture[] matches = new Fixture[config.findStageById(groupNumber).getGames()
				.size()];
		int added = 0;
		for (Fixture this_match : this.matches)
		{
			if (this_match.getGame().getStage().getId() == groupNumber)
			{
				matches[added] = this_match;
				added++;
			}
		}
		return matches;
	}

	public List<Fixture> getMatches()
	{
		return matches;
	}

	public List<Table> getPhases()
	{
		return phases;
	}

	public Table findPhase(long groupNumber)
	{
		for (Table table : phases)
		{
			if (table.getId() == groupNumber)
			{
				return table;
			}
		}
		return null;
	}

	/**
	 * Copies the scores shown in the match view into its fixture and stores it.
	 * 
	 * @param fixtureView
	 */
	public void recordResult(MatchView fixtureView)
	{
		int homeScore = fixtureView.getMainMatchFigure().getScoreFigure().getHomeScoreFigure()
				.getScore();
		int awayScore = fixtureView.getMainMatchFigure().getScoreFigure().getAwayScoreFigure()
				.getScore();
		// -1 means no penalties; they are read only for a match that can go to penalties.
		int homePenalty = -1, awayPenalty = -1;
		if (fixtureView.getMatch().hasPenalties())
		{
			homePenalty = fixtureView.getMainMatchFigure().getScoreFigure()
					.getHomeSeatFigure().getScore();
			awayPenalty = fixtureView.getMainMatchFigure().getScoreFigure()
					.getAwaySeatFigure().getScore();
		}

		// The view's match id must be in matches, otherwise findMatch returns null and the next
		// line throws.
		Fixture fixture = findMatch(fixtureView.getMatch().getId());
		fixture.getGame().setHomeNumber(homeScore);
		fixture.getGame().setAwayNumber(awayScore);
		fixture.getGame().setHomeSeat(homePenalty);
		fixture.getGame().setAwaySeat(awayPenalty);

		Dao dao = database.getMatchDao();
		try
		{
			// A storage failure is only printed, so the fixture keeps its new scores in memory
			// even if nothing was written.
			dao.insert(fixture);
		}
		catch (DaoException e)
		{
			e.printStackTrace();
		}
	}

	public CompetitionLoader getConfig()
	{
		return config;
	}

	/**
	 * @param match
	 */
	public void saveMatch(Fixture match)
	{
		Dao dao = database.getMatchDao();
		try
		{
			dao.insert(match);
		}
		catch (DaoException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each fixture is inserted on its own, so one failure is printed and the remaining fixtures
	 * are still attempted.
	 */
	public void saveMatches(List<Fixture> matches)
	{
		Dao dao = database.getMatchDao();
		for (Fixture this_match : matches)
		{
			try
			{
				dao.insert(this_match);
			}
			catch (DaoException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void release()
	{
		context = null;

		if (phases != null)
		{
			// Each table is released before the list is cleared and dropped.
			for (Table t : phases)
			{
				t.release();
			}
		}

		if (phases != null)
		{
			phases.clear();
			phases = null;
		}

		if (matches != null)
		{
			for (Fixture m : matches)
			{
				m.release();
			}
			matches.clear();
			matches = null;
		}

		if (database != null)
		{
			database.release();
		}

		if (config != null)
		{
			config.close();
		}

	}

	public List<Fixture[]> splitByRound(Fixture[] matches)
	{
		// Each row holds a pairing and its fixture count, and a pairing of 0 marks an unused row.
		// Because the search below also scans unused rows, a fixture with pairing 0 counts as
		// already seen and is left out. Example: pairings 1, 2, 1 give rows [1,2], [2,1], [0,0],
		// and the result is {f0, f2} then {f1}.
		int[][] rounds = new int[matches.length][2];
		boolean found;
		int added = 0;
		for (int i = 0; i < matches.length; i++)
		{
			found = false;
			for (int j = 0; j < rounds.length; j++)
			{
				if (matches[i].getGame().getPairing() == rounds[j][0])
				{
					found = true;
					break;
				}
			}

			if (!found)
			{
				int round = matches[i].getGame().getPairing();
				rounds[added][0] = round;

				// Conteo de partidos
				int matchesCount = 0;
				for (Fixture this_match : matches)
				{
					if (round == this_match.getGame().getPairing())
					{
						matchesCount++;
					}
				}
				rounds[added++][1] = matchesCount;
			}
		}

		// Contamos las fechas activas.
		int rounds_count = 0;
		for (int i = 0; i < rounds.length; i++)
		{
			if (rounds[i][0] != 0)
			{
				rounds_count++;
			}
		}

		List<Fixture[]> matches_to_return = new ArrayList<Fixture[]>(
				rounds_count);
		int filter = 0;
		for (int i = 0; i < rounds.length; i++)
		{
			if (rounds[i][0] != 0)
			{
				Fixture[] round = new Fixture[rounds[i][1]];
				for (int j = 0; j < matches.length; j++)
				{
					if (rounds[i][0] == matches[j].getGame().getPairing())
					{
						round[filter] = matches[j];
						filter++;
					}
				}
				matches_to_return.add(round);
				// filter reaches the round's count once the round is filled, because both come
				// from the same pairing test; resetting it makes the next round start at index 0.
				filter = filter == rounds[i][1] ? 0 : filter;
			}
 		}

		return matches_to_return;
	}
	
	/**
	 * Returns up to two fixtures with the given pairing in the given stage, with unfilled slots
	 * left null. It returns null as soon as any fixture has no stage, even after matches were
	 * found, and it needs at most two matches to fit the array.
	 */
	public Fixture[] findMatches(Stage group, int number){
		Fixture[] matches = new Fixture[2];
		
		int added = 0;
		Fixture this_match;
		Stage this_group;
		Game this_game;
		for(int i = 0;i < this.matches.size();i++){
			this_match = this.matches.get(i);
			this_game = this_match.getGame();
			this_group = this_game.getStage();
			
			if(this_group == null)
				return null;
						
			if(this_game.getPairing() == number && this_group.getId() == group.getId()){
				matches[added] = this_match;
				added++;
			}
		}
		
		return matches;
	}
}
