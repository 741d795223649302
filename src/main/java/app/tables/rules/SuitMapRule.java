/*
 * Takes the round of group 49 selected by the given game, resolves its team and seats it in two
 * fixtures, then saves the fixtures of group 50. Numbers come in pairs that share fixtures with
 * the sides reversed: 1 and 4 use 766 and 767, 2 and 5 use 768 and 769, 3 and 7 use 770 and 771,
 * and 8 and 6 use 772 and 773. A null game or an unresolved round saves nothing.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

/**
 * Maps the number of the given game to a pair of fixtures from 766 to 773, seating the
 * resolved team home in one and away in the other.
 */
public class SuitMapRule implements Scheduler {
    private int ruleId = 50;

    @Override
    public void prepare(StandingsBase base, Game game) {
        if (game == null) {
            return;
        }
        MatchManager manager = base.getDatabase();
        Fixture [] matches = manager.getMatchesByGroup(ruleId);
        Fixture[] list1 = manager.getMatchesByGroup(ruleId - 1);
        Fixture [] currentRound = base.filterByRound(game, list1);
        Team team = base.resolveRank(currentRound);
        if (team != null) {
            int keyV = game.getNumber();
            // Example: number 1 puts its team away in 766 and home in 767, and number 4 puts its
            // team home in 766 and away in 767, so the two teams meet in both fixtures.
            if (keyV == 1) {
                this.moveCard(team, 766, 2, manager);
                this.moveCard(team, 767, 1, manager);
            } else if (keyV == 4) {
                this.moveCard(team, 766, 1, manager);
                this.moveCard(team, 767, 2, manager);
            } else if (keyV == 2) {
                this.moveCard(team, 768, 1, manager);
                this.moveCard(team, 769, 2, manager);
            } else if (keyV == 5) {
                this.moveCard(team, 768, 2, manager);
                this.moveCard(team, 769, 1, manager);
            } else if (keyV == 3) {
                this.moveCard(team, 770, 1, manager);
                this.moveCard(team, 771, 2, manager);
            } else if (keyV == 7) {
                this.moveCard(team, 770, 2, manager);
                this.moveCard(team, 771, 1, manager);
            } else if (keyV == 8) {
                this.moveCard(team, 772, 1, manager);
                this.moveCard(team, 773, 2, manager);
            } else if (keyV == 6) {
                this.moveCard(team, 772, 2, manager);
                this.moveCard(team, 773, 1, manager);
            }
            // This runs for any number once a team resolves, even a number that matched no branch.
            for (Fixture match : matches) {
                manager.saveMatch(match);
            }
        }
    }
    
    /**
     * The fixture found is used without a null check, so every number passed must exist; seat 1 is
     * home and anything else is away.
     */
    private void moveCard(Team team, int set, int seat, MatchManager manager) {
        Fixture newMatch = manager.findMatch(set);
        if (1 == seat) {
            newMatch.getGame().setHome(team);
        } else {
            newMatch.getGame().setAway(team);
        }
    }
    
    @Override
    public int count() {
        return ruleId;
    }
    
    @Override
    public void prepare(StandingsBase standings) {}
    
    @Override
    public void destroy() {}
}
