/*
 * Checks, in a Robolectric run of the main screen for season 5, that one native banner template is
 * attached to the fragment container with its ad view at the bottom, and that the draw button's
 * bottom margin is raised by the banner height plus 8 dp. It then reads the table controller out
 * of the fragment's private presenter field by reflection and asks its banner loader to load again
 * for the same content view, expecting neither the banner count nor the margin to change.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.main.Screens;
import com.mideto.copalibertadores.R;
import com.mideto.tables.ads.view.TemplateView;
import com.mideto.tables.controller.TableController;
import com.mideto.tables.ui.ToolbarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerLoaderTest {

  @Test
  public void oneBannerAtTheBottomWithTheDrawButtonLiftedOnce() throws Exception {
    Activity activity = Screens.start(5).get();
    FrameLayout container = activity.findViewById(R.id.container_fragment);
    View button = activity.findViewById(R.id.buttonDraw);
    // Expected lift is the banner height plus 8 dp in pixels: e.g. a 50 px banner at density 2
    // gives 66; the int cast drops any fraction.
    int lifted = (int) (activity.getResources().getDimension(R.dimen.height_native_banner)
        + 8 * activity.getResources().getDisplayMetrics().density);
    assertEquals(1, banners(container));
    assertEquals(lifted, ((FrameLayout.LayoutParams) button.getLayoutParams()).bottomMargin);
    View banner = container.getChildAt(container.getChildCount() - 1);
    // The ad view's bottom equals the container's height, so the banner sits flush with its bottom
    // edge.
    assertEquals(container.getHeight(), banner.findViewById(R.id.native_ad_view).getBottom());
    assertTrue(Screens.visibleText(banner).contains("Test ad"));

    // a second request for the same content view adds nothing
    Field presenter = ToolbarFragment.class.getDeclaredField("presenter");
    // presenter is private in ToolbarFragment; setAccessible lets the test read the controller
    // from the fragment found in android.R.id.content.
    presenter.setAccessible(true);
    Fragment fragment = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
        .findFragmentById(android.R.id.content);
    TableController controller = (TableController) presenter.get(fragment);
    ((NativeBannerLoader) controller.getAdManager()).loadAd(controller.getContentView(), "unit");
    assertEquals(1, banners(container));
    assertEquals(lifted, ((FrameLayout.LayoutParams) button.getLayoutParams()).bottomMargin);
  }

  /**
   * Counts only direct children that are TemplateView, so a banner nested deeper would not be
   * counted.
   */
  private static int banners(ViewGroup container) {
    int banners = 0;
    for (int i = 0; i < container.getChildCount(); i++) {
      if (container.getChildAt(i) instanceof TemplateView)
        banners++;
    }
    return banners;
  }
}
