package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.database.ScriptDatabaseHelper;
import app.main.Screens;
import com.amazonaws.regions.RegionUtils;
import com.mideto.copalibertadores.R;
import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.database.DatabaseManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update against the stand-in server of stubs/dynamodb serving its update.json, as the README starts it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which Robolectric's Conscrypt breaks
public class DatabaseUpdateTaskTest {
  private static final String REGIONS = "com.amazonaws.regions.RegionUtils.fileOverride";
  /**
   * Read once at class load, so stopStandIn can restore the value that was set before pointSdkAt
   * changed it.
   */
  private static final String regionsBefore = System.getProperty(REGIONS);
  private static File dir;
  private static File stubs;
  private static Process server;
  private static int port;

  /**
   * The what of each message the task posts, in order of arrival.
   */
  private final List<Integer> reports = new ArrayList<>();
  private Context context;
  private SQLiteDatabase db;

  @BeforeClass
  public static void startStandIn() throws Exception {
    dir = Files.createTempDirectory("standin").toFile();
    // Maven runs the tests in app/, a sibling of stubs/
    stubs = new File(new File("stubs").exists() ? "stubs/dynamodb" : "../stubs/dynamodb").getAbsoluteFile();
    File program = new File(stubs, "DynamoDbStandIn.java");
    File data = new File(stubs, "update.json");
    port = freePort();
    server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), program.getPath(),
        String.valueOf(port), data.getPath(), new File(dir, "localhost.p12").getPath()).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
    for (String line = out.readLine(); !line.contains("listening"); line = out.readLine()) {
    }
    KeyStore trusted = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(new File(dir, "localhost.p12"))) {
      trusted.load(in, "standin".toCharArray());
    }
    TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trust.init(trusted);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(null, trust.getTrustManagers(), null);
    // Applies to every HttpsURLConnection created afterwards in this JVM.
    HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    pointSdkAt(port);
  }

  @AfterClass
  public static void stopStandIn() {
    // Restores the region-file property as it was before the class ran. RegionUtils.init then
    // reloads regions with that setting.
    server.destroy();
    if (regionsBefore == null)
      System.clearProperty(REGIONS);
    else
      System.setProperty(REGIONS, regionsBefore);
    RegionUtils.init();
  }

  /** The README's setting: the regions file of stubs/dynamodb, with the stand-in's port. */
  private static void pointSdkAt(int port) throws Exception {
    // Rewrites every "localhost:8443" in regions.xml to the given port, for example
    // "localhost:50123" for port 50123. The result goes into a per-port file in the temp
    // directory, and init makes the SDK reload it.
    String regions = new String(Files.readAllBytes(new File(stubs, "regions.xml").toPath()), StandardCharsets.UTF_8);
    File file = new File(dir, "regions-" + port + ".xml");
    Files.write(file.toPath(), regions.replace("localhost:8443", "localhost:" + port).getBytes(StandardCharsets.UTF_8));
    System.setProperty(REGIONS, file.getPath());
    RegionUtils.init();
  }

  private static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  @Before
  public void openDatabase() throws Exception {
    context = RuntimeEnvironment.getApplication();
    Screens.newProcess();
    SqliteDaoFactory.instance = null; // the factory of an earlier test holds that test's database
    // Builds the database named "database" from the asset scripts at version 2, after newProcess
    // has dropped the previous test's singletons.
    DatabaseManager.initialize(new ScriptDatabaseHelper(context, "database", 2));
    db = DatabaseManager.getInstance().getDatabase();
  }

  private void runUpdate() {
    // The callback records msg.what, and the true returned by List.add marks each message as
    // handled.
    Handler handler = new Handler(Looper.getMainLooper(), msg -> reports.add(msg.what));
    // run is called on the test thread, not started as a thread, so its messages wait in the main
    // looper until the idle below.
    new DatabaseUpdateTask(context, handler, db).run();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String row(String sql) {
    // Reads only the first row and joins its columns with commas. A NULL column appears as "null".
    // With no rows, moveToFirst is false and getString throws.
    try (Cursor c = db.rawQuery(sql, null)) {
      c.moveToFirst();
      StringBuilder values = new StringBuilder();
      for (int i = 0; i < c.getColumnCount(); i++)
        values.append(i == 0 ? "" : ",").append(c.getString(i));
      return values.toString();
    }
  }

  /**
   * Answers 1 when the key has never been stored.
   */
  private int stored(int key) {
    return context.getSharedPreferences(context.getString(R.string.preferences_file), Context.MODE_PRIVATE)
        .getInt(context.getString(key), 1);
  }

  @Test
  public void newerSectionsAreAppliedAndTheirVersionsStored() {
    runUpdate();
    assertEquals(Arrays.asList(1), reports);
    // The values are consistent with each other: gd 3 is gf 5 minus ga 2, and 7 points come from 2
    // wins and 1 draw.
    assertEquals("17,3,2,1,0,5,2,3,7,1", row("SELECT team, mp, w, d, l, gf, ga, gd, pts, pos FROM table_row WHERE _id = 1"));
    assertEquals("17,18,2,1,1,40,1", row("SELECT home, away, g_home, g_away, penalties, stage, party FROM match WHERE _id = 548"));
    assertEquals(2, stored(R.string.database_key_version));
    assertEquals(2, stored(R.string.database_key_table_version));
    assertEquals(2, stored(R.string.database_key_group_stage_version));
    // The final-stage section version stays at 1 while the other sections move to 2.
    assertEquals(1, stored(R.string.database_key_final_stage_version));
  }

  @Test
  public void aRowThatFailsToBeWrittenIsWrittenOnTheNextRun() {
    // Each trigger aborts the update of one row, which makes that write fail. Run one fails on
    // both rows and posts 2. Run two still fails on match 549 and posts 2. Run three succeeds and
    // posts 1.
    db.execSQL("CREATE TRIGGER full_row BEFORE UPDATE ON table_row WHEN OLD._id = 2 BEGIN SELECT RAISE(ABORT, 'full'); END");
    db.execSQL("CREATE TRIGGER full_match BEFORE UPDATE ON match WHEN OLD._id = 549 BEGIN SELECT RAISE(ABORT, 'full'); END");
    runUpdate();
    db.execSQL("DROP TRIGGER full_row");
    runUpdate();
    db.execSQL("DROP TRIGGER full_match");
    runUpdate();
    assertEquals(Arrays.asList(2, 2, 1), reports);
    assertEquals("18,3,0,0", row("SELECT t.team, t.mp, m.g_home, m.g_away FROM table_row t, match m WHERE t._id = 2 AND m._id = 549"));
  }

  @Test
  public void nothingIsAppliedWhenTheVersionIsNotNewer() {
    // commit writes synchronously, so the task reads version 2 as already applied.
    context.getSharedPreferences(context.getString(R.string.preferences_file), Context.MODE_PRIVATE).edit()
        .putInt(context.getString(R.string.database_key_version), 2).commit();
    runUpdate();
    assertEquals(Arrays.asList(1), reports);
    // The script's values are unchanged: mp 0 for the table row and g_home -1 for the match.
    assertEquals("0,-1", row("SELECT t.mp, m.g_home FROM table_row t, match m WHERE t._id = 1 AND m._id = 548"));
    assertEquals(1, stored(R.string.database_key_table_version));
  }

  @Test
  public void failureIsReportedWhenTheServerCannotBeReached() throws Exception {
    pointSdkAt(freePort());
    try {
      runUpdate();
    } finally {
      pointSdkAt(port);
    }
    assertEquals(Arrays.asList(2), reports);
    assertEquals("0,-1", row("SELECT t.mp, m.g_home FROM table_row t, match m WHERE t._id = 1 AND m._id = 548"));
    assertEquals(1, stored(R.string.database_key_version));
  }
}
