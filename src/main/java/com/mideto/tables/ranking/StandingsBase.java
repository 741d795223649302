package com.mideto.tables.ranking;

import android.content.Context;
import android.view.View;

import com.mideto.tables.data.Page;
import com.mideto.tables.data.PageChangeListener;
import com.mideto.tables.data.PageManager;
import com.mideto.tables.manager.MatchManager;
import com.mideto.tables.model.ItemContainer;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Team;
import com.mideto.tables.view.match.MatchListView;
import com.mideto.tables.view.match.MatchView;

import java.util.List;

public abstract class StandingsBase {

    protected Context context;
    protected MatchManager database;
    protected PageChangeListener pageChangeListener;
    protected PageManager pageManager;
    protected int mode;
    protected Page currentPage;
    protected boolean awayGoalsRule;
    protected ItemContainer stageRules;


    public StandingsBase(Context context, MatchManager database, ItemContainer stageRules, PageChangeListener pageChangeListener) {
        this.context = context;
        this.database = database;
        this.pageChangeListener = pageChangeListener;
        this.stageRules = stageRules;
        awayGoalsRule = false;
    }

    public void applyVisibility(Page where, int resId, View what) {
        if (where.getPageInfo().isQualified()) {
            if (resId == 2) {
                what.setVisibility(View.VISIBLE);
            }
            else what.setVisibility(View.INVISIBLE);
        }
        else {
            what.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Orders a four-entry group table. The pairwise passes read indices 0 to 3 only, so a shorter
     * array throws and entries past index 3 are never tie-broken.
     */
    public Standing[] sortRanking(Standing[] table) {
        // Points must be sorted first: each swapIfBetter call only acts on entries whose points
        // are already equal.
        sortByPoints(table);
        swapIfBetter(table, 0, 1);
        swapIfBetter(table, 0, 2);
        swapIfBetter(table, 0, 3);
        swapIfBetter(table, 1, 2);
        swapIfBetter(table, 1, 3);
        swapIfBetter(table, 2, 3);
        return table;
    }

    protected void addPoints(Standing table, int amount) {
        table.setPoints(table.getPoints() + amount);
    }

    protected void incrementPlayed(Standing table) {
        table.setPlayed(table.getPlayed() + 1);
    }

    protected void incrementWins(Standing table) {
        table.setWins(table.getWins() + 1);
    }

    protected void incrementLosses(Standing table) {
        table.setLost(table.getLost() + 1);
    }

    public boolean isAwayGoalsRule() {
        return awayGoalsRule;
    }

    /**
     * Descending bubble sort on points. Only strictly
     * lower-before-higher pairs swap, so equal entries keep their relative order.
     */
    public void sortByPoints(Standing[] array) {
        for(int j = 0; j < array.length; j++) {
            for (int i = 1; i < array.length - j; i++) {
                if (array[i - 1].getPoints() < array[i].getPoints()) {
                    Standing temp = array[i - 1];
                    array[i - 1] = array[i];
                    array[i] = temp;
                }
            }
        }
    }

    public abstract List<Standing> getGroupEntries(long groupId);

    public abstract void recalculate();

    public abstract void updateView(MatchView where);


    public PageManager getPageManager() {
        return pageManager;
    }

    /**
     * Goal difference is derived as goals for minus goals against, e.g. 7 and 4 give 3. Run it after
     * addGoalsFor and addGoalsAgainst so it sees the final totals.
     */
    protected void adjustDifference(Standing table) {
        table.setGoalDiff(table.getGoalsFor() - table.getGoalsAgainst());
    }


    /**
     * Tie-break for two entries level on points. Higher goal difference goes first; if that is
     * also equal, the entry with more goals for goes first. Any other case
     * leaves the order as it is.
     */
    public void swapIfBetter(Standing[] array, int index1, int index2) {
        boolean check = array[index1].getPoints() == array[index2].getPoints();
        if (check && array[index1].getGoalDiff() <= array[index2].getGoalDiff()) {
            if (array[index1].getGoalDiff() < array[index2].getGoalDiff()) {
                Standing temp = array[index1];
                array[index1] = array[index2];
                array[index2] = temp;
            } else if (array[index1].getGoalsFor() <= array[index2].getGoalsFor()) { // compare goals for
                if (array[index1].getGoalsFor() < array[index2].getGoalsFor()) {
                    Standing temp = array[index1];
                    array[index1] = array[index2];
                    array[index2] = temp;
                }
            }
        }
    }

    protected void addGoalsFor(Standing table, int amount) {
        table.setGoalsFor(table.getGoalsFor() + amount);
    }

    public MatchManager getDatabase() {
        return database;
    }


    /**
     * Highlights the score of the still-open leg of a two-legged pairing when the aggregate is
     * level. It returns true only when it switches the highlight on. Null arguments, or a stage id
     * outside both listed id sets, return false.
     */
    public boolean updateMatchHighlight(MatchView mw, Stage stage, MatchListView parent) {
        if (mw == null || stage == null || parent == null)
            return false;

        long sliceKey = stage.getId();

        long key1 = 2L, key2 = 7L, key3 = 3L, key4=8L, key5=4L, key6=9L, key7=41L, key9=43L, key10=45L,
                key12=47L, key13 = 49L, key15 = 51L;


        if (sliceKey == key1 || sliceKey == key2 || sliceKey == key3 || sliceKey == key4 || sliceKey == key5 || sliceKey == key6
            || (sliceKey >= key7 && sliceKey <= key9) || (sliceKey >= key10 && sliceKey <= key12) || (sliceKey >= key13 && sliceKey <= key15)) {

            // The first element is taken as the first leg. When it is the leg that can go to
            // penalties, a becomes the second leg so the two-leg sums line up.
            Fixture[] secondLeg = database.findMatches(stage, mw.getMatch().getPairing());

            boolean condition = secondLeg[0].getGame().hasPenalties(); // first listed match can go to penalties
            Fixture a,b;

            if (! condition) {
                a = secondLeg[0];
                b = secondLeg[1];
            }
            else {
                a = secondLeg[1];
                b = secondLeg[0];
            }

            if (a == null || b == null || a.getGame() == null || b.getGame() == null) {
                return false;
            }

            int homeA = a.getGame().getHomeNumber(), awayA = a.getGame().getAwayNumber(),
                    homeB = b.getGame().getHomeNumber(), awayB = b.getGame().getAwayNumber();

            int leg1, leg2;

            // Cross sums over both legs, e.g. 2-1 and 1-2 give 3 against 3, a level aggregate.
            leg1 = homeA + awayB; // aggregate score over both legs
            leg2 = awayA + homeB;

            // When awayGoalsRule is set, a level aggregate is compared on single-leg away goals
            // instead, e.g. 1 against 2, which no longer counts as level.
            if (awayGoalsRule && leg1 == leg2) {
                // on a tie, compare the away goals alone
                leg2 = awayA;
                leg1 = awayB;
            }

            MatchView opposite = mw;

            // If the tapped match cannot go to penalties, the highlight goes on the other leg's view, found
            // by id among the parent's children. If no view matches, the tapped view itself is
            // used.
            if (! mw.getMatch().hasPenalties()) { // get match view for opposite game

                long gameId = secondLeg[0].getGame().getId() == mw.getMatch().getId() ? (secondLeg[1].getGame().getId()) : (secondLeg[0].getGame().getId());
                MatchListView view = parent;

                if (view == null) {
                    view = currentPage.getMatchView();
                }

                for (int i = 0; i < view.getMatches().size(); i++) {
                    View child = view.getChildAt(i);
                    if (child instanceof MatchView) {
                        MatchView temp = (MatchView) child;
                        if (temp.getMatch().getId() == gameId) {
                            opposite = temp;
                            break;
                        }
                    }
                }
            }

            // A score of -1 marks a leg with no result, so a level aggregate only counts once all
            // four scores are entered.
            if (leg1 == leg2 && homeA != - 1 && awayA != -1 && awayB != -1 && homeB != -1) {
                opposite.getMainMatchFigure().getScoreFigure().setHighlighted(true);
                opposite.invalidate();

                return true;
            }
            else {
                opposite.getMainMatchFigure().getScoreFigure().setHighlighted(false);
                opposite.invalidate();
            }

            return false;
        }

        long key20 = 5L, key21 = 10L, key22 = 44L, key23 = 52L;
        // Single-match stages: once the first fixture can go to penalties and is drawn, its paired view is
        // highlighted. Otherwise that view's highlight is cleared and both of its penalty boxes are
        // reset to -1.
        if (sliceKey == key20 || sliceKey == key21 || sliceKey == key22 || sliceKey == key23) {
            Fixture[] secondLeg = database.findMatches(stage, mw.getMatch().getPairing());

            if (secondLeg[0].getGame().hasPenalties()) {

                Fixture game = secondLeg[0];

                if (game == null || game.getGame() == null) {
                    return false;
                }

                int homeA = game.getGame().getHomeNumber(), awayA = game.getGame().getAwayNumber();
                MatchView opposite = mw;

                if (!mw.getMatch().hasPenalties()) {

                    long gameId = secondLeg[0].getGame().getId() == mw.getMatch().getId() ? (secondLeg[1].getGame().getId()) : (secondLeg[0].getGame().getId());
                    MatchListView view = parent;

                    if (view == null) {
                        view = currentPage.getMatchView();
                    }

                    for (int i = 0; i < view.getMatches().size(); i++) {
                        // Unlike the two-leg branch, this cast has no instanceof check, so any
                        // non-MatchView child throws here.
                        MatchView temp = (MatchView) view.getChildAt(i);
                        if (temp.getMatch().getId() == gameId) {
                            opposite = temp;
                            break;
                        }
                    }
                }

                if (homeA == awayA && homeA != -1) {
                    opposite.getMainMatchFigure().getScoreFigure().setHighlighted(true);
                    opposite.invalidate();
                    return true;
                }
                else {
                    opposite.getMainMatchFigure().getScoreFigure().setHighlighted(false);
                    opposite.getMainMatchFigure().getScoreFigure().getHomeSeatFigure().setScore(-1);
                    opposite.getMainMatchFigure().getScoreFigure().getAwaySeatFigure().setScore(-1);
                    opposite.invalidate();
                }
            }
        }
        return false;
    }

    /**
     * Decides the winner of a two-legged tie from the aggregate, then from the away goals when
     * awayGoalsRule is set, then from the seats of the second leg. It returns null when the array is empty, any score is negative, or the tie is still
     * undecided. Both array slots must be filled.
     */
    public Team resolveRank(Fixture[] sliced) { // for home and away

        if (sliced.length > 0) {
            Game a,b;
            if (! sliced[0].getGame().hasPenalties()) {
                a = sliced[0].getGame();
                b = sliced[1].getGame();
            }
            else {
                a = sliced[1].getGame();
                b = sliced[0].getGame();
            }

            if (a.getHomeNumber() >= 0 && a.getAwayNumber() >= 0 && b.getHomeNumber() >= 0 && b.getAwayNumber() >= 0) {
                int leg1 = a.getHomeNumber() + b.getAwayNumber(); // my home + rival's away
                int leg2 = b.getHomeNumber() + a.getAwayNumber(); // my away + rival's home

                if (leg1 > leg2) {
                    return a.getHome();
                }
                else if (leg1 < leg2) {
                    return a.getAway();
                }
                else if (leg1 == leg2) {

                    // With the away-goals rule, the side with more away goals wins.
                    if (awayGoalsRule && b.getAwayNumber() != a.getAwayNumber()) {
                        return b.getAwayNumber() > a.getAwayNumber() ? a.getHome() : a.getAway();
                    }

                    // On a level aggregate the higher seat value wins, e.g. 3 against 1 gives the
                    // home team of b.
                    int seedA = b.getHomeSeat();
                    int seedB = b.getAwaySeat();

                    if (seedA >= 0 && seedB >= 0) {
                        if (seedA > seedB) {
                            return b.getHome();
                        }
                        else if (seedA < seedB) {
                            return b.getAway();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the fixtures that share base's pairing into a two-slot array. A single match leaves
     * slot 1 null, and a third match throws ArrayIndexOutOfBoundsException.
     */
    public Fixture[] filterByRound(Game base, Fixture[] set) {

        Fixture[] sliced = new Fixture[2];
        int counter = 0;

        for (Fixture g : set) {

            Game s = g.getGame();

            long pairing1 = base.getPairing();
            long pairing2 = s.getPairing();

            if (pairing1 == pairing2) {
                sliced[counter] = g;
                counter++;
            }
        }

        return sliced;
    }


    protected Standing findMatchingEntry(Team team, List<Standing> moreEntries) {

        for (Standing entry : moreEntries) {
            if (entry.getTeam().getId() == team.getId()) return entry;
        }
        return null;
    }

    protected void incrementDrawn(Standing table) {
        table.setDrawn(table.getDrawn() + 1);
    }

    protected void addGoalsAgainst(Standing table, int amount) {
        table.setGoalsAgainst(table.getGoalsAgainst() + amount);
    }
    /**
     * Zeroes every counter the increment and add helpers touch, so a recalculation starts from a
     * clean table. The team reference on each entry is kept.
     */
    public static void resetAll(List<Standing> tableList) {
        for (Standing t : tableList) {
            t.setPoints(0);
            t.setPlayed(0);
            t.setWins(0);
            t.setLost(0);
            t.setDrawn(0);
            t.setGoalsFor(0);
            t.setGoalsAgainst(0);
            t.setGoalDiff(0);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageManager(PageManager pageManager) {
        this.pageManager = pageManager;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setCurrentPage(Page currentPage) {
        this.currentPage = currentPage;
    }

    public void setAwayGoalsRule(boolean awayGoalsRule) {
        this.awayGoalsRule = awayGoalsRule;
    }

    /**
     * Drops every reference and releases the cached items once. A second call skips the release
     * because the cache is already null.
     */
    public void reset() {
        context = null;
        database = null;
        pageChangeListener = null;
        pageManager = null;
        if(stageRules != null) {
            stageRules.releaseItems();
            stageRules = null;
        }
        currentPage = null;
    }
}
