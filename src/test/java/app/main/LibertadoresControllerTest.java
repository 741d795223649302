/*
 * Drives MainActivity under Robolectric for seasons 5 and 6 and checks the knockout logic through
 * the views and the database: scores are typed into MatchView boxes and committed with onClose,
 * draws are run with the draw button, and results are read back from the forecast, table_row and
 * configuration tables with raw SQL. Each test starts its own activity with start, optionally
 * switching mode from the menu, and leave tears it down after the test; tests that restart within
 * one method destroy the first activity themselves before starting again.
 */
package app.main;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.mideto.copalibertadores.R;
import com.mideto.tables.database.DatabaseManager;
import com.mideto.tables.view.match.MatchFigure;
import com.mideto.tables.view.match.MatchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu, draw, knockout rules and settings of the tables screen, run through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibertadoresControllerTest {
  /**
   * Set again by every start, so the helpers always act on the most recently started activity.
   */
  private ActivityController<MainActivity> app;
  private ViewPager pager;

  private void start(int season, boolean forecast) throws Exception {
    app = Screens.start(season);
    pager = app.get().findViewById(R.id.pager);
    // Clicking the mode item switches to forecast mode; the persistence test depends on this
    // choice being stored in the database.
    if (forecast) shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
  }

  @After
  public void leave() {
    app.pause().stop().destroy();
  }

  private List<MatchView> page(int index) {
    // Switching without smooth scroll and then idling the main looper lets the pager build the
    // page's views before they are searched.
    pager.setCurrentItem(index, false);
    shadowOf(Looper.getMainLooper()).idle();
    List<MatchView> found = new ArrayList<>();
    // Each page's list is found by the tag MatchListView plus its index, e.g. MatchListView8 for
    // page 8; if none is found, collect gets null and the list stays empty.
    collect(pager.findViewWithTag("MatchListView" + index), found);
    return found;
  }

  /**
   * Depth-first walk over the view tree; MatchView extends View, not ViewGroup, so a found match
   * is never searched further.
   */
  private static void collect(View view, List<MatchView> found) {
    if (view instanceof MatchView) found.add((MatchView) view);
    else if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
  }

  /**
   * Linear search by game id; an absent id fails the test with an AssertionError naming it.
   */
  private static MatchView match(List<MatchView> views, long id) {
    for (MatchView v : views) if (v.getMatch().getId() == id) return v;
    throw new AssertionError("no match " + id);
  }

  /** Sets the boxes as the edit panel does and closes it. */
  private static void score(MatchView view, int home, int away, int homePenalties, int awayPenalties) {
    // Penalty boxes are set only for games with penalties; for the other games the last two
    // arguments are ignored.
    MatchFigure boxes = view.getMainMatchFigure().getScoreFigure();
    boxes.getHomeScoreFigure().setScore(home);
    boxes.getAwayScoreFigure().setScore(away);
    if (view.getMatch().hasPenalties()) {
      boxes.getHomeSeatFigure().setScore(homePenalties);
      boxes.getAwaySeatFigure().setScore(awayPenalties);
    }
    // onClose takes the same path as closing the panel, through the calculator listener to the
    // standings.
    view.onClose();
  }

  private static List<String> query(String sql, Object... args) {
    String[] params = new String[args.length];
    // Every argument becomes a string for rawQuery's bind array.
    for (int i = 0; i < args.length; i++) params[i] = String.valueOf(args[i]);
    List<String> rows = new ArrayList<>();
    // Each row becomes its first column, joined by a hyphen to the second when there is one: e.g.
    // home 17 and away 18 give "17-18", and null columns read as "null", as in "null-null".
    try (Cursor c = DatabaseManager.getInstance().getDatabase().rawQuery(sql, params)) {
      while (c.moveToNext()) rows.add(c.getString(0) + (c.getColumnCount() > 1 ? "-" + c.getString(1) : ""));
    }
    return rows;
  }

  /**
   * Home and away of one forecast row as "home-away"; get(0) throws if the id has no row.
   */
  private static String teams(long match) {
    return query("SELECT home, away FROM forecast WHERE _id = ?", match).get(0);
  }

  private void draw() {
    // Presses the draw button and idles the main looper so that work posted by the draw finishes
    // before the assertions.
    app.get().findViewById(R.id.btnMakeDraw).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Each tie of the round (first match id, 8 ties of two legs) is a group winner against a runner-up. */
  private static void assertWinnersMeetRunnersUp(int season, long first) {
    // Group winners and runners-up of the season; each tie must take one from each set, removing
    // it so that none is used twice.
    Set<String> winners = new HashSet<>(query("SELECT team FROM table_row WHERE competition = ? AND pos = 1", season));
    Set<String> runners = new HashSet<>(query("SELECT team FROM table_row WHERE competition = ? AND pos = 2", season));
    // Steps through first, first + 2, ... first + 14, the first legs of eight two-legged ties:
    // e.g. first 596 checks 596/597 through 610/611.
    for (long id = first; id < first + 16; id += 2) {
      String[] leg1 = teams(id).split("-");
      // The second leg reverses the first: a first leg "a-b" means a second leg "b-a".
      assertEquals(leg1[1] + "-" + leg1[0], teams(id + 1));
      assertTrue(teams(id), runners.remove(leg1[0]) && winners.remove(leg1[1]));
    }
    // Both sets must end empty, so every winner and every runner-up appears in exactly one tie.
    assertTrue(runners.isEmpty() && winners.isEmpty());
  }

  private Dialog settings() {
    // Opens the settings dialog from the menu and returns it as the latest dialog shown.
    shadowOf(app.get()).clickMenuItem(R.id.menu_setting);
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void modeSwitchIsSavedAndKeptOnTheNextStart() throws Exception {
    start(5, true);
    assertEquals(app.get().getString(R.string.forecast_mode), app.get().getTitle().toString());
    assertEquals("2", query("SELECT mode FROM configuration WHERE _id = 5").get(0));
    app.pause().stop().destroy();

    // This start does not click the menu, so the forecast title must come from the mode saved by
    // the first start.
    start(5, false);
    assertEquals(app.get().getString(R.string.forecast_mode), app.get().getTitle().toString());
  }

  @Test
  public void drawPairsWinnersWithRunnersUpAndRedrawClearsLaterRounds() throws Exception {
    start(5, true);
    // Page 9 hides the draw button and page 8, whose ties begin at 596, shows it.
    page(9);
    assertEquals(View.INVISIBLE, app.get().findViewById(R.id.buttonDraw).getVisibility());
    List<MatchView> roundOf16 = page(8);
    assertEquals(View.VISIBLE, app.get().findViewById(R.id.buttonDraw).getVisibility());
    draw();
    assertWinnersMeetRunnersUp(5, 596);

    // tie 1 (number 1): its winner plays away in 612 and at home in 613
    String[] tie = teams(596).split("-");
    // With 596 at 0-2 and 597 at 1-1, the first leg's away side, the group winner, wins 3-1 on
    // aggregate and goes to 612 as away and 613 as home.
    score(match(roundOf16, 596), 0, 2, -1, -1);
    score(match(roundOf16, 597), 1, 1, -1, -1);
    assertEquals("null-" + tie[1], teams(612));
    assertEquals(tie[1] + "-null", teams(613));

    // A new draw pairs the round again and clears both later slots back to null.
    draw();
    assertWinnersMeetRunnersUp(5, 596);
    assertEquals("null-null", teams(612));
    assertEquals("null-null", teams(613));
  }

  @Test
  public void groupLeadersSwappingPlacesSwapSidesInALaterTieBetweenThem() throws Exception {
    start(5, true);
    // Puts teams 17 and 18 into 620 directly, then restarts so the screen loads from the changed
    // database.
    DatabaseManager.getInstance().getDatabase().execSQL("UPDATE forecast SET home = 17, away = 18 WHERE _id = 620");
    app.pause().stop().destroy();

    start(5, false);
    // The 0-1 result at 548 is expected to swap 17 and 18 in 620, leaving it "18-17".
    score(match(page(0), 548), 0, 1, -1, -1);
    assertEquals("18-17", teams(620));
  }

  @Test
  public void firstStageWinnerMovesIntoTheSecondStage() throws Exception {
    start(6, true);
    List<MatchView> first = page(0);
    // 653 is won 1-0 at home and 654 drawn, so the home side of 653 wins the tie and must show at
    // home in 641 and away in 642 on page 1.
    score(match(first, 653), 1, 0, -1, -1);
    score(match(first, 654), 0, 0, -1, -1);
    String winner = match(first, 653).getMainMatchFigure().getHomeFigure().getTeamName().getText();

    // tie 1 carries path 1: its winner plays at home in 641 and away in 642
    List<MatchView> second = page(1);
    assertEquals(winner, match(second, 641).getMainMatchFigure().getHomeFigure().getTeamName().getText());
    assertEquals(winner, match(second, 642).getMainMatchFigure().getAwayFigure().getTeamName().getText());
  }

  @Test
  public void awayGoalsRuleDecidesALevelTie() throws Exception {
    start(6, true);
    List<MatchView> roundOf16 = page(11);
    draw();
    assertWinnersMeetRunnersUp(6, 750);
    String[] tie = teams(750).split("-");

    // 2-1 away, 1-0 at home: level on aggregate, more away goals, but 3-4 on penalties
    score(match(roundOf16, 750), 2, 1, -1, -1);
    // Aggregate is 2-2: the runner-up scored 2 at home and 0 away, the winner 1 away and 1 at
    // home, so under the away goals rule the winner advances and the 3-4 penalties do not matter.
    score(match(roundOf16, 751), 1, 0, 3, 4);
    assertEquals("null-" + tie[1], teams(766));

    CheckBox awayGoals = settings().findViewById(R.id.checkBox_awayGoalsRule);
    assertTrue(awayGoals.isChecked());
    // With the rule switched off, scoring 751 again makes penalties decide, 4-3 for the runner-up,
    // who then takes the slot in 766.
    awayGoals.performClick();
    score(match(roundOf16, 751), 1, 0, 3, 4);
    assertEquals("null-" + tie[0], teams(766));
  }

  @Test
  public void finalKeepsItsScoreWhenNotLevel() throws Exception {
    start(5, true);
    MatchView fin = page(11).get(0);
    score(fin, 2, 1, -1, -1);
    // A second onClose with unchanged boxes must leave the boxes and the stored row at 2-1, since
    // a final that is not level needs no penalties.
    fin.onClose();
    MatchFigure boxes = fin.getMainMatchFigure().getScoreFigure();
    assertEquals(2, boxes.getHomeScoreFigure().getScore());
    assertEquals(1, boxes.getAwayScoreFigure().getScore());
    assertEquals("2-1", query("SELECT g_home, g_away FROM forecast WHERE _id = 624").get(0));
  }

  @Test
  public void resetPutsEveryForecastBackToUnplayed() throws Exception {
    start(5, true);
    score(page(0).get(0), 3, 0, -1, -1);
    page(8);
    draw();
    // The restart button in settings must clear every score of season 5 and every team set in the
    // stage 41 rows by the draw.
    settings().findViewById(R.id.setting_dialog_restart).performClick();

    assertEquals("0", query("SELECT COUNT(*) FROM forecast WHERE competition = 5 AND (g_home != -1 OR g_away != -1)").get(0));
    assertEquals("0", query("SELECT COUNT(*) FROM forecast WHERE stage = 41 AND home IS NOT NULL").get(0));
  }

  @Test
  public void styleChoiceRecoloursEveryMatchAndCloseClosesTheDialog() throws Exception {
    start(6, false);
    Dialog dialog = settings();
    // Picking the third style must repaint the home and away team figures on every page with
    // colorE3; each page is opened so that its views exist.
    dialog.findViewById(R.id.setting_dialog_style3).performClick();
    int colour = app.get().getResources().getColor(R.color.colorE3);
    for (int i = 0; i < pager.getAdapter().getCount(); i++) {
      for (MatchView v : page(i)) {
        assertEquals(colour, v.getMainMatchFigure().getHomeFigure().getPaint().getColor());
        assertEquals(colour, v.getMainMatchFigure().getAwayFigure().getPaint().getColor());
      }
    }
    // The close view must dismiss the settings dialog.
    dialog.findViewById(R.id.view_close).performClick();
    assertFalse(dialog.isShowing());
  }
}
