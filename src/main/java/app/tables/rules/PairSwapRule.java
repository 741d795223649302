/*
 * For each round of group 50, resolves its team and seats it in two of fixtures 774 to 777, chosen
 * by the number of the round's first fixture. Each number fills one home seat and one away seat.
 * Numbers 9 and 12 share fixtures 776 and 777 with the sides swapped, and numbers 10 and 11 do the
 * same with 774 and 775. The fixtures of group 51 are saved after every round.
 */
package app.tables.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

public class PairSwapRule implements Scheduler {
    private int ruleId = 51;

    @Override
    public void prepare(StandingsBase base, Game game) {
        MatchManager manager = base.getDatabase();
        Fixture[] matches = manager.getMatchesByGroup(ruleId);
        Fixture[] list1 = manager.getMatchesByGroup(ruleId - 1);
        for (Fixture[] round : manager.splitByRound(list1)) {
            Team team = base.resolveRank(round);
            if (team != null) {
                int keyV = round[0].getGame().getNumber();
                // Example: number 9 puts the team away in 776 and home in 777.
                if (keyV == 9) {
                    this.moveCard(team, 776, 2, manager);
                    this.moveCard(team, 777, 1, manager);
                } else if (keyV == 10) {
                    this.moveCard(team, 774, 1, manager);
                    this.moveCard(team, 775, 2, manager);
                } else if (keyV == 11) {
                    this.moveCard(team, 774, 2, manager);
                    this.moveCard(team, 775, 1, manager);
                } else if (keyV == 12) {
                    this.moveCard(team, 776, 1, manager);
                    this.moveCard(team, 777, 2, manager);
                }
            }
            for (Fixture match : matches) {
                manager.saveMatch(match);
            }
        }
    }

    @Override
    public int count() {
        return ruleId;
    }
    
    /**
     * The fixture found is used without a null check, so every number passed must name an existing
     * fixture; seat 1 is home and anything else is away.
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
    public void prepare(StandingsBase standings) {}
    
    @Override
    public void destroy() {}
}
