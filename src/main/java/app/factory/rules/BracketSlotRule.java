package app.factory.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.Scheduler;

/**
 * Puts the team resolved from one round-41 tie into two of the round-42 matches 612 to 619.
 */
public class BracketSlotRule implements Scheduler {

  private int roundId = 42;

  @Override
  public void prepare(StandingsBase table) {
    // do nothing
  }

  @Override
  public void prepare(StandingsBase table, Game game) {
    // Only a specific game triggers placement; prepare does nothing.
    if (game == null) {
      return;
    }
    MatchManager database = table.getDatabase();
    Fixture[] preparingMatches = database.getMatchesByGroup(this.roundId);

    // Only the round-41 fixtures that filterByRound pairs with this game are ranked.
    Fixture[] correspondedMatches = table.filterByRound(game, database.getMatchesByGroup(this.roundId - 1));
    Team resolvedTeam = table.resolveRank(correspondedMatches);
    if (resolvedTeam != null) {
      // The number of the given game chooses the match pair. Codes 1/4 map to 612/613, 2/5 to
      // 614/615, 3/7 to 616/617, and 8/6 to 618/619. The two codes of a pair swap home and away,
      // for example 1 is away in 612 and home in 613, while 4 is home in 612 and away in 613.
      int goalsNumber = game.getNumber();
      if (goalsNumber == 1) {
        this.assignSlot(resolvedTeam, 612, 2, database);
        this.assignSlot(resolvedTeam, 613, 1, database);
      } else if (goalsNumber == 4) {
        this.assignSlot(resolvedTeam, 612, 1, database);
        this.assignSlot(resolvedTeam, 613, 2, database);
      } else if (goalsNumber == 2) {
        this.assignSlot(resolvedTeam, 614, 1, database);
        this.assignSlot(resolvedTeam, 615, 2, database);
      } else if (goalsNumber == 5) {
        this.assignSlot(resolvedTeam, 614, 2, database);
        this.assignSlot(resolvedTeam, 615, 1, database);
      } else if (goalsNumber == 3) {
        this.assignSlot(resolvedTeam, 616, 1, database);
        this.assignSlot(resolvedTeam, 617, 2, database);
      } else if (goalsNumber == 7) {
        this.assignSlot(resolvedTeam, 616, 2, database);
        this.assignSlot(resolvedTeam, 617, 1, database);
      } else if (goalsNumber == 8) {
        this.assignSlot(resolvedTeam, 618, 1, database);
        this.assignSlot(resolvedTeam, 619, 2, database);
      } else if (goalsNumber == 6) {
        this.assignSlot(resolvedTeam, 618, 2, database);
        this.assignSlot(resolvedTeam, 619, 1, database);
      }

      // The fixtures are saved only when a team was resolved. They are also saved when the code
      // matched no branch.
      for (Fixture match : preparingMatches) {
        database.saveMatch(match);
      }
    }
  }

  @Override
  public void destroy() {
    // do nothing
  }

  @Override
  public int count() {
    return this.roundId;
  }

  // side 1 puts the team at home, any other side away
  private void assignSlot(Team resolvedTeam, int matchId, int side, MatchManager database) {
    // Every id passed in must exist, because the result is dereferenced without a null check.
    Fixture match = database.findMatch(matchId);

    if (1 == side) {
      match.getGame().setHome(resolvedTeam);
    } else {
      match.getGame().setAway(resolvedTeam);
    }
  }
}
