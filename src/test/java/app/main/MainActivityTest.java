/*
 * Drives MainActivity through Screens for each chosen season. Each season is started in a fresh
 * simulated process, given time for its background update when only one season runs, and then
 * captured. It is then checked and torn down before the next season starts.
 */
package app.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mideto.copalibertadores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start, as the README runs it: -Dseason=5 or 6 picks one season (both when unset) and waits for the database
 * update to end; the screen is left in target/screen-SEASON.png and target/screen-SEASON.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

  @Test
  public void startsAndShowsTheFirstPage() throws Exception {
    String only = System.getProperty("season");
    // An unset property runs season 5 and then season 6. A value that is not an integer makes
    // parseInt throw NumberFormatException before anything starts.
    for (int season : only == null ? new int[] {5, 6} : new int[] {Integer.parseInt(only)}) {
      ActivityController<MainActivity> controller = Screens.start(season);
      // Only a single chosen season waits for the update, so a run of both seasons reads each
      // screen as it stands right after start.
      if (only != null)
        Screens.awaitUpdate();
      View screen = controller.get().getWindow().getDecorView();
      ViewPager pager = screen.findViewById(R.id.pager);
      List<String> text = Screens.visibleText(screen);
      // The screenshot's FileOutputStream does not create missing parent directories, so target
      // must exist first.
      Files.createDirectories(Paths.get("target"));
      Screens.screenshot(screen, "target/screen-" + season + ".png");
      Files.write(Paths.get("target/screen-" + season + ".txt"), text);

      // The failure message lists every collected text, which shows what was drawn in place of the
      // official-mode label.
      assertTrue(text.toString(), text.contains(controller.get().getString(R.string.official_mode)));
      assertTrue(pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
      // The activity finishes its lifecycle before the loop starts the next season's activity.
      controller.pause().stop().destroy();
    }
  }
}
