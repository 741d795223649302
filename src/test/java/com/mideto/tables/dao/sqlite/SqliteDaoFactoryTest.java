/*
 * Builds the script database for each test instance and wraps it in a new SqliteDaoFactory. Each
 * DAO is then asked for id 99, and every answer must be null. The database is closed after each
 * test.
 */
package com.mideto.tables.dao.sqlite;

import android.database.sqlite.SQLiteDatabase;

import app.database.ScriptDatabaseHelper;

import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Tournament;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SqliteDaoFactoryTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own database and
     * factory.
     */
    private final SQLiteDatabase db = new ScriptDatabaseHelper(RuntimeEnvironment.getApplication(), "database", 2)
            .getWritableDatabase();
    private final SqliteDaoFactory factory = new SqliteDaoFactory(db);

    @After
    public void close() {
        db.close();
    }

    /** Every lookup of a competition, group or match that has no rows answers null, not an empty list. */
    @Test
    public void lookupsWithoutRowsReturnNull() {
        Tournament none = new Tournament();
        none.setId(99);
        Group group = new Group();
        group.setId(99);
        ((SqliteMatchDao) factory.getLinkDao()).setCompetition(none);
        factory.getMatchDao().update(none);

        assertNull(factory.getClubDao().get(99));
        assertNull(factory.getTableRowDao().findByTableRow(99));
        assertNull(factory.getPhaseDao().findByPhase(99));
        assertNull(factory.getScorerDao().findByScorer(99));
        assertNull(factory.getSeasonDao().findBySeason(99));
        assertNull(factory.getTeamDao().findByTeam(99));
        assertNull(factory.getEventDao().findByEvent(group, none));
        assertNull(factory.getLinkDao().findByKey(none));
        assertNull(factory.getMatchDao().findById(99));
        // The range asked for starts at 99, above its end of 5.
        assertNull(factory.getRangeDao().findBetween(99L, 5L));
        assertNull(factory.getRoundDao().findByRound(99));
        assertNull(factory.getGroupDao().findByGroup(99));
    }
}
