/*
 * Drives MainActivity's match views with simulated taps under native graphics. forecast switches
 * the mode from the menu. edit taps a score box, then a point above it once per raise, then a
 * point to its right to close. Results are read back through score values, text from
 * Screens.visibleText, pixel colours, and a second Screens.start that reads stored data. bind
 * builds a standalone MatchListView in a page's style to check block layout.
 */
package com.mideto.tables.view.match;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.main.MainActivity;
import app.main.Screens;

import com.mideto.copalibertadores.R;
import com.mideto.tables.model2.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: forecast scores edited through the match view; official scores locked; level ties highlighted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchViewTest {

  @Test
  public void aForecastScoreMovesTheTableAndIsKept() throws Exception {
    View screen = forecast(Screens.start(5));
    MatchView match = (MatchView) ((ViewGroup) screen.findViewWithTag("MatchListView0")).getChildAt(0);
    MatchFigure score = match.getMainMatchFigure().getScoreFigure();
    String away = match.getMatch().getAway().getName();

    edit(match, score.getHomeScoreFigure(), 1);
    edit(match, score.getAwayScoreFigure(), 4);

    // After four raises, the away box is expected to read 3.
    assertEquals(3, score.getAwayScoreFigure().getScore());
    List<String> table = Screens.visibleText(screen.findViewWithTag("TableView0"));
    // Entries 10 and 11 of the table's drawn text are expected to be the away team's name and 3.
    assertEquals(away, table.get(10));
    assertEquals("3", table.get(11));
    // Draws the round of 16 now and keeps its text, which must come back unchanged after the
    // restart.
    String drawn = roundOf16(screen, true);

    // This start clears the database singletons, so these views show only what was stored.
    screen = Screens.start(5).get().getWindow().getDecorView();
    match = (MatchView) ((ViewGroup) screen.findViewWithTag("MatchListView0")).getChildAt(0);
    assertEquals(0, match.getMainMatchFigure().getScoreFigure().getHomeScoreFigure().getScore());
    assertEquals(3, match.getMainMatchFigure().getScoreFigure().getAwayScoreFigure().getScore());
    assertEquals(away, Screens.visibleText(screen.findViewWithTag("TableView0")).get(10));
    assertEquals(drawn, roundOf16(screen, false));
  }

  @Test
  public void theOfficialModeRefusesEdits() throws Exception {
    View screen = Screens.start(5).get().getWindow().getDecorView();
    MatchView match = (MatchView) ((ViewGroup) screen.findViewWithTag("MatchListView0")).getChildAt(0);
    ScoreView home = match.getMainMatchFigure().getScoreFigure().getHomeScoreFigure();
    int stored = home.getScore();

    edit(match, home, 2);

    // In official mode the tap sequence leaves the score as stored, and no "+" control is drawn.
    assertEquals(stored, home.getScore());
    assertFalse(Screens.visibleText(match).contains("+"));
  }

  @Test
  public void aLevelAggregateHighlightsTheTie() throws Exception {
    View screen = forecast(Screens.start(6));
    // In season 6, page 0's first child is a block whose children 1 and 2 are the two legs.
    ViewGroup block = (ViewGroup) ((ViewGroup) screen.findViewWithTag("MatchListView0")).getChildAt(0);
    MatchView first = (MatchView) block.getChildAt(1);
    MatchView second = (MatchView) block.getChildAt(2);
    MatchFigure firstScore = first.getMainMatchFigure().getScoreFigure();
    MatchFigure secondScore = second.getMainMatchFigure().getScoreFigure();

    edit(first, firstScore.getHomeScoreFigure(), 2);
    edit(first, firstScore.getAwayScoreFigure(), 1);
    edit(second, secondScore.getHomeScoreFigure(), 2);
    edit(second, secondScore.getAwayScoreFigure(), 1);
    // With 2–1 entered on both legs, the highlight may be drawn on either leg, so either one
    // passes.
    assertTrue(highlighted(first) || highlighted(second));

    edit(second, secondScore.getHomeScoreFigure(), 1);
    // One more home raise on the second leg is expected to clear the highlight on both legs.
    assertFalse(highlighted(first) || highlighted(second));
  }

  @Test
  public void aShortLastBlockIsShown() throws Exception {
    MatchListView page = Screens.start(6).get().getWindow().getDecorView().findViewWithTag("MatchListView0");
    MatchListView list = bind(page, page.getMatches().subList(0, 3));

    // Three matches are expected to give two children, and the second, the short last block, holds
    // two views.
    assertEquals(2, list.getChildCount());
    assertEquals(2, ((ViewGroup) list.getChildAt(1)).getChildCount());
  }

  @Test
  public void theDateTakesItsConfiguredColour() throws Exception {
    MatchListView page = Screens.start(5).get().getWindow().getDecorView().findViewWithTag("MatchListView0");
    // The colour goes into the shared theme options before bind, so the new list draws the date in
    // red.
    page.themeSource.getStyle().getOptions().put("color_text_header2_mv", Color.RED);
    MatchView match = (MatchView) bind(page, page.getMatches().subList(0, 1)).getChildAt(0);
    RectF date = match.getHeader2MatchFigure().getBounds();
    // The bitmap reaches from the origin to the date's right and bottom edges, which is enough for
    // the scanned area.
    Bitmap bitmap = Bitmap.createBitmap((int) date.right, (int) date.bottom, Bitmap.Config.ARGB_8888);
    match.draw(new Canvas(bitmap));

    boolean red = false;
    for (int x = (int) date.left; x < bitmap.getWidth(); x++)
      for (int y = (int) date.top; y < bitmap.getHeight(); y++)
        red |= Color.red(bitmap.getPixel(x, y)) - Color.green(bitmap.getPixel(x, y)) > 100;
    assertTrue(red);
  }

  /** A new list of the given matches in the page's style, bound as a page binds its list. */
  private static MatchListView bind(MatchListView page, List<Game> matches) {
    // Reuses the page's theme source and formatter, so the list is styled like the page.
    MatchListView list = new MatchListView(page.getContext(), page.themeSource, page.formatter);
    list.setMatches(matches);
    list.bindMatches(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return list;
  }

  private static View forecast(ActivityController<MainActivity> app) {
    shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
    // Runs the work the mode change posted before the view tree is returned.
    shadowOf(Looper.getMainLooper()).idle();
    return app.get().getWindow().getDecorView();
  }

  /** Shows the round of 16, draws it if asked, and gives the text it shows. */
  private static String roundOf16(View screen, boolean draw) {
    ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(8, false);
    shadowOf(Looper.getMainLooper()).idle();
    if (draw) screen.findViewById(R.id.btnMakeDraw).performClick();
    // Runs what the draw button posted, or the page change when no draw was asked for, before the
    // text is read.
    shadowOf(Looper.getMainLooper()).idle();
    return Screens.visibleText(screen.findViewWithTag("MatchListView8")).toString();
  }

  /** Taps the box, its raise button the given times, then the closing button. */
  private static void edit(MatchView match, ScoreView box, int raises) {
    RectF b = box.getBounds();
    Screens.tap(match, b.centerX(), b.centerY());
    for (int i = 0; i < raises; i++) {
      // Two pixels above the box, where the raise control is tapped.
      Screens.tap(match, b.centerX(), b.top - 2);
    }
    // Two pixels right of the box, where the closing control is tapped.
    Screens.tap(match, b.right + 2, b.centerY());
  }

  private static boolean highlighted(MatchView match) {
    Bitmap bitmap = Bitmap.createBitmap(match.getWidth(), match.getHeight(), Bitmap.Config.ARGB_8888);
    match.draw(new Canvas(bitmap));
    RectF r = match.getMainMatchFigure().getScoreFigure().getBounds();
    // Compares the pixel three above the score box's bottom edge, at its horizontal centre, with
    // colorAccent exactly.
    return bitmap.getPixel((int) r.centerX(), (int) r.bottom - 3) == match.getResources().getColor(R.color.colorAccent);
  }
}
