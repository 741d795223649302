package app.matches;

import android.content.Context;
import android.view.View;

import com.mideto.tables.controller.TableController;
import com.mideto.tables.data.PageChangeListener;
import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model.ItemContainer;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Table;
import com.mideto.tables.model2.Team;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.view.match.MatchView;
import com.mideto.tables.view.table.TableView;

import java.util.List;

/**
 * Computes group standings from stored results and keeps the later-round fixtures in line with
 * them. getGroupEntries tallies each played game of a group: 3 points for a win, 1 each for a
 * draw, along with wins, draws, losses and goals. It then sorts the group in place. When a later
 * recalculation changes the group's top two, it swaps the new teams into fixtures of the stage
 * ranges 2–5, 7–10, 41–44 and 49–52 and saves them. updateView records a forecast, redraws the
 * table and reruns the stage rules that follow from the edited match.
 */
public class TableMatchController extends StandingsBase {
  public TableMatchController(Context context, MatchManager database, ItemContainer stageRules, PageChangeListener pageChangeListener) {
    super(context, database, stageRules, pageChangeListener);
  }
  
  /**
   * Counts fixtures in the later-round stage ranges where the team plays on either side. The count
   * sizes the array that replaceTeamInMatches fills.
   */
  protected int countMatchesForTeam(Team team, List<Fixture> matches) {
    int count = 0;
    for (Fixture match : matches) {
      Game game = match.getGame();
      long stageId = game.getStage().getId();
      // Stages whose teams get replaced after a group is re-sorted
      if ((stageId >= 2L && stageId <= 5L) || (stageId >= 7L && stageId <= 10L) || (stageId >= 41L && stageId <= 44L) || (stageId >= 49L && stageId <= 52L)) {
        if ((game.getHome() != null && team.getId() == game.getHome().getId()) || (game.getAway() != null && team.getId() == game.getAway().getId()))
          count++; 
      } 
    } 
    return count;
  }
  
  @Override
  public void recalculate() {
    // Needs a current page with a stage, set by the controller's refresh; that stage's rule does
    // the work.
    Stage entry = this.currentPage.getStage();
    this.stageRules.findItem(entry.getId()).prepare(this);
  }
  
  @Override
  public List<Standing> getGroupEntries(long phaseId) {
    List<Fixture> matches = this.database.getMatches();
    Table phase = this.database.findPhase(phaseId);
    List<Standing> entries = phase.getEntries();
    // The old top two are taken before the reset and need at least two entries in the group.
    Team first = entries.get(0).getTeam();
    Team second = entries.get(1).getTeam();
    // The first recalculation after loading only sorts: the stored later rounds already hold its top two.
    boolean recalculated = phase.isFinished();
    resetAll(entries);
    for (Fixture match : matches) {
      Game game = match.getGame();
      if (game.getGroup() != null && game.getGroup().getId() == phaseId) {
        Team home = game.getHome();
        Team away = game.getAway();
        if (home != null && away != null && game.getHomeNumber() != -1 && game.getAwayNumber() != -1) {
          Standing team1 = findMatchingEntry(home, entries);
          Standing team2 = findMatchingEntry(away, entries);
          // Callers such as refresh treat null as nothing to draw.
          if (team1 == null || team2 == null)
            return null; 
          incrementPlayed(team1);
          incrementPlayed(team2);
          if (game.getHomeNumber() == game.getAwayNumber()) {
            addPoints(team1, 1);
            addPoints(team2, 1);
            incrementDrawn(team1);
            incrementDrawn(team2);
            // In a draw each side gains its own goals for and the opponent's goals against; for
            // example, 1-1 gives both teams 1 for and 1 against.
            addGoalsFor(team1, game.getHomeNumber());
            addGoalsFor(team2, game.getAwayNumber());
            addGoalsAgainst(team1, game.getAwayNumber());
            addGoalsAgainst(team2, game.getHomeNumber());
            adjustDifference(team1);
            adjustDifference(team2);
            continue;
          } 
          if (game.getHomeNumber() > game.getAwayNumber()) {
            // For example, 2-1 gives the home side 3 points, 2 for and 1 against, and the away
            // side 1 for and 2 against.
            addPoints(team1, 3);
            incrementWins(team1);
            incrementLosses(team2);
            addGoalsFor(team1, game.getHomeNumber());
            addGoalsFor(team2, game.getAwayNumber());
            addGoalsAgainst(team1, game.getAwayNumber());
            addGoalsAgainst(team2, game.getHomeNumber());
            adjustDifference(team1);
            adjustDifference(team2);
            continue;
          } 
          addPoints(team2, 3);
          incrementWins(team2);
          incrementLosses(team1);
          addGoalsFor(team1, game.getHomeNumber());
          addGoalsFor(team2, game.getAwayNumber());
          addGoalsAgainst(team1, game.getAwayNumber());
          addGoalsAgainst(team2, game.getHomeNumber());
          adjustDifference(team1);
          adjustDifference(team2);
        } 
      } 
    } 
    // The sorted copy is written back into the same list, so the phase keeps its list object.
    Standing[] sorted = entries.toArray(new Standing[entries.size()]);
    entries.clear();
    sortRanking(sorted);
    // Marks the phase so the next run also moves teams in later fixtures.
    phase.setFinished(true);
    for (int i = 0; i < sorted.length; i++)
      entries.add(i, sorted[i]); 
    Team firstUpdated = entries.get(0).getTeam();
    Team secondUpdated = entries.get(1).getTeam();
    // Counted before any replacement, while the later fixtures still hold the old teams.
    int m1 = countMatchesForTeam(first, matches);
    int m2 = countMatchesForTeam(second, matches);
    Fixture[] replaced1 = null;
    Fixture[] replaced2 = null;
    // When the top two changed, move the new teams into their later matches and save them
    if (recalculated && first != firstUpdated) {
      replaced1 = replaceTeamInMatches(first, firstUpdated, matches, replaced2, m1);
      int j = replaced1.length;
      for (int k = 0; k < j; k++) {
        Fixture fixture = replaced1[k];
        this.database.saveMatch(fixture);
      } 
    } 
    if (recalculated && second != secondUpdated) {
      // When the old second became first, fixtures already switched in the first pass are
      // excluded. For example, with A first and B second becoming B then A, the first pass puts B
      // into A's fixtures. This pass then puts A into B's other fixtures without undoing them.
      replaced2 = replaceTeamInMatches(second, secondUpdated, matches, (second == firstUpdated) ? replaced1 : null, m2);
      int j = replaced2.length;
      for (int k = 0; k < j; k++) {
        Fixture fixture = replaced2[k];
        this.database.saveMatch(fixture);
      } 
    } 
    return entries;
  }
  
