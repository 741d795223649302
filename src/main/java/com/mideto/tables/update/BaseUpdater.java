package com.mideto.tables.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.mideto.tables.database.dao.LinkDao;
import com.mideto.tables.model2.City;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Stadium;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Team;
import com.mideto.tables.model2.Tournament;

/**
 * Base of the remote database update of one competition (the default season, 5): its update record
 * is the item keyed by the competition id. Runs off the main thread and reports to the handler.
 */
public abstract class BaseUpdater implements Runnable {
    protected Context context;
    protected Handler handler;
    protected SQLiteDatabase database;
    protected Tournament competition = new Tournament();
    protected int competitionId = 5;
    /**
     * Built from the initial id at construction; changing competitionId later leaves it as it is.
     */
    protected String hashkey = String.valueOf(competitionId);

    public BaseUpdater(Context context, Handler handler, SQLiteDatabase database) {
        this.context = context;
        this.handler = handler;
        this.database = database;
    }

    protected boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected network counts; no active network info means offline.
        return info != null && info.isConnected();
    }

    /**
     * A match row in the order of the match table: id, home, away, g_home, g_away, p_home, p_away,
     * time, stage, party, city, stadium, pairing, penalties (1 or 0). "x" is -1: the column keeps its
     * value (a team's is cleared), and 999 stores a score of -1.
     */
    protected Game getMatchFromStringArray(String[] fields) {
        Game match = new Game();
        // fields must hold at least 14 entries, or an ArrayIndexOutOfBoundsException is thrown.
        match.setId(toLong(fields[0]));
        Team home = new Team();
        home.setId(toLong(fields[1]));
        match.setHome(home);
        Team away = new Team();
        away.setId(toLong(fields[2]));
        match.setAway(away);
        // The score and penalty columns are parsed as long and cast to int.
        match.setHomeNumber((int) toLong(fields[3]));
        match.setAwayNumber((int) toLong(fields[4]));
        match.setHomeSeat((int) toLong(fields[5]));
        match.setAwaySeat((int) toLong(fields[6]));
        match.setRoundId(toLong(fields[7]));
        Stage stage = new Stage();
        stage.setId(toLong(fields[8]));
        match.setStage(stage);
        Group group = new Group();
        group.setId(toLong(fields[9]));
        match.setGroup(group);
        City city = new City();
        city.setId(toLong(fields[10]));
        match.setCity(city);
        Stadium stadium = new Stadium();
        stadium.setId(toLong(fields[11]));
        match.setStadium(stadium);
        match.setPairing((int) toLong(fields[12]));
        // Penalties only for exactly "1"; anything else, "x" included, is false.
        match.setHasPenalties(fields[13].equals("1"));
        // Every match points at this updater's one competition object.
        match.setTournament(competition);
        return match;
    }

    private static long toLong(String field) {
        // Any text other than "x" must be a whole number, or Long.parseLong throws
        // NumberFormatException.
        return field.equals("x") ? -1 : Long.parseLong(field);
    }

    protected void updateGroupStageMatches(LinkDao linkDao, Game match, SharedPreferences.Editor editor, String versionKey, int version) {
        updateMatches(linkDao, match, editor, versionKey, version);
    }

    protected void updateFinalStageMatches(LinkDao linkDao, Game match, SharedPreferences.Editor editor, String versionKey, int version) {
        updateMatches(linkDao, match, editor, versionKey, version);
    }

    /**
     * Writes the match and puts the section's version in the editor, which the run commits at its end.
     */
    protected void updateMatches(LinkDao linkDao, Game match, SharedPreferences.Editor editor, String versionKey, int version) {
        linkDao.insert(match);
        // Every match puts the same version again; the last put is what gets committed.
        editor.putInt(versionKey, version);
    }
}
