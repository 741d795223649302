/*
 * Hands out SQLite-backed DAOs that all share the SQLiteDatabase given at construction.
 * getInstance keeps one shared factory in the static instance field. Each getter builds its DAO on
 * the first call, stores it in a field and returns that same object afterwards. release clears the
 * static instance, the database reference and several cached DAOs, so the next getInstance call
 * builds a fresh factory.
 */
package com.mideto.tables.dao.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.ClubDao;
import com.mideto.tables.database.dao.EventDao;
import com.mideto.tables.database.dao.GroupDao;
import com.mideto.tables.database.dao.LinkDao;
import com.mideto.tables.database.dao.MatchDao;
import com.mideto.tables.database.dao.Persistable;
import com.mideto.tables.database.dao.PhaseDao;
import com.mideto.tables.database.dao.RangeDao;
import com.mideto.tables.database.dao.RoundDao;
import com.mideto.tables.database.dao.ScorerDao;
import com.mideto.tables.database.dao.SeasonDao;
import com.mideto.tables.database.dao.StandingsDao;
import com.mideto.tables.database.dao.TableRowDao;
import com.mideto.tables.database.dao.TeamDao;

public class SqliteDaoFactory implements Persistable {

    private SQLiteDatabase database;
    /**
     * Public and static, so every caller of getInstance shares this one factory until release sets
     * it back to null.
     */
    public static SqliteDaoFactory instance;
    private SeasonDao seasonDao;
    private LinkDao linkDao;
    private TeamDao teamDao;
    private ScorerDao scorerDao;
    private MatchDao matchDao;
    private StandingsDao standingsDao;
    private RoundDao roundDao;
    private EventDao eventDao;
    private TableRowDao tableRowDao;
    private ClubDao clubDao;
    private GroupDao groupDao;
    private PhaseDao phaseDao;
    private PartyTeamDao partyTeamDao;

    public SqliteDaoFactory(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Clearing instance makes the next getInstance call build a new factory. Because database
     * becomes null here, any DAO this object builds after release receives a null database.
     */
    public final void release() {
        instance = null;
        database = null;
        clubDao = null;
        standingsDao = null;
        tableRowDao = null;
        phaseDao = null;
        scorerDao = null;
        seasonDao = null;
        teamDao = null;
        linkDao = null;
        matchDao = null;
    }

    /**
     * The database argument is used only when no instance exists yet. Later calls return the
     * cached factory with the database it was first built with, even if a different one is passed.
     */
    public static SqliteDaoFactory getInstance(SQLiteDatabase database) {
        if (instance == null) {
            instance = new SqliteDaoFactory(database);
        }
        return instance;
    }

    /**
     * All getters follow this pattern: the assignment inside the conditional stores the new DAO in
     * its field, so the second and later calls return the same object.
     */
    public GroupDao getGroupDao() {
        return groupDao == null ? (groupDao = new AdPageDao(database)) : groupDao;
    }

    public SeasonDao getSeasonDao() {
        return seasonDao == null ? (seasonDao = new CityDao(database)) : seasonDao;
    }

    public ClubDao getClubDao() {
        return clubDao == null ? (clubDao = new ConfigurationDao(database)) : clubDao;
    }

    public MatchDao getMatchDao() {
        return matchDao == null ? (matchDao = new ForecastDao(database, null)) : matchDao;
    }

    public PhaseDao getPhaseDao() {
        return phaseDao == null ? (phaseDao = new PartyDao(database)) : phaseDao;
    }

    public RangeDao getRangeDao() {
        // The RangeDao is cached in a field declared as PartyTeamDao, so the object returned is a
        // PartyTeamDao.
        return partyTeamDao == null ? (partyTeamDao = new PartyTeamDao(database)) : partyTeamDao;
    }

    public LinkDao getLinkDao() {

        // The LinkDao is a SqliteMatchDao, whose setCompetition must be called before it can read
        // rows.
        return linkDao == null ? (linkDao = new SqliteMatchDao(database)) : linkDao;
    }

    public RoundDao getRoundDao() {
        return roundDao == null ? (roundDao = new SqlitePageDao(database)) : roundDao;
    }

    public TeamDao getTeamDao() {
        return teamDao == null ? (teamDao = new SqliteStadiumDao(database)) : teamDao;
    }

    public ScorerDao getScorerDao() {
        return scorerDao == null ? (scorerDao = new SqliteStageDao(database)) : scorerDao;
    }

    public EventDao getEventDao() {
        return eventDao == null ? (eventDao = new SqliteTableRowDao(database)) : eventDao;
    }

    public TableRowDao getTableRowDao() {
        return tableRowDao == null ? (tableRowDao = new SqliteTeamDao(database)) : tableRowDao;
    }
}
