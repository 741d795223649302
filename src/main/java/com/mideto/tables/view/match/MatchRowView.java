/*
 * Draws one match row on a canvas as figures rather than Android views, laid out left to right as
 * home team, score figure and away team, with a padlock centred on the top edge. Call
 * setHasPenalties before layout, because layout picks the height and the score figure type from
 * it. Only layout creates the child figures, so draw, onTouch, reset and the getters depend on it
 * having run. Touches go to the score figure, and its events are relayed to the MatchRowListener
 * set on this row.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.ImageFigure;
import com.mideto.tables.view.TableFigure;

public class MatchRowView extends TableFigure {

    /**
     * Receives the open, close, lock and reset events that the score figure raises, relayed one to
     * one.
     */
    public interface MatchRowListener {
        void onClose();
        void onOpen();
        void onLock();
        void onReset();
    }

    private int backgroundColor;
    private boolean hasPenalties;
    /**
     * When false, draw skips the padlock even though layout has placed it.
     */
    private boolean padlockVisible;
    private ImageFigure padlock;
    /**
     * Read when each event fires rather than when the relay is built, so it may be set after
     * layout; reset clears it to null.
     */
    MatchRowListener listener;
    private TeamView homeFigure;
    private TeamView awayFigure;
    private MatchFigure scoreFigure;

    public MatchRowView(Context context) {
        super(context);
        // Default size from dimensions; layout may replace the height for penalty games.
        width = resources.getDimension(R.dimen.tbMain_width_matchView);
        height = resources.getDimension(R.dimen.tbMain_height_matchView);
    }

    public void setPadlockVisible(boolean padlockVisible) {
        this.padlockVisible = padlockVisible;
    }

    public ImageFigure getPadlock() {
        return padlock;
    }

    public MatchFigure getScoreFigure() {
        return scoreFigure;
    }

    public TeamView getHomeFigure() {
        return homeFigure;
    }

    public TeamView getAwayFigure() {
        return awayFigure;
    }

    public void layout(RectF bounds, ViewConfig style) {
        //IF PENALTIES
        height = hasPenalties ? resources.getDimension(R.dimen.tbHeight_mainPenalties_matchView) : height;
        this.bounds.left = bounds.left;
        // The row starts at the given rectangle's bottom edge, so it sits directly below it: a
        // bottom of 40 gives a row spanning 40 to 40 + height.
        this.bounds.top = bounds.bottom ;
        this.bounds.right = this.bounds.left + width;
        this.bounds.bottom = this.bounds.top + height;

        //home ----------------------------------------------------------------------------------------------------------

        homeFigure = new TeamView(context);
        homeFigure.layoutTeam(this.bounds, style);

        //score ////////////////////////////////////////////////////////////////////////////////////////////////////////

        if(hasPenalties){
            scoreFigure = new PenaltyMatchView(context);
            scoreFigure.setPenaltyMode(true);
            scoreFigure.setSecondaryMode(false);
        }else {
            scoreFigure = new SplitMatchView(context);
            scoreFigure.setPenaltyMode(false);
         }

        RectF scr = scoreFigure.getBounds();

        // The score figure starts at the home figure's right edge, shares the row's top, and uses
        // its own width and height.
        scr.left = homeFigure.getBounds().right;
        scr.top = this.bounds.top;
        scr.right = scr.left + scoreFigure.getWidth();
        scr.bottom = scr.top + scoreFigure.getHeight();
        scoreFigure.layout(scr, style);

        scoreFigure.setListener(new MatchFigure.MatchListener() {
            @Override
            public void onClose() {
                listener.onClose();
            }

            @Override
            public void onOpen() {
                listener.onOpen();
            }

            @Override
            public void onLock() {
                listener.onLock();

            }

            @Override
            public void onReset() {
                listener.onReset();
            }
        });

        //away --------------------------------------------------------------------------------

        awayFigure = new TeamView(context);
        // The away figure starts at the score figure's right edge and spans the same height as the
        // score figure.
        RectF awayBounds = awayFigure.getBounds();
        awayBounds.left = scoreFigure.getBounds().right;
        awayBounds.top = scoreFigure.getBounds().top;
        awayBounds.left = scoreFigure.getBounds().right;
        awayBounds.bottom = scoreFigure.getBounds().bottom;

        awayFigure.layoutTeam(awayBounds, style);

        //padlock
        float padWidth = resources.getDimension(R.dimen.tbWidth_padlock_mv);
        float padHeight = resources.getDimension(R.dimen.tbHeight_padlock_mv);
        padlock = new ImageFigure(context);
        RectF pBounds = padlock.getBounds();
        // Centres the padlock across the row: left 0, right 300 and padWidth 20 give left 140 and
        // right 160, with the top aligned to the row.
        pBounds.left = (this.bounds.left + this.bounds.right) / 2 - padWidth / 2;

        pBounds.top = this.bounds.top ;
        pBounds.right = pBounds.left + padWidth;
        pBounds.bottom = this.bounds.top + padHeight;

    }

    public void draw(Canvas canvas) {

        //background
        paint.setColor(backgroundColor);
        // The background is painted first so the team and score figures draw over it.
        canvas.drawRect(bounds, paint);

        //team
        homeFigure.drawTeam(canvas);
        awayFigure.drawTeam(canvas);

        //score
        scoreFigure.draw(canvas);

        //lock
        if(padlockVisible)
            padlock.draw(canvas);

    }

    public void setListener(MatchRowListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColor(int newColor) {
        backgroundColor = newColor;
    }

    @Override
    public boolean onTouch(MotionEvent event) {

        // Every touch goes to the score figure, and the row reports it as handled whatever that
        // figure returns.
        scoreFigure.onTouch(event);

        return true;
    }

    public void setHasPenalties(boolean hasPenalties) {
        this.hasPenalties = hasPenalties;
    }

    @Override
    public void reset() {
        // Clears the listener and resets the three child figures created in layout.
        super.reset();
        listener = null;
        homeFigure.reset();
        awayFigure.reset();
        scoreFigure.reset();
    }


}
