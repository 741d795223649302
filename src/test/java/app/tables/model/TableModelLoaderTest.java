/*
 * Builds the database from the asset scripts, loads a season through CompetitionLoader and wraps
 * it in TableModelLoader to check the counts, names, group tables, phases and knockout match ids.
 * The other tests start MainActivity to check that forecast scores and the chosen mode survive a
 * restart, and that a level tie is highlighted. close runs after each test and also between
 * seasons inside a test, so each load opens its own database and factory.
 */
package app.tables.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.database.ScriptDatabaseHelper;
import app.main.MainActivity;
import app.main.Screens;

import com.mideto.copalibertadores.R;
import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.model2.City;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Stadium;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Table;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tournament;
import com.mideto.tables.storage.CompetitionLoader;
import com.mideto.tables.view.match.MatchFigure;
import com.mideto.tables.view.match.MatchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The database the asset scripts build, each season loaded as LibertadoresController loads it, and a restart. */
@RunWith(RobolectricTestRunner.class)
public class TableModelLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @After
    public void close() {
        // The DAO factory is released before the database it uses is closed.
        if (SqliteDaoFactory.instance != null) SqliteDaoFactory.instance.release();
        if (db != null) db.close();
        // Clearing db lets close run a second time, from @After after an in-test call, without
        // closing the database again.
        db = null;
    }

    private TableModelLoader load(int season) {
        // Opens a new writable database each time, so any earlier one should already be closed.
        db = new ScriptDatabaseHelper(context, "database", 2).getWritableDatabase();
        CompetitionLoader loader = new CompetitionLoader(context, db);
        Tournament tournament = new Tournament();
        tournament.setId(season);
        // The same tournament is set on the loader and then loaded, so the loader fills the object
        // it is configured with.
        loader.setCompetition(tournament);
        loader.loadCompetition(tournament);
        return new TableModelLoader(context, loader);
    }

    @Test
    public void loadsBothSeasonsWithEveryNameResolved() {
        // season, teams, stages, matches, then the knockout match ids the rules write to
        int[][] seasons = {{5, 32, 5, 77, 596, 624}, {6, 52, 8, 107, 629, 652, 750, 778}};
        // Layout of e: season, then team, stage and match counts, then pairs of inclusive match-id
        // ranges. Season 5 checks 596..624, which is 29 ids, and season 6 checks 629..652 and
        // 750..778.
        for (int[] e : seasons) {
            TableModelLoader model = load(e[0]);
            Tournament t = model.getConfig().getCompetition();
            assertEquals(e[1], t.getTeams().size());
            for (Team team : t.getTeams()) {
                // Every team name must read like "Team 12" or "Qualifier 3" and must have an icon.
                assertTrue(team.getName(), team.getName().matches("(Team|Qualifier) \\d+"));
                assertNotNull(team.getBmIcon());
            }
            assertEquals(e[2], t.getStages().size());
            for (Stage s : t.getStages()) assertTrue(s.getName(), s.getGames().size() > 0);
            for (City c : t.getCities()) assertTrue(c.getName().startsWith("City "));
            for (Stadium s : t.getStadiums()) assertTrue(s.getName().startsWith("Stadium "));
            assertEquals(8, t.getGroups().size());
            for (Group g : t.getGroups()) {
                assertEquals(6, g.getMatches().size());
                assertEquals(4, g.getTable().getEntries().size());
                for (Standing row : g.getTable().getEntries()) assertTrue(g.getTeams().contains(row.getTeam()));
            }
            assertEquals(8, model.getPhases().size());
            for (Table phase : model.getPhases()) assertEquals(4, phase.getEntries().size());
            assertEquals(e[3], model.getMatches().size());
            for (Fixture f : model.getMatches()) assertNotNull(f.getGame().getStage());
            // i steps by two, so e[i] and e[i + 1] are the start and end of one range.
            for (int i = 4; i < e.length; i += 2)
                for (int id = e[i]; id <= e[i + 1]; id++) assertNotNull("match " + id, model.findMatch(id));
            // Releases this season's database before the next iteration loads the next season.
            close();
        }
        // SlotAssignRule's fallback teams 48-51 stand in the group slots 58, 62, 74 and 86 of phases 0, 1, 4, 7
        TableModelLoader model = load(6);
        int[][] slots = {{0, 58, 48}, {1, 62, 49}, {4, 74, 51}, {7, 86, 50}};
        for (int[] s : slots) {
            // Entry 1 is the second row of each listed phase table.
            Standing slot = model.getPhases().get(s[0]).getEntries().get(1);
            assertEquals(s[1], slot.getTeamPartyIdentifier());
            assertEquals(model.getConfig().getParticipants().get(s[2]), slot.getTeam());
        }
    }

    /** The mode chosen in the menu and a forecast score entered on the first match are there after a new start. */
    @Test
    public void forecastAndModeSurviveARestart() throws Exception {
        ActivityController<MainActivity> app = Screens.start(5);
        // After the click, the title matches forecast_mode once the app restarts.
        shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
        MatchView first = firstMatch(app);
        first.getMainMatchFigure().getScoreFigure().getHomeScoreFigure().setScore(3);
        first.getMainMatchFigure().getScoreFigure().getAwayScoreFigure().setScore(1);
        first.onClose(); // the edit panel closes: the score is recorded
        long id = first.getMatch().getId();
        // The next start clears the database singletons, so the second activity reads what the
        // first one stored.
        app.pause().stop().destroy();

        app = Screens.start(5);
        assertEquals(app.get().getString(R.string.forecast_mode), app.get().getTitle().toString());
        MatchView again = firstMatch(app);
        assertEquals(id, again.getMatch().getId());
        MatchFigure score = again.getMainMatchFigure().getScoreFigure();
        assertEquals(3, score.getHomeScoreFigure().getScore());
        assertEquals(1, score.getAwayScoreFigure().getScore());
        app.pause().stop().destroy();
    }

    /** A match and a forecast read through the loader are written back and read again as they were. */
    @Test
    public void readRowsAreWrittenBackUnchanged() {
        TableModelLoader model = load(5);
        SqliteDaoFactory daos = model.getConfig().getRepository();
        assertEquals(1, daos.getLinkDao().insert(model.getConfig().getMatches().get(0)));
        Fixture forecast = model.getMatches().get(0);
        // -1 is a round value the script data is not expected to hold, so reading it back proves
        // that saveMatch wrote the row.
        forecast.setRound(-1);
        model.saveMatch(forecast);
        assertEquals(-1, daos.getMatchDao().findById(forecast.getGame().getId()).getRound());
    }

    /** A level tie whose deciding leg is listed first: entering the other leg's score highlights the deciding leg. */
    @Test
    public void levelTieHighlightsTheDecidingLegListedFirst() throws Exception {
        db = new ScriptDatabaseHelper(context, "database", 2).getWritableDatabase();
        // 1 - penalties swaps 0 and 1 on the two legs, so which leg decides is flipped before the
        // app opens the database.
        db.execSQL("UPDATE match SET penalties = 1 - penalties WHERE _id IN (596, 597)");
        // Releases this connection so Screens.start opens its own.
        close();
        ActivityController<MainActivity> app = Screens.start(5);
        shadowOf(app.get()).clickMenuItem(R.id.menu_mode);
        ((ViewPager) app.get().findViewById(R.id.pager)).setCurrentItem(8, false);
        // Lets the page selected with animation off be created and laid out before its list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = app.get().getWindow().getDecorView().findViewWithTag("MatchListView8");
        MatchView decider = (MatchView) list.getChildAt(0), other = (MatchView) list.getChildAt(1);
        // Each leg gets a 1–0 score, and onClose records it as the edit panel would.
        for (MatchView leg : new MatchView[] {decider, other}) {
            leg.getMainMatchFigure().getScoreFigure().getHomeScoreFigure().setScore(1);
            leg.getMainMatchFigure().getScoreFigure().getAwayScoreFigure().setScore(0);
            leg.onClose();
        }
        assertTrue(highlighted(decider));
        assertFalse(highlighted(other));
        app.pause().stop().destroy();
    }

    /**
     * Reads the private highlighted flag of the score figure by reflection. It throws if
     * MatchFigure has no such field.
     */
    private static boolean highlighted(MatchView view) throws ReflectiveOperationException {
        Field field = MatchFigure.class.getDeclaredField("highlighted");
        field.setAccessible(true);
        return field.getBoolean(view.getMainMatchFigure().getScoreFigure());
    }

    private static MatchView firstMatch(ActivityController<MainActivity> app) {
        // The first child of page 0's match list is expected to be a MatchView.
        ViewGroup list = app.get().getWindow().getDecorView().findViewWithTag("MatchListView0");
        return (MatchView) list.getChildAt(0);
    }
}
