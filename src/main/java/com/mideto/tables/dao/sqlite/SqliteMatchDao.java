/*
 * Maps Game objects to and from rows of the match table. For reads, queryMatches walks the cursor
 * and readMatch builds each Game, resolving team, city, stadium, group and stage ids against the
 * lists of the Tournament held in competition, so setCompetition must be called before findByKey.
 * For writes, toContentValues and the put helpers turn a Game into ContentValues, where -1 and 999
 * act as markers. The values are then applied as an UPDATE of the row with the game's _id.
 */
package com.mideto.tables.dao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.LinkDao;
import com.mideto.tables.model2.City;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Stadium;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tournament;
import com.mideto.tables.util.CompetitionLookup;
import com.mideto.tables.util.StageLookup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqliteMatchDao implements LinkDao {

    private SQLiteDatabase database;
    /**
     * Supplies the lookup lists for every row readMatch builds. It stays the same across calls
     * until setCompetition replaces it.
     */
    private Tournament competition;

    public SqliteMatchDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public int insert(Game game) {
        ContentValues values = toContentValues(game);
        return database.update("match", values, "_id=" + game.getId(), null);
    }

    private ContentValues toContentValues(Game game) {
        ContentValues contentValues = new ContentValues();
        long id = game.getId();
        long home = game.getHome().getId();
        long away = game.getAway().getId();
        int gHome = game.getHomeNumber();
        int gAway = game.getAwayNumber();
        int pHome = game.getHomeSeat();
        int pAway = game.getAwaySeat();
        long time = game.getRoundId();
        long competition = game.getTournament().getId();
        // Stage and group are the only references checked for null here. A missing one becomes -1,
        // which putLong leaves out of the values, so the stored column keeps its current value.
        long stage = game.getStage() != null ? game.getStage().getId() : -1;
        long party = game.getGroup() != null ? game.getGroup().getId() : -1;
        long city = game.getCity().getId();
        long stadium = game.getStadium().getId();
        int number = game.getPairing();
        boolean penalties = game.hasPenalties();
        putLong(contentValues,"_id", id);
        // Home and away go through putNullableLong, so an id of -1 writes NULL instead of being
        // skipped.
        putNullableLong(contentValues, "home", home);
        putNullableLong(contentValues, "away", away);
        putInt(contentValues, "g_home", gHome);
        putInt(contentValues, "g_away", gAway);
        putInt(contentValues, "p_home", pHome);
        putInt(contentValues, "p_away", pAway);
        // The round id is stored in the time column, which readMatch later reads both as the round
        // id and as a date.
        putLong(contentValues, "time", time);
        putLong(contentValues, "competition", competition);
        putLong(contentValues, "stage", stage);
        putLong(contentValues, "party", party);
        putLong(contentValues, "city", city);
        putLong(contentValues, "stadium", stadium);
        putInt(contentValues, "pairing", number);
        // SQLite stores the boolean as 1 or 0, and readMatch turns it back by comparing with 1.
        contentValues.put("penalties", penalties);
        return contentValues;
    }

    @Override
    public List<Game> findByKey(Tournament tournament) throws DaoException {
        String query = "SELECT * FROM match WHERE competition = " + tournament.getId();
        return queryMatches(query);
    }


    /**
     * Returns null, not an empty list, when no row matches. Any exception is printed and rethrown
     * as a DaoException with an empty message; this includes a NullPointerException from readMatch
     * when competition is unset. The finally block closes the cursor in every case.
     */
    private List<Game> queryMatches(String query) throws DaoException {
        List<Game> games = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            // moveToFirst places the cursor on the first row before the count-bounded loop. Each
            // pass reads the current row and then advances.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                games = new ArrayList<>(cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    Game game = readMatch(cursor);
                    games.add(game);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (cursor != null) cursor.close();
        }
        return games;
    }

    private Game readMatch(Cursor cursor) {
        Game game = new Game();
        // Requires competition to be set, because the lists of teams, cities, stadiums, groups and
        // stages come from it for every row.
        List<Team> teams = competition.getTeams();
        List<City> cities = competition.getCities();
        List<Stadium> stadiums = competition.getStadiums();
        List<Group> groups = competition.getGroups();
        List<Stage> stages = competition.getStages();
        // Columns are looked up by name for each row, so their order in the match table does not
        // matter.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        long home = cursor.getLong(cursor.getColumnIndex("home"));
        long away = cursor.getLong(cursor.getColumnIndex("away"));
        int homeNumber = cursor.getInt(cursor.getColumnIndex("g_home"));
        int awayNumber = cursor.getInt(cursor.getColumnIndex("g_away"));
        int homeSeat = cursor.getInt(cursor.getColumnIndex("p_home"));
        int awaySeat = cursor.getInt(cursor.getColumnIndex("p_away"));
        long time = cursor.getLong(cursor.getColumnIndex("time"));
        long  party = cursor.getLong(cursor.getColumnIndex("party"));
        long  city = cursor.getLong(cursor.getColumnIndex("city"));
        long  stadium = cursor.getLong(cursor.getColumnIndex("stadium"));

        long  stage = cursor.getLong(cursor.getColumnIndex("stage"));
        int number = cursor.getInt(cursor.getColumnIndex("pairing"));
        boolean penalties = cursor.getInt(cursor.getColumnIndex("penalties")) == 1;

        // These six indexes feed the extra Game fields set at the end. getColumnIndex returns -1
        // for a name the row lacks, and the index is used as it is.
        int numberIdx = cursor.getColumnIndex("number");
        int pathIdx = cursor.getColumnIndex("path");
        int homePartyIdx = cursor.getColumnIndex("home_party_identifier");
        int awayPartyIdx = cursor.getColumnIndex("away_party_identifier");
        int homeStageIdx = cursor.getColumnIndex("home_stage_identifier");
        int awayStageIdx = cursor.getColumnIndex("away_stage_identifier");

        game.setId(id);
        game.setHome(Team.findById(home, teams));
        game.setAway(Team.findById(away, teams));
        game.setHomeNumber(homeNumber);
        game.setAwayNumber(awayNumber);
        game.setHomeSeat(homeSeat);
        game.setAwaySeat(awaySeat);
        // The time value is used twice. It is cast to int as the round id and, when nonzero,
        // treated as seconds and multiplied by 1000 for Date. For example, 90 gives a Date 90000
        // ms after the epoch, while 0 gives a null date.
        game.setRoundId((int) time);
        Date date =  time != 0 ? new Date(time * 1000) : null;
        game.setDate(date);
        game.setTournament(competition);
        // The group is looked up from the party column within the group list.
        game.setGroup(CompetitionLookup.findById(party, groups));
        game.setCity(City.findById(city, cities));
        game.setStadium(Stadium.findById(stadium, stadiums));
        game.setStage(StageLookup.findById(stage, stages));
        game.setPairing(number);
        game.setHasPenalties(penalties);
        game.setNumber(cursor.getInt(numberIdx));
        game.setPath(cursor.getInt(pathIdx));
        game.setHomeSeed(cursor.getInt(homePartyIdx));
        game.setAwaySeed(cursor.getInt(awayPartyIdx));
        game.setHomeLeg(cursor.getInt(homeStageIdx));
        game.setAwayLeg(cursor.getInt(awayStageIdx));
        return game;
    }

    /**
     * A value of -1 writes SQL NULL into the column, so the UPDATE clears it; any other value is
     * written as it is.
     */
    private void putNullableLong(ContentValues values, String key, long value) {
        if (value != -1) {
            values.put(key, value);
        } else {
            values.putNull(key);
        }
    }

    /**
     * A value of -1 means "leave unchanged". The key is not added, so the UPDATE does not touch
     * that column. For example, a game with no stage gives -1 and the stage column keeps its old
     * value.
     */
    private void putLong(ContentValues values, String key, long value) {
        if (value != -1) {
            values.put(key, value);
        }
    }



    private void putInt(ContentValues values, String key, int value) {
        // -1 leaves the column unchanged; 999 stands for a stored -1
        if (value != -1) {
            if (value == 999) {
                values.put(key, -1);
            } else {
                values.put(key, value);
            }
        }
    }

    /**
     * Must be called before findByKey; readMatch uses this tournament's lists to resolve every id
     * it reads.
     */
    public void setCompetition(Tournament competition) {
        this.competition = competition;
    }
}
