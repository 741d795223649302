/*
 * Starts season 5 and checks ads through the UI. Interstitials are counted as dialogs newly
 * recorded by ShadowDialog after each pager change. Native ad rows are counted as TemplateView
 * children of a page's match list.
 */
package com.mideto.tables.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.main.Screens;
import com.mideto.copalibertadores.R;
import com.mideto.tables.ads.view.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

  @Test
  public void interstitialsShowAtTheFourthChangeThenEveryNinthAtMostThree() throws Exception {
    ViewPager pager = Screens.start(5).get().findViewById(R.id.pager);
    List<Integer> shownAt = new ArrayList<>();
    // change % 2 alternates between page 1 and page 0, so each step really changes the page.
    // Change 1 selects 1, change 2 selects 0, and so on. Twenty-five steps cover 4, 13 and 22.
    for (int change = 1; change <= 25; change++) {
      // Counts the dialogs before the change, so a larger count afterwards means this change
      // showed one.
      int shown = ShadowDialog.getShownDialogs().size();
      pager.setCurrentItem(change % 2);
      shadowOf(Looper.getMainLooper()).idle();
      if (ShadowDialog.getShownDialogs().size() > shown)
        shownAt.add(change);
    }
    assertEquals(Arrays.asList(4, 13, 22), shownAt);
  }

  @Test
  public void thePageWithAnAdSlotShowsOneAdRowAtItsPosition() throws Exception {
    Activity activity = Screens.start(5).get();
    ViewGroup withSlot = activity.findViewById(R.id.pager).findViewWithTag("MatchListView0");
    ViewGroup without = activity.findViewById(R.id.pager).findViewWithTag("MatchListView1");
    // the ad_page row of competition 5 puts the ad of page 0 at position 2
    assertTrue(withSlot.getChildAt(2) instanceof TemplateView);
    assertEquals(1, adRows(withSlot));
    ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
    ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
    // After paging away and back, page 0 must still hold one ad row and page 1 none, so rebinding
    // does not add another.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, adRows(withSlot));
    assertEquals(0, adRows(without));
  }

  /**
   * Counts direct children only; nested views are not searched.
   */
  private static int adRows(ViewGroup list) {
    int rows = 0;
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i) instanceof TemplateView)
        rows++;
    }
    return rows;
  }
}
