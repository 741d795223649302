/*
 * Robolectric tests with native graphics that start the screen from Screens.start(5) and act on
 * its views. The first test taps a tab and checks the pager and the table shown. The second taps
 * the table header twice and compares heights and a cropped arrow image. The third turns on
 * borders and checks that the group text still shows. Each test starts its own screen, and arrow
 * renders the whole table before cropping it.
 */
package com.mideto.tables.view.table;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.main.MainActivity;
import app.main.Screens;

import com.mideto.copalibertadores.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the tabs switch pages; the table's header collapses and expands it and flips its arrow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableViewTest {

  @Test
  public void tappingATabShowsItsPage() throws Exception {
    View screen = Screens.start(5).get().getWindow().getDecorView();
    ViewPager pager = screen.findViewById(R.id.pager);
    ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.pager_tabs)).getChildAt(0);
    // The tab strip's first child holds the tab views, so its child count must equal the adapter's
    // page count; a missing or extra tab fails here.
    assertEquals(pager.getAdapter().getCount(), tabs.getChildCount());

    tabs.getChildAt(2).performClick();
    // Runs the main looper's posted work for one simulated second, so the page change queued by
    // the click has finished before the pager and table are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Screens.screenshot(screen, "/tmp/views-tab.png");

    assertEquals(2, pager.getCurrentItem());
    // Index 2 is the third page, so its table carries the tag TableView2 and shows the group label
    // followed by " C".
    TableView table = screen.findViewWithTag("TableView2");
    assertTrue(table.getGlobalVisibleRect(new android.graphics.Rect()));
    assertTrue(Screens.visibleText(table).contains(screen.getContext().getString(R.string.group) + " C"));
  }

  @Test
  public void tappingTheHeaderCollapsesAndExpandsTheTable() throws Exception {
    View screen = Screens.start(5).get().getWindow().getDecorView();
    TableView table = screen.findViewWithTag("TableView0");
    float header = table.getResources().getDimension(R.dimen.tb_heightDefault_header_tv);
    float stroke = table.getResources().getDimension(R.dimen.strokeWidth_lineSeparator);
    // The expanded height is read before any tap, so the later asserts can compare against it.
    int full = table.getHeight();
    Bitmap arrowUp = arrow(table);

    Screens.tap(table, 10, header / 2);
    // Collapsed, only the header row plus the separator stroke remain, and the sum is truncated: a
    // 40.0 header and a 1.5 stroke give 41.
    assertEquals((int) (header + stroke), table.getHeight());
    assertFalse(arrowUp.sameAs(arrow(table)));

    // The second tap lands near the right end of the same header row, so the test shows that the
    // header toggles at either end.
    Screens.tap(table, table.getWidth() - 10, header / 2);
    assertEquals((int) (full + stroke), table.getHeight());
    assertTrue(arrowUp.sameAs(arrow(table)));
  }

  @Test
  public void visibleBordersDrawWithTheTable() throws Exception {
    TableView table = Screens.start(5).get().getWindow().getDecorView().findViewWithTag("TableView0");
    table.setBorderFigure(new BorderFigure());
    table.setBorders(true);

    assertTrue(Screens.visibleText(table).contains(table.getContext().getString(R.string.group) + " A"));
  }

  /** The arrow area at the right end of the header, as drawn. */
  private static Bitmap arrow(TableView table) {
    Bitmap bitmap = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
    table.draw(new Canvas(bitmap));
    // The crop is the table's top-right corner, tbHeader1_2_width wide and tbHeader1_height tall,
    // so comparing crops before and after a tap sees only the arrow.
    int size = (int) table.getResources().getDimension(R.dimen.tbHeader1_2_width);
    return Bitmap.createBitmap(bitmap, table.getWidth() - size, 0, size,
        (int) table.getResources().getDimension(R.dimen.tbHeader1_height));
  }
}
