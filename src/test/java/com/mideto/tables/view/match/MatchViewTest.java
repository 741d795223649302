package com.mideto.tables.view.match;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.main.MainActivity;
import app.main.Screens;

import com.mideto.copalibertadores.R;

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

    assertEquals(3, score.getAwayScoreFigure().getScore());
    List<String> table = Screens.visibleText(screen.findViewWithTag("TableView0"));
    assertEquals(away, table.get(10));
    assertEquals("3", table.get(11));
    String drawn = roundOf16(screen, true);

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

    assertEquals(stored, home.getScore());
    assertFalse(Screens.visibleText(match).contains("+"));
  }

  @Test
  public void aLevelAggregateHighlightsTheTie() throws Exception {
    View screen = forecast(Screens.start(6));
    ViewGroup block = (ViewGroup) ((ViewGroup) screen.findViewWithTag("MatchListView0")).getChildAt(0);
    MatchView first = (MatchView) block.getChildAt(1);
    MatchView second = (MatchView) block.getChildAt(2);
    MatchFigure firstScore = first.getMainMatchFigure().getScoreFigure();
    MatchFigure secondScore = second.getMainMatchFigure().getScoreFigure();

    edit(first, firstScore.getHomeScoreFigure(), 2);
    edit(first, firstScore.getAwayScoreFigure(), 1);
    edit(second, secondScore.getHomeScoreFigure(), 2);
    edit(second, secondScore.getAwayScoreFigure(), 1);
    assertTrue(highlighted(first) || highlighted(second));

    edit(second, secondScore.getHomeScoreFigure(), 1);
    assertFalse(highlighted(first) || highlighted(second));
  }

  private static View forecast(ActivityController<MainActivity> app) {
    shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
    shadowOf(Looper.getMainLooper()).idle();
    return app.get().getWindow().getDecorView();
  }

  /** Shows the round of 16, draws it if asked, and gives the text it shows. */
  private static String roundOf16(View screen, boolean draw) {
    ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(8, false);
    shadowOf(Looper.getMainLooper()).idle();
    if (draw) screen.findViewById(R.id.btnMakeDraw).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return Screens.visibleText(screen.findViewWithTag("MatchListView8")).toString();
  }

  /** Taps the box, its raise button the given times, then the closing button. */
  private static void edit(MatchView match, ScoreView box, int raises) {
    RectF b = box.getBounds();
    tap(match, b.centerX(), b.centerY());
    for (int i = 0; i < raises; i++) {
      tap(match, b.centerX(), b.top - 2);
    }
    tap(match, b.right + 2, b.centerY());
  }

  private static void tap(View view, float x, float y) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static boolean highlighted(MatchView match) {
    Bitmap bitmap = Bitmap.createBitmap(match.getWidth(), match.getHeight(), Bitmap.Config.ARGB_8888);
    match.draw(new Canvas(bitmap));
    RectF r = match.getMainMatchFigure().getScoreFigure().getBounds();
    return bitmap.getPixel((int) r.centerX(), (int) r.bottom - 3) == match.getResources().getColor(R.color.colorAccent);
  }
}
