/*
 * Base for screens that draw a competition's matches and standings in one of two modes: 1 shows
 * stored official data read-only, and any other value shows forecast data the user can edit. The
 * constructor sets only the context, resources and loader, so the presenter, renderer, match
 * manager, DAO and season must be assigned before the methods that use them run. setSeason and
 * switchMode choose the mode and pass it to the presenter and the title, and switchMode also
 * stores it and calls the subclass refresh. renderMatch and renderTable copy model values into
 * view figures, and release tears the collaborators down last.
 */
package com.mideto.tables.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.View;

import com.mideto.copalibertadores.R;
import com.mideto.tables.ads.AdManager;
import com.mideto.tables.dao.sqlite.SqliteDaoFactory;
import com.mideto.tables.data.PageChangeListener;
import com.mideto.tables.data.PageManager;
import com.mideto.tables.database.dao.ClubDao;
import com.mideto.tables.dialog.BaseDialog;
import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model.ItemContainer;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Ranking;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.util.DateFormatter;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.storage.CompetitionLoader;
import com.mideto.tables.ui.TablePagerAdapter;
import com.mideto.tables.view.match.MatchListView;
import com.mideto.tables.view.match.MatchRowView;
import com.mideto.tables.view.match.MatchView;
import com.mideto.tables.view.table.RowFigure;
import com.mideto.tables.view.table.TableView;

import java.util.Iterator;
import java.util.List;

public abstract class TableController {
    private String TAG = "TableController";
    /**
     * Last timer created by startBlink; each call overwrites this reference.
     */
    private CountDownTimer blinkTimer;
    protected Resources resources;
    public View drawMenu;

    protected Context context;
    protected AdManager adManager;
    protected TablePagerAdapter pagerAdapter;
    /**
     * When true, renderMatch names a side whose team is unknown with the R.array.identifiers entry
     * at that side's leg index, instead of leaving the name blank.
     */
    protected boolean identifiersEnabled;
    protected View contentView;
    public StandingsBase presenter;
    protected CompetitionLoader dataSource;
    protected PageManager pageManager;
    protected BaseRenderer renderer;
    protected MatchManager matchManager;
    protected SqliteDaoFactory daoFactory;
    protected ClubDao configurationDao;
    /**
     * switchMode sets this season's mode and stores it, and it does not null-check the season, so
     * the season must be assigned first.
     */
    protected Ranking season;
    /**
     * In this class only release uses it, and release skips it when null.
     */
    protected ItemContainer stageRules;
    protected int tournamentId;
    protected int seasonId;
    protected int competitionId;
    /**
     * Passed to the presenter for match highlighting in forecast mode.
     */
    protected MatchListView matchListView;
    protected BaseDialog settingsDialog;
    protected PageChangeListener pageChangeListener;
    /* 1 is the official mode, any other value the forecast mode */
    protected int mode;


