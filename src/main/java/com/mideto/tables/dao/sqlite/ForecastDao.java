/*
 * Persists and reloads forecast rows, each tied to a match, converting between Fixture/Game
 * objects and the forecast table. Rows hold only ids for teams, cities, stadiums, groups and
 * stages. readForecast resolves these ids against the Tournament stored by update, so update must
 * be called before findById. Writing goes through toContentValues, which turns missing references
 * and -1 values into omitted columns, NULLs or a stored -1 depending on the column. insert then
 * rewrites the existing row with that _id.
 */
package com.mideto.tables.dao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.MatchDao;
import com.mideto.tables.model2.City;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Stadium;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tournament;
import com.mideto.tables.util.CompetitionLookup;
import com.mideto.tables.util.StageLookup;

import java.util.List;

public class ForecastDao implements MatchDao {
    private SQLiteDatabase database;
    private MatchDao repository;
    /**
     * Set only by update and read by readForecast for id lookups; it is null until update runs.
     */
    private Tournament referenceData;

    public ForecastDao(SQLiteDatabase database, MatchDao repository) {
        this.database = database;
        this.repository = repository;
    }

    /**
     * Absent objects become -1 first, and the put helpers then decide per column. putLong leaves
     * the column out so an update keeps its current value, putInt stores -1 literally, and
     * putNullableInt stores NULL. For example, a game with no away team writes away as NULL, and a
     * game with a null tournament leaves the stored competition unchanged.
     */
    private ContentValues toContentValues(Fixture fixture) {
        ContentValues values = new ContentValues();
        Game g = fixture.getGame();
        long fId = fixture.getId();
        Team h = g.getHome();
        long homeId = h != null ? h.getId() : -1;
        Team a = g.getAway();
        long awayId = a != null ? a.getId() : -1;
        int hFirstScore = g.getHomeNumber();
        int aFirstScore = g.getAwayNumber();
        int hSecondScore = g.getHomeSeat();
        int aSecondScore = g.getAwaySeat();
        long startTime = g.getRoundId();
        long partyId = g.getTournament() != null ? g.getTournament().getId() : -1;
        long groupId = g.getStage() != null ? g.getStage().getId() : -1;
        long ptId = g.getGroup() != null ? g.getGroup().getId() : -1;
        long cityId = g.getCity() != null ? g.getCity().getId() : -1;
        long stadiumId = g.getStadium() != null ? g.getStadium().getId() : -1;
        // The fixture's round goes to home_winner_pairing and its leg to away_winner_pairing;
        // readForecast maps them back the same way.
        int hp = fixture.getRound();
        int ap = fixture.getLeg();
        int fp = g.getPairing();

        putLong(values, "_id", fId);
        if (homeId != -1)
            values.put("home", homeId);
        else
            values.putNull("home");
        if (awayId != -1)
            values.put("away", awayId);
        else
            values.putNull("away");
        putInt(values, "g_home", hFirstScore);
        putInt(values, "g_away", aFirstScore);
        putInt(values, "p_home", hSecondScore);
        putInt(values, "p_away", aSecondScore);
        putLong(values, "time", startTime);
        putLong(values, "competition", partyId);
        putLong(values, "stage", groupId);
        putLong(values, "party", ptId);
        putLong(values, "city", cityId);
        putLong(values, "stadium", stadiumId);
        putNullableInt(values, "pairing", fp);
        putNullableInt(values, "home_winner_pairing", hp);
        putNullableInt(values, "away_winner_pairing", ap);

        return values;
    }

    @Override
    public Fixture findById(long fixtureId) throws DaoException {
        Cursor c = null;
        try {
            // Matches on the match column, so the argument is a match id rather than the
            // forecast's own _id. Only the first matching row is read.
            c = database.rawQuery(
                    "SELECT * " +
                            "FROM forecast " +
                            "WHERE match = " + fixtureId, null);
            Fixture fixture = null;
            c.moveToFirst();
            if (c.getCount() > 0) {
                fixture = readForecast(c);
            }
            return fixture;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Rewrites the existing forecast row with this id rather than adding one. A result of 0 means
     * no row had that id, and -1 is returned for a null fixture or a null database handle.
     */
    @Override
    public int insert(Fixture fixture) {
        if (fixture != null && database != null) {
            ContentValues values  = toContentValues(fixture);
            int rowsAffected = database.update("forecast", values, "_id=" + fixture.getId(), null);
            return rowsAffected;
        }
        return -1;
    }

    @Override
    public void update(Tournament referenceData) {
        this.referenceData = referenceData;
    }

    /**
     * Expects the cursor to sit on a valid row. Each lookup id is searched in the matching
     * reference list, and the row's _id is read as an int before widening to long.
     */
    private Fixture readForecast(Cursor cursor) {
        Fixture forecast = new Fixture();
        forecast.setSlotId(1L);
        Game game = new Game();
        List<Team> teams = referenceData.getTeams();
        List<City> cities = referenceData.getCities();
        List<Stadium> stadiums = referenceData.getStadiums();
        List<Group> groups = referenceData.getGroups();
        List<Stage> stageList = referenceData.getStages();


        forecast.setId((long) cursor.getInt(cursor.getColumnIndex("_id")));
        game.setId((long) cursor.getInt(cursor.getColumnIndex("match")));
        game.setHome(Team.findById(cursor.getLong(cursor.getColumnIndex("home")), teams));
        game.setAway(Team.findById(cursor.getLong(cursor.getColumnIndex("away")), teams));
        game.setHomeNumber(cursor.getInt(cursor.getColumnIndex("g_home")));
        game.setAwayNumber(cursor.getInt(cursor.getColumnIndex("g_away")));
        game.setHomeSeat(cursor.getInt(cursor.getColumnIndex("p_home")));
        game.setAwaySeat(cursor.getInt(cursor.getColumnIndex("p_away")));
        game.setRoundId(cursor.getLong(cursor.getColumnIndex("time")));
        game.setGroup(CompetitionLookup.findById(cursor.getLong(cursor.getColumnIndex("party")), groups));
        game.setCity(City.findById(cursor.getLong(cursor.getColumnIndex("city")), cities));
        game.setStadium(Stadium.findById(cursor.getLong(cursor.getColumnIndex("stadium")), stadiums));
        game.setStage(StageLookup.findById(cursor.getLong(cursor.getColumnIndex("stage")), stageList));
        // A NULL pairing reads back as the -1 that was written for it.
        game.setPairing(getNullableInt(cursor, "pairing"));
        forecast.setRound(getNullableInt(cursor, "home_winner_pairing"));
        forecast.setLeg(getNullableInt(cursor, "away_winner_pairing"));
        forecast.setGame(game);

        return forecast;
    }

    private void putLong(ContentValues values, String columnName, long value) {
        if (value != -1) {
            values.put(columnName, value);
        }
    }

    /**
     * Unlike putLong, -1 is written as-is, so the score columns always appear in the update.
     */
    private void putInt(ContentValues values, String columnName, int value) {
        if (value != -1) {
            values.put(columnName, value);
        } else {
            values.put(columnName, -1);
        }
    }

    private void putNullableInt(ContentValues values, String columnName, int value) {
        if (value != -1) {
            values.put(columnName, value);
        }else{
            values.putNull(columnName);
        }
    }

    /**
     * Checks isNull first because the Cursor interface leaves getInt on a NULL value undefined, so
     * -1 is returned explicitly.
     */
    private int getNullableInt(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return cursor.isNull(index) ? -1 : cursor.getInt(index);
    }
}
