/*
 * Test helpers shared by the UI tests. start clears the static database singletons by reflection,
 * builds MainActivity with a season extra and drains the main looper. awaitUpdate joins the update
 * thread by name, and tap sends touch events. visibleText draws a view into a Canvas subclass that
 * records each text call instead of painting it, so the list follows drawing order. The other
 * helpers act on a view tree, so start comes first.
 */
package app.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.database.DatabaseManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the app as its launcher does, and read what the screen shows. */
public final class Screens {
  private Screens() {}

  /** Forgets the process-wide database, as a new process would (Robolectric keeps statics between tests). */
  public static void newProcess() throws ReflectiveOperationException {
    // getDeclaredField throws NoSuchFieldException if DatabaseManager has no field of that name.
    // setAccessible lets a private field be written.
    Field instance = DatabaseManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    // The field is static, so the target object passed is null.
    instance.set(null, null);
    SqliteDaoFactory.instance = null;
  }

  /**
   * The singletons are cleared first so the activity opens the database anew. setup runs create
   * through resume and makes the window visible, and the idle then runs any work that was posted
   * during start.
   */
  public static ActivityController<MainActivity> start(int season) throws ReflectiveOperationException {
    newProcess();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra(MainActivity.EXTRA_SEASON, season);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** Waits for the start's database update to end, then runs what it handed to the main thread. */
  public static void awaitUpdate() throws InterruptedException {
    // Every live thread is searched by name. If none is running, nothing is joined, and each join
    // gives up after 120_000 ms (two minutes) without failing.
    for (Thread thread : Thread.getAllStackTraces().keySet())
      if (thread.getName().equals(MainActivity.UPDATE_THREAD))
        thread.join(120_000);
    // Runs the messages the finished thread posted to the main looper, which only execute when the
    // looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A finger's tap at x, y of the view. */
  public static void tap(View view, float x, float y) {
    // A down and an up at the same point, both at time 0 with no meta state. The idle afterwards
    // runs any click work the view posted.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The text drawn on screen, in drawing order: TextViews and the figures' canvas text alike. */
  public static List<String> visibleText(View root) {
    // Math.max(1, …) keeps createBitmap from throwing on a view that has zero width or height.
    TextCanvas canvas = new TextCanvas(Bitmap.createBitmap(Math.max(1, root.getWidth()),
        Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
    // The text overrides record strings and paint nothing, so only non-text drawing reaches the
    // bitmap.
    root.draw(canvas);
    return canvas.texts;
  }

  public static void screenshot(View root, String path) throws IOException {
    // Unlike visibleText, there is no minimum size here, so the view must already have a width and
    // a height.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(path)) {
      // PNG is lossless, and Android ignores the quality argument for it.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Replaces every text-drawing overload of Canvas, so both TextViews and custom figures that draw
   * text end up in texts.
   */
  private static final class TextCanvas extends Canvas {
    final List<String> texts = new ArrayList<>();

    TextCanvas(Bitmap bitmap) {
      super(bitmap);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
      texts.add(text);
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
      // The end index is exclusive: start 2 and end 5 of "abcdef" record "cde".
      texts.add(text.substring(start, end));
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
      texts.add(new String(text, index, count));
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
      texts.add(text.subSequence(start, end).toString());
    }

    /**
     * Only the drawn run, from index for count chars, is kept. The surrounding context span is not
     * recorded.
     */
    @Override
    public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
        float x, float y, boolean isRtl, Paint paint) {
      texts.add(new String(text, index, count));
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
        float x, float y, boolean isRtl, Paint paint) {
      texts.add(text.subSequence(start, end).toString());
    }
  }
}