    /**
     * Wraps the given database in a CompetitionLoader, which release later closes.
     */
    public TableController(Context context, SQLiteDatabase dataSource) {
        this.context = context;
        this.dataSource = new CompetitionLoader(context, dataSource);
        this.resources = context.getResources();
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public StandingsBase getPresenter() {
        return presenter;
    }

    public CompetitionLoader getDataSource() {
        return dataSource;
    }

    /**
     * Mode 1 gives the official label; every other value gives the forecast label, including the
     * default 0 before any mode is set.
     */
    protected String getModeLabel() {
        if (mode == 1) {
            return context.getString(R.string.official_mode);
        }
        return context.getString(R.string.forecast_mode);
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public BaseRenderer getRenderer() {
        return renderer;
    }

    /**
     * Flips between mode 1 and mode 2, stores the new mode in the season through configurationDao, then
     * redraws.
     */
    public void switchMode() {
        // Any mode other than 1 becomes 1, so an unset mode of 0 switches to official, not
        // forecast.
        if (mode == 1) {
            setMode(2);
        } else {
            setMode(1);
        }
        // The title reads the mode field, so this call must follow setMode.
        updateTitle(mode);
        presenter.setMode(mode);

        // The mode goes into the season before insert so that the stored record carries it;
        // refresh runs last so it draws with the new mode already in place.
        season.setMode(mode);
        configurationDao.insert(season);
        refresh();
    }

    public void release() {
        // Once released, the getters return null, and getModeLabel, updateTitle, renderMatch and
        // findMatch would throw, so the controller cannot be reused.
        season = null;
        context = null;
        resources = null;
        contentView = null;
        settingsDialog = null;
        // These calls run before the fields are set to null. None of them is null-checked except
        // stageRules, so release must be called at most once and only after setup.
        pageManager.release();
        adManager.release();
        presenter.reset();
        dataSource.close();
        renderer.release();
        matchManager.release();
        daoFactory.release();
        if(stageRules != null) {
            stageRules.releaseItems();
        }

        /* set nulls */
        pageManager = null;
        adManager = null;
        presenter = null;
        dataSource = null;
        renderer = null;
        matchManager = null;
        daoFactory = null;

        blinkTimer = null;
    }

    /**
     * Casts the context to Activity, so this throws ClassCastException unless the controller was
     * built with an Activity; the label comes from the mode field.
     */
    protected void updateTitle(int mode) {
        ((Activity) context).setTitle(getModeLabel());
    }

    /**
     * The presenter is called without a null check, so it must be assigned before setMode or
     * switchMode runs.
     */
    public void setMode(int mode) {
        this.mode = mode;
        presenter.setMode(mode);
    }

    /* abstracts */

    public abstract void setup();

    public abstract void refresh();

    public abstract View getContentView();


    public void setSeason(Ranking season) {
        // A null season falls back to official mode 1; the presenter is told only when one is
        // already assigned, so this can run before it exists.
        if (season != null) {
            mode = season.getMode();
        } else {
            mode = 1;
        }
        updateTitle(mode);
        if (presenter != null) {
            presenter.setMode(mode);
        }
    }

    /**
     * Fills a match view. Official mode shows the stored match, read-only. Forecast mode shows the
     * edited copy kept in matchManager and unlocks the score.
     */
    protected void renderMatch(MatchView view) {
        MatchRowView figure = view.getMainMatchFigure();

        Game match = null;
        boolean defineScore;
        boolean defineTeams;
        String seat = null;

        // Official mode reads the match held by the view; forecast mode needs the view's match id
        // to be among matchManager's fixtures, because the lookup result is dereferenced right
        // away.
        if (mode == 1) {
            match = view.getMatch();
        } else {
            match = findMatch(view.getMatch().getId()); /* load edited data */
        }

        // defineTeams is true when the home team is known and defineScore when the away team is
        // known; each side's logo and name follow only its own flag.
        defineTeams = match.getHome() != null;
        defineScore = match.getAway() != null;

        String identifiers[] = null;
        if (identifiersEnabled) {
            identifiers = resources.getStringArray(R.array.identifiers);
        }

        figure.getHomeFigure().getTeamLogo().setBitmap(defineTeams ? match.getHome().getBmIcon() : null);
        figure.getAwayFigure().getTeamLogo().setBitmap(defineScore ? match.getAway().getBmIcon() : null);
        if (defineTeams) {
            figure.getHomeFigure().getTeamName().setText(match.getHome().getName());
        } else {
            // An unknown side is named by the identifiers entry at its leg index, e.g. a home leg
            // of 2 shows identifiers[2]; the leg must be a valid index into that array.
            if (identifiersEnabled && identifiers != null) {
                figure.getHomeFigure().getTeamName().setText(identifiers[match.getHomeLeg()]);
            } else {
                figure.getHomeFigure().getTeamName().setText((String) null);
            }
        }
        if (defineScore) {
            figure.getAwayFigure().getTeamName().setText(match.getAway().getName());
        } else {
            if (identifiersEnabled && identifiers != null) {
                figure.getAwayFigure().getTeamName().setText(identifiers[match.getAwayLeg()]);
            } else {
                figure.getAwayFigure().getTeamName().setText((String) null);
            }
        }

        // Read from the view before the scores below are set; it decides whether the header
        // appends the penalty seats.
        boolean scoreVisible;
        if (view.getMainMatchFigure().getScoreFigure().isScoreVisible()) {
            scoreVisible = true;
        } else {
            scoreVisible = false;
        }

        /* set results */
        int homeScore = match != null ? match.getHomeNumber() : -1;
        // -1 marks a missing score or seat, and the header shows a blank for a -1 score.
        int awayScore = match != null ? match.getAwayNumber() : -1;
        int homeSeat = match != null ? match.getHomeSeat() : -1;
        int awaySeat = match != null ? match.getAwaySeat() : -1;
        figure.getScoreFigure().getHomeScoreFigure().setScore(homeScore);
        figure.getScoreFigure().getAwayScoreFigure().setScore(awayScore);
        if (match.hasPenalties()) {
            figure.getScoreFigure().getHomeSeatFigure().setScore(homeSeat);
            figure.getScoreFigure().getAwaySeatFigure().setScore(awaySeat);
            // seat is set only for matches with penalties. The header below appends it only when both
            // seats are set and the score is visible, for example "2 - 1  (4 - 3)".
            seat = "(" + homeSeat + " - " + awaySeat + ")";
        }

        /* clear shadows */
        figure.getHomeFigure().getTeamName().clearShadow();
        figure.getAwayFigure().getTeamName().clearShadow();

        view.getHeader1Figure().getLeftImage().setBitmap(match.getHome() != null ? match.getHome().getBmIcon() : null);
        view.getHeader1Figure().getRightImage().setBitmap(match.getAway() != null ? match.getAway().getBmIcon() : null);
        // Builds "home - away" with a blank for any -1 score, e.g. scores 3 and -1 give "3 - "
        // plus a blank for the away side, followed by the seat text or a single space.
        view.getHeader1Figure().getScoreText().setText((homeScore != -1 ? homeScore : " ") + " - " + (awayScore != -1 ? awayScore : " ") + (homeSeat != -1 && awaySeat != -1 && scoreVisible ? "  " + seat : " "));
        view.getHeader1Figure().getScoreText().clearShadow(); /* clear shadow */

        if (mode == 1) {
            // The date comes from the view's match and the venue from the loaded match, which are
            // the same object in official mode; the venue drops the stadium part when it is null
            // and leaves the city part empty when it is null.
            view.getHeader2MatchFigure().getValueText().setText(DateFormatter.format(view.getMatch().getDate(), null));
            view.getHeader3MatchFigure().getValueText().setText(
                    (match.getStadium() != null ? match.getStadium().getName() + ", " : "") +
                            (match.getCity() != null ? match.getCity().getName() : ""));
        } else {
            // Forecast mode has no date or venue, so both lines are cleared rather than kept from
            // a previous render.
            view.getHeader2MatchFigure().getValueText().setText("");
            view.getHeader3MatchFigure().getValueText().setText("");
        }

        if (mode == 1) {
            // Official mode locks all four score inputs, hides the score editor, stops editing and
            // shows the padlock, so results cannot be changed.
            view.setEditScoreEnabled(false);
            view.getMainMatchFigure().getScoreFigure().setHomeScoreLocked(true);
            view.getMainMatchFigure().getScoreFigure().setAwayScoreLocked(true);
            view.getMainMatchFigure().getScoreFigure().setHomeSeatLocked(true);
            view.getMainMatchFigure().getScoreFigure().setAwaySeatLocked(true);
            view.getEditScoreFigure().setVisible(false);
            view.getMainMatchFigure().getScoreFigure().setEditing(false);
            figure.setPadlockVisible(true);
        } else {
            // Forecast mode lets the presenter highlight this match within its stage in
            // matchListView, then unlocks every score input.
            presenter.updateMatchHighlight(view, match.getStage(), matchListView);
            view.setEditScoreEnabled(true);
            figure.setPadlockVisible(false);
            view.getMainMatchFigure().getScoreFigure().unlockAll();
        }

        // Requests a redraw once every figure has been updated.
        view.invalidate();
    }


    /**
     * Copies standings into rows by position, so the list needs at least as many entries as the
     * view has rows; a null list returns early and leaves the rows unchanged, but the view itself
     * must be non-null.
     */
    public static void renderTable(TableView view, List<Standing> standings) {

        List<RowFigure> rows = view.getRowFigures();
        if (standings == null) {
            return;
        }

        for (int i = 0; i < rows.size(); i++) {

            RowFigure.TableCell[] cells = rows.get(i).getCells();
            for (int j = 0; j < cells.length; j++) {
                RowFigure.TableCell c = cells[j];
                // Column j is compared with the CELL_ constants, so each row's cell order must
                // match them; a -1 count is shown as 0, e.g. points of -1 show "0".
                if (j == RowFigure.TableCell.CELL_TEAM) {
                    c.getImageFigure().setBitmap(standings.get(i).getTeam().getBmIcon());
                    c.getTextFigure().setText(standings.get(i).getTeam().getName());
                } else if (j == RowFigure.TableCell.CELL_POINTS) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getPoints() == -1 ? 0 : standings.get(i).getPoints()));
                } else if (j == RowFigure.TableCell.CELL_PLAYED) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getPlayed() == -1 ? 0 : standings.get(i).getPlayed()));
                } else if (j == RowFigure.TableCell.CELL_WINS) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getWins() == -1 ? 0 : standings.get(i).getWins()));
                } else if (j == RowFigure.TableCell.CELL_LOST) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getLost() == -1 ? 0 : standings.get(i).getLost()));
                } else if (j == RowFigure.TableCell.CELL_DRAWN) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getDrawn() == -1 ? 0 : standings.get(i).getDrawn()));
                } else if (j == RowFigure.TableCell.CELL_GOALS_FOR) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getGoalsFor() == -1 ? 0 : standings.get(i).getGoalsFor()));
                } else if (j == RowFigure.TableCell.CELL_GOALS_AGAINST) {
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getGoalsAgainst() == -1 ? 0 : standings.get(i).getGoalsAgainst()));
                } else if (j == RowFigure.TableCell.CELL_GOAL_DIFF) {
                    // Goal difference skips the -1-to-0 mapping, so -1 shows as "-1".
                    c.getTextFigure().setText(String.valueOf(standings.get(i).getGoalDiff()));
                }
                // The shadow is cleared on every cell, including cells that match no column
                // constant.
                c.getTextFigure().clearShadow();
            }
        }

    }

    /**
     * Scans matchManager's fixtures in order and returns the game of the first one with the given
     * id, or null when none has it.
     */
    protected Game findMatch(long id) {
        Iterator<Fixture> iterator = matchManager.getMatches().iterator();
        while (iterator.hasNext()) {
            Fixture m = iterator.next();
            if (m.getGame().getId() == id) {
                return m.getGame();
            }
        }
        return null;
    }

    public void startBlink(Menu menu) {
        // Blinks for 1800 ms with a tick every 250 ms, after which MenuBlinkTimer leaves the first
        // item visible.
        blinkTimer = new MenuBlinkTimer(this, 1800, 250, menu);
        blinkTimer.start();
    }
}
