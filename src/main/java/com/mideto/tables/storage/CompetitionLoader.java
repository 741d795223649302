/*
 * Loads one tournament from SQLite through DAOs taken from the factory and fills it in place.
 * Teams, groups, stages, cities and stadiums come first. Their display names and the team icons
 * are then looked up in Android resources. Last come the games, which are split by stage and by
 * group. The getters and finders read the tournament stored by loadCompetition or setCompetition;
 * after close, loadCompetition fails on the null context.
 */
package com.mideto.tables.storage;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.dao.sqlite.SqliteMatchDao;
import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.RangeDao;
import com.mideto.tables.model2.City;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Score;
import com.mideto.tables.model2.Stadium;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tournament;
import com.mideto.tables.util.MatchFilter;
import com.mideto.tables.schedule.Unit;

import java.util.List;

public class CompetitionLoader extends Unit {
    /**
     * Supplies the Resources and the package name for every name and icon lookup; close sets it to
     * null.
     */
    private Context context;
    /**
     * Set by loadCompetition or setCompetition. getMatches and getParticipants throw a
     * RuntimeException while it is null, and the two finders dereference it without a check.
     */
    private Tournament competition;
    public SqliteDaoFactory repository;
    private SQLiteDatabase database;

    public CompetitionLoader(Context context, SQLiteDatabase database) {
        this.context = context;
        // Every DAO used below is obtained from this factory.
        repository = SqliteDaoFactory.getInstance(database);
    }

    /**
     * Fills the tournament with teams, groups, stages, places and games, and resolves display
     * names and icons from resources by name. A DaoException is printed and passed on to the
     * caller.
     */
    public void loadCompetition(Tournament competition) {
        this.competition = competition;
        Resources res = context.getResources();

        // The field is assigned before this check, so passing null also clears any tournament
        // stored earlier.
        if (this.competition == null) {
            throw new RuntimeException("Must supply competition first");
        }

        // Fetched once and reused for the score rows of every group below.
        RangeDao cloader = repository.getRangeDao();

        try {
            // All five lists are queried by the tournament id and stored on the tournament before
            // any name is resolved.
            List<Team> teams = repository.getTableRowDao().findByTableRow(competition.getId());
            List<Group> groups = repository.getPhaseDao().findByPhase(competition.getId());
            List<Stage> stages = repository.getScorerDao().findByScorer(competition.getId());
            List<City> cities = repository.getSeasonDao().findBySeason(competition.getId());
            List<Stadium> stadiums = repository.getTeamDao().findByTeam(competition.getId());

            competition.setTeams(teams);
            competition.setGroups(groups);
            competition.setStages(stages);
            competition.setCities(cities);
            competition.setStadiums(stadiums);

            for (Stage s : stages) {
                // getIdentifier returns 0 when no string resource has that name, and getString(0)
                // then throws Resources.NotFoundException. That is not a DaoException, so it
                // leaves this method without the stack trace print.
                int itemNameId = res.getIdentifier(s.getResName(), "string", context.getPackageName());
                s.setName(res.getString(itemNameId));
            }

            for (City c : cities) {
                int itemNameId = res.getIdentifier(c.getResName(), "string", context.getPackageName());
                c.setName(res.getString(itemNameId));
            }

            for (Stadium s : stadiums) {
                int itemNameId = res.getIdentifier(s.getResName(), "string", context.getPackageName());
                s.setName(res.getString(itemNameId));
            }

            // One options object serves every team icon: full 32-bit ARGB with dithering off.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            for (Team team : teams) {
                int resId = 0;
                // A team with no icon name gets a null bitmap and no lookup.
                if (team.getResIcon() != null) {
                    resId = context.getResources().
                            getIdentifier(team.getResIcon(), "drawable"
                                    , context.getPackageName());
                    team.setBmIcon(BitmapFactory.decodeResource(context.getResources(), resId, options));
                } else {
                    team.setBmIcon((Bitmap) null);
                }

                int itemNameId = res.getIdentifier(team.getResName(), "string", context.getPackageName());
                team.setName(res.getString(itemNameId));
            }

            ((SqliteMatchDao) repository.getLinkDao()).setCompetition(competition);
            // The match DAO receives the tournament on the line above, before this query runs. The
            // result is stored once and then split per stage below.
            List<Game> mCompetition = repository.getLinkDao().findByKey(competition);
            competition.setGames(mCompetition);

            for (Stage sg : stages) {
                sg.setGames(MatchFilter.filterGames(sg, mCompetition));
            }

            for (Group g : groups) {

                // Each score row supplies a team through its getTotal value, which is used as the
                // team id. The team is appended to the group without a duplicate check.
                List<Score> list = cloader.findBetween(g.getId(), competition.getId());

                for (Score gameStats : list) {

                    Team team = Team.findById(gameStats.getTotal(), teams);
                    g.getTeams().add(team);
                    // The table is reloaded and its teams relinked once per score row. Only the
                    // last load is kept.
                    g.getTable().setEntries(repository.getEventDao().findByEvent(g, competition));

                    for (Standing t : g.getTable().getEntries()) {
                        // Standing rows hold only a team id, so each one is relinked to the loaded
                        // Team object.
                        t.setTeam(Team.findById(t.getTeamId(), teams));
                    }
                }

                // Every game is scanned once per group, and games with no group are skipped.
                for (Game gm : mCompetition) {
                    // The match DAO has already linked every game to the tournament.
                    gm.setTournament(competition);
                    if (gm.getGroup() != null && gm.getGroup().getId() == g.getId())
                        g.getMatches().add(gm);
                }
            }
        } catch (DaoException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Tournament getCompetition() {
        return competition;
    }

    public SqliteDaoFactory getRepository() {
        return repository;
    }

    /**
     * Queries the DAO on every call rather than returning the list stored by loadCompetition. A
     * DaoException is passed on.
     */
    public List<Game> getMatches() {
        // Unlike getParticipants, nothing is cached here.
        if (competition != null) {

            try {
                return repository.getLinkDao().findByKey(competition);
            } catch (DaoException e) {
                e.printStackTrace();
                throw e;
            }
        }
        throw new RuntimeException("Must supply tournament first");
    }

    /**
     * Loads the teams lazily and stores them on the tournament. A DaoException is passed on, and a
     * missing tournament throws.
     */
    public List<Team> getParticipants() {

        if (competition != null) {
            List<Team> resTeams = competition.getTeams();

            // A stored list is returned as is, even an empty one; only null triggers the query.
            if (resTeams == null) {

                try {
                    resTeams = repository.getTableRowDao().findByTableRow(competition.getId());
                    competition.setTeams(resTeams);
                    return resTeams;
                } catch (DaoException e) {
                    e.printStackTrace();
                    throw e;
                }
            } else {
                return resTeams;
            }
        }
        throw new RuntimeException("Must supply tournament first");
    }


    public void setCompetition(Tournament competition) {
        this.competition = competition;
    }

    public Stage findStageById(long stageId) {
        // Linear scan that returns null when no stage has the id. The tournament must be set, or
        // this throws NullPointerException.
        for (Stage s : competition.getStages()) {
            if (s.getId() == stageId) return s;
        }
        return null;
    }

    public Group findGroupById(long groupId) {
        // Same linear scan over the groups, returning null when nothing matches.
        for (Group g : competition.getGroups()) {
            if (g.getId() == groupId) return g;
        }
        return null;
    }

    /**
     * Releases the competition, if one was set, and the repository.
     */
    public void close()  {
        context = null;
        if (competition != null) competition.release();
        database = null;
        repository.release();
    }
}
