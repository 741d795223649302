/*
 * Places the teams resolved from round 42 into the fixtures of round 43. The round 42 fixtures are
 * split into groups by splitByRound, and the table resolves one team per group. That group's first
 * game number picks which two fixtures among 620 to 623 receive the team.
 */
package app.factory.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

import java.util.List;

public class PairSlotRule implements Scheduler {

  private int roundId = 43;

  @Override
  public void prepare(StandingsBase table) {
    //do nothing
  }

  @Override
  public void prepare(StandingsBase table, Game game) {
    MatchManager database = table.getDatabase();
    Fixture[] preparingMatches = database.getMatchesByGroup(roundId);

    List<Fixture[]> precedingRoundMatchList = database.splitByRound(database.getMatchesByGroup(roundId - 1));
    for (Fixture[] matchList : precedingRoundMatchList) {
      Team resolvedTeam = table.resolveRank(matchList);
      if (resolvedTeam != null) {
        // Example: number 10 puts the team at home in 620 and away in 621, and 11 does the
        // reverse. Number 9 puts it at home in 623 and away in 622, and 12 does the reverse. Other
        // numbers assign nothing.
        int goalsNumber = matchList[0].getGame().getNumber();
        if (goalsNumber == 9) {
          this.assignSlot(resolvedTeam, 622, 2, database);
          this.assignSlot(resolvedTeam, 623, 1, database);
        } else if (goalsNumber == 10) {
          this.assignSlot(resolvedTeam, 620, 1, database);
          this.assignSlot(resolvedTeam, 621, 2, database);
        } else if (goalsNumber == 11) {
          this.assignSlot(resolvedTeam, 620, 2, database);
          this.assignSlot(resolvedTeam, 621, 1, database);
        } else if (goalsNumber == 12) {
          this.assignSlot(resolvedTeam, 622, 1, database);
          this.assignSlot(resolvedTeam, 623, 2, database);
        }
      }

      // The round 43 fixtures are saved after every group, so edits from earlier groups are stored
      // again on each pass.
      for (Fixture match : preparingMatches) {
        database.saveMatch(match);
      }
    }
  }

  @Override
  public void destroy() {
  }

  @Override
  public int count() {
    return this.roundId;
  }

  // side 1 puts the team at home, any other side away
  private void assignSlot(Team resolvedTeam, int matchId, int side, MatchManager database) {
    Fixture match = database.findMatch(matchId);
    if (1 == side) {
      match.getGame().setHome(resolvedTeam);
    } else {
      match.getGame().setAway(resolvedTeam);
    }
  }
}
