package app.factory.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

import java.util.List;

/**
 * Puts the teams resolved from round 43 into match 624 of round 44.
 */
public class SwapTeamsRule implements Scheduler {

  private int roundId = 44;


  @Override
  public void prepare(StandingsBase table) {
  }

  @Override
  public void prepare(StandingsBase table, Game game) {
    MatchManager database = table.getDatabase();
    Fixture[] preparingMatches = database.getMatchesByGroup(roundId);
    List<Fixture[]> precedingRoundMatchList = database.splitByRound(database.getMatchesByGroup(roundId - 1));
    for (Fixture[] matchList : precedingRoundMatchList) {
      Team resolvedTeam = table.resolveRank(matchList);
      if (resolvedTeam != null) {
        int goalsNumber = matchList[0].getGame().getNumber();
        // The home-goals value of the group's first fixture picks the side in match 624: 13 is
        // away and 14 is home. Any other value assigns nothing.
        if (goalsNumber == 13) {
          this.assignSlot(resolvedTeam, 624, 2, database);
        } else if (goalsNumber == 14) {
          this.assignSlot(resolvedTeam, 624, 1, database);
        }
      }

      // This save runs inside the loop, so the round's fixtures are saved once per group in the
      // list.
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
    // Returns the round id, 44.
    return this.roundId;
  }


  // side 1 puts the team at home, any other side away
  private void assignSlot(Team resolvedTeam, int matchId, int side, MatchManager database) {
    Fixture match = database.findMatch(matchId);
    // An id with no match is skipped.
    if (match != null) {
      if (1 == side) {
        match.getGame().setHome(resolvedTeam);
      } else {
        match.getGame().setAway(resolvedTeam);
      }
    }
  }
}
