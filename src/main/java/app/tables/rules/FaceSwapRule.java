/*
 * Number 13 seats the team away and number 14 seats it home. Other numbers, or a round with no
 * resolved team, change nothing. The fixtures of group 52 are saved once per round, whether or not
 * a seat changed.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

/**
 * Seats the team resolved from each round of group 51 into fixture 778, keyed by the number of
 * that round's first fixture.
 */
public class FaceSwapRule implements Scheduler {
    private int ruleId = 52;

    @Override
    public void prepare(StandingsBase base, Game game) {
        MatchManager manager = base.getDatabase();
        Fixture[] matches = manager.getMatchesByGroup(ruleId);
        Fixture[] list1 = manager.getMatchesByGroup(ruleId - 1);
        for (Fixture[] round : manager.splitByRound(list1)) {
            Team team = base.resolveRank(round);
            if (team != null) {
                int keyV = round[0].getGame().getNumber();
                if (keyV == 13) {
                    this.moveCard(team, 778, 2, manager);
                } else if (keyV == 14) {
                    this.moveCard(team, 778, 1, manager);
                }
            }
            // moveCard only edits the game in memory, and these saves over group 52 are the only
            // writes this method makes.
            for (Fixture match : matches) {
                manager.saveMatch(match);
            }
        }
    }
    
    @Override
    public void prepare(StandingsBase standings) {}
    
    @Override
    public int count() {
        return ruleId;
    }
    
    @Override
    public void destroy() {}

    /**
     * Seat 1 means home and any other value means away; a fixture number that is not found is
     * ignored.
     */
    private void moveCard(Team team, int set, int seat, MatchManager manager) {
        Fixture newMatch = manager.findMatch(set);
        if (newMatch != null) {
            if (1 == seat) {
                newMatch.getGame().setHome(team);
            } else {
                newMatch.getGame().setAway(team);
            }
        }
    }
}
