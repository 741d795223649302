/*
 * Draws round 41 by pairing the first entry of each phase table with a randomly chosen second
 * entry. prepare(table) reads the round 41 fixtures and calls pairTeams. pairTeams builds two
 * draws from the database's phase tables, makes a random permutation, turns it into ties, writes
 * each tie into two legs and saves them. If the round had already been filled, it also clears the
 * fixtures of stages 42 to 44.
 */
package app.factory.rules;

import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Draw;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Participant;
import com.mideto.tables.model2.Table;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tie;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.schedule.BaseScheduler;

import java.util.ArrayList;
import java.util.List;

public class PairingRule extends BaseScheduler {

  private int roundId = 41;

  public PairingRule(MatchManager mockManager) {
    super(mockManager);
  }

  @Override
  public void prepare(StandingsBase table, Game game) {
    //do nothing
  }

  @Override
  public void prepare(StandingsBase table) {
    MatchManager database = table.getDatabase();
    Fixture[] matches = database.getMatchesByGroup(this.roundId);
    pairTeams(matches, database, table);
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public int count() {
    return this.roundId;
  }

  private void pairTeams(Fixture[] matches, MatchManager database, StandingsBase table) {
    List<Fixture> matchList = database.getMatches();
    draws = new Draw[2];
    // Recorded before any assignment: a home team on the first fixture means this round was drawn
    // before, and this decides the clearing step at the end.
    boolean defined = matches[0].getGame().getHome() != null;

    List<Table> challengersTables = database.getPhases();
    Draw firstDraw = new Draw();
    Participant[] firstDrawParticipants = new Participant[challengersTables.size()];
    for (int i = 0; i < firstDrawParticipants.length; i++) {
      Participant participant = new Participant();
      // Entry 0 of every phase table goes into the first draw and entry 1 into the second, so each
      // table needs at least two entries.
      participant.setTeam(challengersTables.get(i).getEntries().get(0).getTeam());
      participant.setTable(challengersTables.get(i));

      firstDrawParticipants[i] = participant;
    }

    firstDraw.setSlots(firstDrawParticipants);

    Draw secondDraw = new Draw();
    Participant[] secondDrawParticipants = new Participant[challengersTables.size()];
    for (int i = 0; i < secondDrawParticipants.length; i++) {
      Participant participant = new Participant();
      participant.setTeam(challengersTables.get(i).getEntries().get(1).getTeam());
      participant.setTable(challengersTables.get(i));

      secondDrawParticipants[i] = participant;
    }

    secondDraw.setSlots(secondDrawParticipants);
    draws[0] = firstDraw;
    draws[1] = secondDraw;

    // There is one tie per table, and each tie later fills two fixtures. Round 41 therefore needs
    // at least twice as many fixtures as there are tables; for example, 8 tables give 8 ties and
    // 16 fixtures.
    ties = new Tie[firstDraw.getSlots().length];

    List<Team> randomTeams = new ArrayList<>(secondDraw.getSlots().length);

    for (Tie tie : ties) {
    }

    int[] prime = new int[secondDraw.getSlots().length];
    for (int i = 0; i < prime.length; i++) {
      prime[i] = i;
    }

    int[] selected = new int[secondDraw.getSlots().length];
    for (int i = 0; i < selected.length; i++) {
      selected[i] = -1;
    }

    // random permutation: each slot picks one of the indices not chosen yet
    for (int i = 0; i < prime.length; i++) {
      int[] remaining = without(prime, selected);
      selected[i] = remaining[this.random.nextInt(remaining.length)];
    }

    for (int brazil = 0; brazil < ties.length; brazil++) {
      Tie tie = new Tie();
      Participant firstTeam = firstDraw.getSlots()[brazil];
      int index = selected[brazil];

      Participant secondTeam = secondDraw.getSlots()[index];
      // A null second-draw slot ends the method before any fixture is changed or saved.
      if (secondTeam == null) {
        return;
      }

      randomTeams.add(secondTeam.getTeam());
      tie.setFirst(firstTeam);
      tie.setSecond(secondTeam);

      ties[brazil] = tie;
    }

    int fourth = 0;

    // Tie k fills fixtures 2k and 2k+1. The second-draw team is at home in the first leg, and the
    // first-draw team is at home in the second.
    for (int sixth = 0; sixth < ties.length; sixth++) {
      Tie tie = ties[sixth];
      Game team = matches[fourth].getGame();
      team.setHome(tie.getSecond().getTeam());
      team.setAway(tie.getFirst().getTeam());
      fourth++;

      Game rcTeam = matches[fourth].getGame();
      rcTeam.setHome(tie.getFirst().getTeam());
      rcTeam.setAway(tie.getSecond().getTeam());
      fourth++;
    }

    for (Fixture match : matches) {
      database.saveMatch(match);
    }

    if (defined) {
      for (int i = 0; i < matchList.size(); i++) {
        Game game = matchList.get(i).getGame();
        long phase = game.getStage().getId();
        // Only games whose stage id is from 42 to 44 inclusive are reset: their teams become null,
        // and their numbers and seats become -1.
        if (phase < roundId + 1L || phase > 44L) {
          continue;
        }

        game.setHome(null);
        game.setAway(null);
        game.setHomeNumber(-1);
        game.setAwayNumber(-1);
        game.setHomeSeat(-1);
        game.setAwaySeat(-1);

        database.saveMatch(matchList.get(i));
      }
    }
  }
}
