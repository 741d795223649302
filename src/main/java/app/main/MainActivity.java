package app.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.sync.DatabaseUpdateTask;
import app.tables.ui.TablesFragment;
import com.mideto.tables.database.DatabaseManager;

/**
 * The start: shows TablesFragment for the season the launching intent names
 * (extra com.mideto.tables.SEASON, 5 or 6) and runs the database update once.
 */
public class MainActivity extends AppCompatActivity {
  public static final String EXTRA_SEASON = "com.mideto.tables.SEASON";
  static final String UPDATE_THREAD = "DatabaseUpdateTask";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only on a fresh start; after recreation the fragment manager restores the fragment.
    if (savedInstanceState == null) {
      showTables();
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if (savedInstanceState == null) {
      // The fragment's view, and with it the database, exists once the activity has started.
      Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Message 1 rebuilds the tables from the updated database; other messages and a finishing
        // activity are ignored.
        if (msg.what == 1 && !isFinishing()) {
          showTables();
        }
        return true;
      });
      // The update runs on its own named thread and reports back through the main-thread handler.
      new Thread(new DatabaseUpdateTask(this, handler, DatabaseManager.getInstance().getDatabase()), UPDATE_THREAD).start();
    }
  }

  private void showTables() {
    Bundle args = new Bundle();
    // Without the extra no season is put, so the fragment picks its own; 5 is only the fallback.
    if (getIntent().hasExtra(EXTRA_SEASON)) {
      args.putInt(EXTRA_SEASON, getIntent().getIntExtra(EXTRA_SEASON, 5));
    }
    TablesFragment fragment = new TablesFragment();
    fragment.setArguments(args);
    // commitNow puts the fragment in place before onPostCreate starts the update.
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
  }
}
