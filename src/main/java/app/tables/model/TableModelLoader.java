/*
 * Builds the in-memory model for the tables screens from a CompetitionLoader: one Table per group
 * holding copied standings, and one Fixture per loaded game read back from the match DAO and
 * overlaid with the loader's game details. The inherited phases and matches lists are replaced
 * here, and the match DAO's update is called with the competition before any fixture is looked up.
 * A game whose lookup throws DaoException is logged and left out, so matches can be shorter than
 * the loader's game list.
 */
package app.tables.model;

import android.content.Context;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.MatchDao;
import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Table;
import com.mideto.tables.storage.CompetitionLoader;

import java.util.ArrayList;
import java.util.List;

public class TableModelLoader extends MatchManager {
    public TableModelLoader(Context context, CompetitionLoader loader) {
        super(context, loader);
        List<Group> groups = loader.getCompetition().getGroups();
        phases = new ArrayList<Table>(loader.getCompetition().getGroups().size());
        for (Group group : groups) {
            Table table = new Table();
            List<Standing> standings = new ArrayList<Standing>();
            List<Standing> entries = group.getTable().getEntries();
            // Each table reuses its group's id, so tables can be matched back to groups by id.
            table.setId(group.getId());

            for (int i = 0; i < entries.size(); ++i) {
                Standing standing = entries.get(i);
                // A fresh Standing is filled field by field rather than reusing the loader's
                // object, and its group is set to the loop's group instead of being copied.
                Standing newStanding=new Standing(null);
                newStanding.setTeamPartyIdentifier(standing.getTeamPartyIdentifier());
                newStanding.setTeam(standing.getTeam());
                newStanding.setId(standing.getId());
                newStanding.setGroup(group);
                newStanding.setPoints(standing.getPoints());
                newStanding.setPlayed(standing.getPlayed());
                newStanding.setWins(standing.getWins());
                newStanding.setDrawn(standing.getDrawn());
                newStanding.setLost(standing.getLost());
                newStanding.setGoalsAgainst(standing.getGoalsAgainst());
                newStanding.setGoalsFor(standing.getGoalsFor());
                newStanding.setGoalDiff(standing.getGoalDiff());
                newStanding.setPosition(standing.getPosition());

                standings.add(newStanding);

            }
            table.setEntries(standings);
            phases.add(table);
        }
        List<Game> games = loader.getMatches();
        matches = new ArrayList<>(loader.getMatches().size());

        MatchDao matchDao = database.getMatchDao();
        matchDao.update(loader.getCompetition());

        for (Game game : games) {
            try {
                // findById supplies the stored fixture; only the descriptive fields below are then
                // taken from the loader's game, so its other fields keep what the database held.
                Fixture match = matchDao.findById(game.getId());
                match.getGame().setTournament(game.getTournament());
                match.getGame().setStage(game.getStage());
                match.getGame().setCity(game.getCity());
                match.getGame().setStadium(game.getStadium());
                match.getGame().setHasPenalties(game.hasPenalties());
                match.getGame().setGroup(game.getGroup());
                match.getGame().setPairing(game.getPairing());
                match.getGame().setNumber(game.getNumber());
                match.getGame().setPath(game.getPath());
                match.getGame().setHomeSeed(game.getHomeSeed());
                match.getGame().setAwaySeed(game.getAwaySeed());
                match.getGame().setHomeLeg(game.getHomeLeg());
                match.getGame().setAwayLeg(game.getAwayLeg());
                // for these stages the teams are copied as well
                if (game.getStage().getId() == 45 || game.getStage().getId() == 46 || game.getStage().getId() == 47 || game.getStage().getId() == 48 || game.getStage().getId() == 40) {
                    match.getGame().setHome(game.getHome());
                    match.getGame().setAway(game.getAway());
                }
                matches.add(match);
            } catch (DaoException daoException) {
                daoException.printStackTrace();
            }
        }


    }
}