  private boolean containsMatch(Game game, Fixture[] fixtures) {
    for (Fixture fixture : fixtures) {
      if (fixture.getGame().getId() == game.getId())
        return true; 
    } 
    return false;
  }
  
  protected Fixture[] replaceTeamInMatches(Team team, Team newTeam, List<Fixture> matches, Fixture[] switchedPhases, int size) {
    // Holds the fixtures that were changed, in list order.
    Fixture[] finals = new Fixture[size];
    int i = 0;
    for (Fixture match : matches) {
      Game game = match.getGame();
      Team away = game.getAway();
      long stageId = game.getStage().getId();
      boolean change = false;
      // Only fixtures in the later-round stage ranges are touched; group games keep their teams.
      if ((stageId >= 2L && stageId <= 5L) || (stageId >= 7L && stageId <= 10L) || (stageId >= 41L && stageId <= 44L) || (stageId >= 49L && stageId <= 52L)) {
        // Matches already changed in an earlier pass are left alone
        if (game.getHome() != null && team.getId() == game.getHome().getId()) {
          if (switchedPhases == null) {
            game.setHome(newTeam);
            change = true;
          } else if (!containsMatch(game, switchedPhases)) {
            game.setHome(newTeam);
            change = true;
          } 
        } else if (game.getAway() != null && team.getId() == game.getAway().getId()) {
          if (switchedPhases == null) {
            game.setAway(newTeam);
            change = true;
          } else if (!containsMatch(game, switchedPhases)) {
            game.setAway(newTeam);
            change = true;
          } 
        } 
        // newTeam was already the opponent (the two swapped places), so it takes team's old side.
        if (change && game.getHome() != null && game.getAway() != null && game.getHome().getId() == game.getAway().getId()) {
          // away is read before the change, so if the away side is unchanged, the home side was
          // replaced. For example, replacing A with B in A vs B first gives B vs B, and the away
          // side then becomes A, giving B vs A.
          if (away == game.getAway()) {
            game.setAway(team);
          } else {
            game.setHome(team);
          } 
        } 
        if (change) {
          finals[i] = match;
          i++;
        } 
      } 
    } 
    return finals;
  }
  
  @Override
  public void updateView(MatchView view) {
    // Only runs in forecast mode (2).
    if (this.mode == 2) {
      // The result is stored before the standings are recomputed, so the redrawn table includes
      // it.
      this.database.recordResult(view);
      int index = this.pageChangeListener.getCurrentPage();
      View fragmentView = this.currentPage.getPageView();
      Stage stage = this.currentPage.getStage();
      if (fragmentView != null && stage != null) {
        TableView table = (TableView)fragmentView.findViewWithTag("TableView" + index);
        if (table != null) {
          TableController.renderTable(table, getGroupEntries(this.currentPage.getGroupId()));
          table.invalidate();
        } 
        updateMatchHighlight(view, stage, this.currentPage.getMatchView());
        if (stage.getId() == 45L)
          this.stageRules.findItem(45L).prepare(this); 
        if (stage.getId() == 46L)
          this.stageRules.findItem(46L).prepare(this); 
        if (stage.getId() == 47L)
          this.stageRules.findItem(47L).prepare(this); 
        // A stage 41 or 49 result is passed on to prepare stage 42 or 50 respectively.
        if (stage.getId() == 41L)
          this.stageRules.findItem(42L).prepare(this, view.getMatch()); 
        if (stage.getId() == 49L)
          this.stageRules.findItem(50L).prepare(this, view.getMatch()); 
      } 
    } 
  }
}
