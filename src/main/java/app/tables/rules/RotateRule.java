/*
 * Walks group 46 two fixtures at a time. For each pair it seats the team the standings resolve for
 * the first fixture's round in two of fixtures 645 to 652. Paths 1 to 4 go forward, home in the
 * lower number and away in the next one. Paths 5 to 8 mirror them, working back from 652. Changes
 * are made on the games only; no saveMatch call happens here.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

/**
 * Reads group 46 as consecutive pairs: the first fixes the round and the second's path, from
 * 1 to 8, places the winner in fixtures 645 to 652.
 */
public class RotateRule implements Scheduler {
    @Override
    public void prepare(StandingsBase base) {
        MatchManager manager = base.getDatabase();
        Fixture[] matches = manager.getMatchesByGroup(46L);
        Fixture base2 = null;
        // suit alternates between 0 and 1, so each even index holds the round marker and the next
        // index holds the fixture carrying the path; with an odd count the last fixture is held
        // and never read.
        for (int i = 0, suit = 0; i < matches.length; i++) {
            if (suit == 0) {
                base2 = matches[i];
                suit = 1;
            } else if (suit == 1) {
                Fixture result = matches[i];
                // The round is filtered out of group 46 itself, using the marker fixture's game.
                Fixture [] currentRound = base.filterByRound(base2.getGame(), matches);
                // A null result is written into the seats unchanged.
                Team team = base.resolveRank(currentRound);
                // At most one path block can match; a path outside 1 to 8 leaves all eight
                // fixtures as they were.
                if (result.getGame().getPath() == 1) {
                    Fixture isContained = manager.findMatch(645L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(646L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 2) {
                    Fixture isContained = manager.findMatch(647L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(648L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 3) {
                    Fixture isContained = manager.findMatch(649L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(650L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 4) {
                    Fixture isContained = manager.findMatch(651L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(652L);
                    isContained.getGame().setAway(team);
                }
                // Path 5 mirrors path 4 (home in 652, away in 651), so the winners on paths 4 and
                // 5 meet in both fixtures with sides reversed.
                if (result.getGame().getPath() == 5) {
                    Fixture isContained = manager.findMatch(652L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(651L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 6) {
                    Fixture isContained = manager.findMatch(650L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(649L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 7) {
                    Fixture isContained = manager.findMatch(648L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(647L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 8) {
                    Fixture isContained = manager.findMatch(646L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(645L);
                    isContained.getGame().setAway(team);
                }
                suit = 0;
            }
        }
    }
    
    @Override
    public void prepare(StandingsBase base, Game game) {}
    
    @Override
    public int count() {
        return 46;
    }
    
    @Override
    public void destroy() {}
}
