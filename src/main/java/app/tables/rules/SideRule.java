/*
 * Path 1 fills 641 and 642, path 2 fills 637 and 638, and path 3 fills 643 and 644. Each time the
 * team goes home in the lower number and away in the higher one. Any other path writes nothing,
 * and changes stay on the games without being saved here.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

/**
 * Reads group 45 as consecutive pairs: the first fixture fixes the round and the second's
 * path chooses where the round's winner goes.
 */
public class SideRule implements Scheduler {
    @Override
    public void prepare(StandingsBase base) {
        MatchManager manager = base.getDatabase();
        Fixture[] matches = manager.getMatchesByGroup(45L);
        Fixture base2 = null;
        // Even indexes hold the round marker and odd indexes hold the fixture carrying the path; a
        // trailing unpaired fixture is never read.
        for (int i = 0, suit = 0; i < matches.length; i++) {
            if (suit == 0) {
                base2 = matches[i];
                suit = 1;
            } else if (suit == 1) {
                Fixture result = matches[i];
                // The round is filtered out of group 45 by the marker's game, and a null resolved
                // team is written into the seats unchanged.
                Team team = base.resolveRank(base.filterByRound(base2.getGame(), matches));
                if (result.getGame().getPath() == 1) {
                    Fixture isContained = manager.findMatch(641L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(642L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 2) {
                    Fixture isContained = manager.findMatch(637L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(638L);
                    isContained.getGame().setAway(team);
                }
                if (result.getGame().getPath() == 3) {
                    Fixture isContained = manager.findMatch(643L);
                    isContained.getGame().setHome(team);
                    isContained = manager.findMatch(644L);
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
        return 45;
    }
    
    @Override
    public void destroy() {}
}
