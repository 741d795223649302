package com.mideto.tables.view;

import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.main.MainActivity;
import app.main.Screens;
import com.mideto.copalibertadores.R;
import com.mideto.tables.view.match.MatchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {
  static void tap(View view, float x, float y) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }
  @Test
  public void shot() throws Exception {
    ActivityController<MainActivity> c = Screens.start(5);
    shadowOf(c.get()).clickMenuItem(R.id.menu_mode);
    shadowOf(Looper.getMainLooper()).idle();
    View screen = c.get().getWindow().getDecorView();
    ViewGroup list = screen.findViewWithTag("MatchListView0");
    MatchView m0 = (MatchView) list.getChildAt(0);
    MatchView m1 = (MatchView) list.getChildAt(1);
    tap(m1, 10, 10);
    RectF b = m0.getMainMatchFigure().getScoreFigure().getHomeScoreFigure().getBounds();
    tap(m0, b.centerX(), b.centerY());
    tap(m0, b.centerX(), b.top - 2);
    tap(m0, b.centerX(), b.top - 2);
    screen.findViewWithTag("TableView0").getParent().requestLayout();
    ((View) screen.findViewWithTag("MatchListView0").getParent()).scrollTo(0, 130);
    shadowOf(Looper.getMainLooper()).idle();
    Screens.screenshot(screen, "/tmp/views-edit.png");
    ViewPager pager = screen.findViewById(R.id.pager);
    for (int p = 0; p < pager.getAdapter().getCount(); p++) {
      pager.setCurrentItem(p, false);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      Screens.screenshot(screen, "/tmp/views-s5p" + p + ".png");
    }
    c = Screens.start(6);
    screen = c.get().getWindow().getDecorView();
    pager = screen.findViewById(R.id.pager);
    for (int p = 0; p < pager.getAdapter().getCount(); p++) {
      pager.setCurrentItem(p, false);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      Screens.screenshot(screen, "/tmp/views-s6p" + p + ".png");
    }
  }
}
