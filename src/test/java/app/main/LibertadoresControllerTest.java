package app.main;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mideto.copalibertadores.R;
import com.mideto.tables.database.DatabaseManager;
import com.mideto.tables.view.match.MatchFigure;
import com.mideto.tables.view.match.MatchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibertadoresControllerTest {
  private ActivityController<MainActivity> app;
  private ViewPager pager;

  private void start(int season) throws Exception {
    app = Screens.start(season);
    pager = app.get().findViewById(R.id.pager);
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private List<MatchView> page(int index) {
    pager.setCurrentItem(index, false);
    idle();
    List<MatchView> found = new ArrayList<>();
    collect(pager.findViewWithTag("MatchListView" + index), found);
    return found;
  }

  private static void collect(View view, List<MatchView> found) {
    if (view instanceof MatchView) {
      found.add((MatchView) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }
  }

  private static MatchView byId(List<MatchView> views, long id) {
    for (MatchView v : views) if (v.getMatch().getId() == id) return v;
    throw new AssertionError("no match " + id);
  }

  private static String row(long id) {
    try (Cursor c = DatabaseManager.getInstance().getDatabase().rawQuery(
        "SELECT home, away, g_home, g_away, p_home, p_away FROM forecast WHERE _id = ?", new String[] {String.valueOf(id)})) {
      c.moveToFirst();
      return c.getString(0) + "-" + c.getString(1) + " " + c.getInt(2) + ":" + c.getInt(3) + " (" + c.getInt(4) + ":" + c.getInt(5) + ")";
    }
  }

  private static void score(MatchView view, int home, int away, int homePen, int awayPen) {
    MatchFigure f = view.getMainMatchFigure().getScoreFigure();
    f.getHomeScoreFigure().setScore(home);
    f.getAwayScoreFigure().setScore(away);
    if (f.getHomeSeatFigure() != null) {
      f.getHomeSeatFigure().setScore(homePen);
      f.getAwaySeatFigure().setScore(awayPen);
    }
    view.onClose();
  }

  @Test
  public void exploreGroupAndFinal() throws Exception {
    start(5);
    shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
    List<MatchView> a = page(0);
    score(byId(a, 549), 3, 0, -1, -1);
    com.mideto.tables.view.table.TableView tv = pager.findViewWithTag("TableView0");
    for (com.mideto.tables.view.table.RowFigure r : tv.getRowFigures()) System.out.println(r.getCells()[0].getTextFigure().getText() + " " + r.getCells()[1].getTextFigure().getText());
    System.out.println("549 " + row(549));
    List<MatchView> fin = page(11);
    MatchView f = fin.get(0);
    score(f, 2, 1, -1, -1);
    System.out.println("624 " + row(624) + " shown " + f.getMainMatchFigure().getScoreFigure().getHomeScoreFigure().getScore() + ":" + f.getMainMatchFigure().getScoreFigure().getAwayScoreFigure().getScore());
    score(f, 1, 1, -1, -1);
    System.out.println("624 " + row(624) + " shown " + f.getMainMatchFigure().getScoreFigure().getHomeScoreFigure().getScore() + ":" + f.getMainMatchFigure().getScoreFigure().getAwayScoreFigure().getScore());
    app.pause().stop().destroy();
  }

  @Test
  public void exploreTabs() throws Exception {
    start(6);
    List<MatchView> fin = page(14);
    System.out.println("final views " + fin.size() + " " + (fin.isEmpty() ? "" : fin.get(0).getMatch().getId()));
    for (int i = 0; i < 15; i++) System.out.println(i + " " + pager.getAdapter().getPageTitle(i));
    List<MatchView> r16 = page(11);
    System.out.println("r16 views " + r16.size());
    app.pause().stop().destroy();
  }

  @Test
  public void explore6() throws Exception {
    start(6);
    shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
    List<MatchView> first = page(0);
    System.out.println("fab " + app.get().findViewById(R.id.buttonDraw).getVisibility() + " views " + first.size());
    score(byId(first, 653), 1, 0, -1, -1);
    score(byId(first, 654), 0, 0, -1, -1);
    List<MatchView> second = page(1);
    for (MatchView v : second) System.out.println(v.getMatch().getId() + " " + v.getMainMatchFigure().getHomeFigure().getTeamName().getText() + " - " + v.getMainMatchFigure().getAwayFigure().getTeamName().getText());
    List<MatchView> r16 = page(11);
    System.out.println("fab " + app.get().findViewById(R.id.buttonDraw).getVisibility() + " views " + r16.size());
    app.get().findViewById(R.id.btnMakeDraw).performClick();
    idle();
    for (long id = 750; id <= 778; id++) System.out.println(id + " " + row(id));
    score(byId(r16, 750), 2, 1, -1, -1);
    score(byId(r16, 751), 1, 0, 3, 4);
    for (long id = 750; id <= 778; id++) System.out.println(id + " " + row(id));
    shadowOf(app.get()).clickMenuItem(R.id.menu_setting);
    idle();
    android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    android.widget.CheckBox box = d.findViewById(R.id.checkBox_awayGoalsRule);
    System.out.println("box " + box.isChecked());
    box.performClick();
    idle();
    score(byId(r16, 751), 1, 0, 3, 4);
    System.out.println("766 " + row(766) + " 767 " + row(767));
    d.findViewById(R.id.setting_dialog_style3).performClick();
    d.findViewById(R.id.setting_dialog_restart).performClick();
    idle();
    for (long id = 750; id <= 778; id+=4) System.out.println(id + " " + row(id));
    d.findViewById(R.id.view_close).performClick();
    idle();
    System.out.println("showing " + d.isShowing());
    app.pause().stop().destroy();
  }

  @Test
  public void explore() throws Exception {
    start(5);
    System.out.println("title " + app.get().getTitle());
    shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
    System.out.println("title " + app.get().getTitle());
    List<MatchView> r16 = page(8);
    System.out.println("fab " + app.get().findViewById(R.id.buttonDraw).getVisibility() + " views " + r16.size());
    app.get().findViewById(R.id.btnMakeDraw).performClick();
    idle();
    for (long id = 596; id <= 624; id++) System.out.println(id + " " + row(id));
    MatchView first = byId(r16, 596), second = byId(r16, 597);
    MatchFigure f = first.getMainMatchFigure().getScoreFigure();
    f.getHomeScoreFigure().setScore(2); f.getAwayScoreFigure().setScore(0); first.onClose();
    MatchFigure s = second.getMainMatchFigure().getScoreFigure();
    s.getHomeScoreFigure().setScore(1); s.getAwayScoreFigure().setScore(1); second.onClose();
    for (long id = 596; id <= 624; id++) System.out.println(id + " " + row(id));
    app.get().findViewById(R.id.btnMakeDraw).performClick();
    idle();
    for (long id = 596; id <= 624; id++) System.out.println(id + " " + row(id));
    page(11);
    System.out.println("fab " + app.get().findViewById(R.id.buttonDraw).getVisibility());
    app.pause().stop().destroy();
  }
}
