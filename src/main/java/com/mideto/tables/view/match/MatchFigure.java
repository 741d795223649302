/*
 * Holds the score boxes of a match row and runs their editing: a tap on a box's hit area calls
 * select with that box's position, which checks the lock flags and the shared edit panel, and the
 * panel's callbacks then change the box whose position the panel recorded. Subclasses create and
 * place the boxes in layout, so draw, onTouch and reset need layout to have run first. Penalty
 * mode adds the two seat boxes to drawing, touch handling and highlighting and makes the figure
 * taller. Closing the panel is passed to the listener, which is where an edited score leaves this
 * figure.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.TableFigure;

/**
 * The score part of a match row: the home and away score boxes and, in penalty mode, the home and
 * away penalty boxes under them (homeSeatFigure and awaySeatFigure). Tapping an unlocked box opens
 * the edit panel on it; the panel's buttons raise and lower that box's score.
 */
public abstract class MatchFigure extends TableFigure implements EditPanelView.StateListener {

    /* positions of the boxes, as the edit panel reports them */
    static final int HOME_SCORE = 1;
    static final int AWAY_SCORE = 2;
    static final int HOME_SEAT = 3;
    static final int AWAY_SEAT = 4;

    /**
     * Assigned by the subclass's layout, which must run before draw, onTouch or reset dereference
     * them.
     */
    protected ScoreView homeScoreFigure;
    protected ScoreView awayScoreFigure;
    /* the penalty boxes, laid out by PenaltyMatchView only */
    protected ScoreView homeSeatFigure;
    protected ScoreView awaySeatFigure;

    /**
     * Decides whether the seat boxes take part in drawing, touch handling and highlighting; the
     * seat boxes are dereferenced while it is true, so setting it presumes a layout that created
     * them.
     */
    private boolean penaltyMode;
    private boolean secondaryMode;
    private boolean highlighted;
    /**
     * Per-box lock flags read by select: a locked box reports onLock instead of opening the panel;
     * unlockAll clears all four.
     */
    private boolean homeScoreLocked;
    private boolean awayScoreLocked;
    private boolean homeSeatLocked;
    private boolean awaySeatLocked;
    /**
     * Fill colour for the background rectangle while highlighted, taken from the accent colour in
     * the constructor.
     */
    private int highlightColor;
    /**
     * Both are cleared by reset, and select and the panel callbacks dereference them, so they must
     * be set again after a reset before the next tap.
     */
    private MatchListener listener;
    private EditPanelView editPanel;

    public MatchFigure(Context context) {
        super(context);
        // Width is the match row's width minus two team widths: e.g. a row of 300 with teams of
        // 100 each leaves 100 for the score part.
        width = resources.getDimension(R.dimen.tbMain_width_matchView) - 2 * resources.getDimension(R.dimen.tbMain_team_width_matchView);
        height = resources.getDimension(R.dimen.tbMain_height_matchView);
        highlightColor = resources.getColor(R.color.colorAccent);
    }

    public abstract void layout(RectF parentRect, ViewConfig config);

    public void setPenaltyMode(boolean penaltyMode) {
        this.penaltyMode = penaltyMode;
        // Height is chosen again on every call, so turning penalty mode off restores the normal
        // height.
        height = resources.getDimension(penaltyMode ? R.dimen.tbHeight_mainPenalties_matchView : R.dimen.tbMain_height_matchView);
    }

    public void setSecondaryMode(boolean secondaryMode) {
        this.secondaryMode = secondaryMode;
    }

    public void setListener(MatchListener listener) {
        this.listener = listener;
    }

    public void setEditPanel(EditPanelView editPanel) {
        this.editPanel = editPanel;
        // The figure registers itself as the panel's state listener, so the panel's callbacks
        // arrive at onFirst, onSecond, onThird and onClose below.
        editPanel.setListener(this);
    }

    public ScoreView getHomeScoreFigure() {
        return homeScoreFigure;
    }

    public ScoreView getAwayScoreFigure() {
        return awayScoreFigure;
    }

    public ScoreView getHomeSeatFigure() {
        return homeSeatFigure;
    }

    public ScoreView getAwaySeatFigure() {
        return awaySeatFigure;
    }

    /**
     * The penalty boxes show only in penalty mode.
     */
    public boolean isScoreVisible() {
        return penaltyMode;
    }

    public void setHomeScoreLocked(boolean locked) {
        homeScoreLocked = locked;
    }

    public void setAwayScoreLocked(boolean locked) {
        awayScoreLocked = locked;
    }

    public void setHomeSeatLocked(boolean locked) {
        homeSeatLocked = locked;
    }

    public void setAwaySeatLocked(boolean locked) {
        awaySeatLocked = locked;
    }

    public void unlockAll() {
        homeScoreLocked = false;
        awayScoreLocked = false;
        homeSeatLocked = false;
        awaySeatLocked = false;
    }

    /**
     * Leaving the editing state closes an open panel.
     */
    public void setEditing(boolean editing) {
        // Turning editing on does nothing here; without a panel the call has no effect.
        if (!editing && editPanel != null) {
            editPanel.setOpen(false);
        }
    }

    /**
     * A highlighted figure is drawn in the highlight colour, with its penalty boxes active.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // Only the seat boxes follow the highlight, and only in penalty mode; the score boxes keep
        // whatever active state layout gave them.
        if (penaltyMode) {
            homeSeatFigure.setActive(highlighted);
            awaySeatFigure.setActive(highlighted);
        }
    }

    /**
     * Maps a panel position to its box; any value other than HOME_SCORE, HOME_SEAT or AWAY_SCORE,
     * AWAY_SEAT included, yields the away seat box.
     */
    private ScoreView boxAt(int position) {
        switch (position) {
            case HOME_SCORE:
                return homeScoreFigure;
            case AWAY_SCORE:
                return awayScoreFigure;
            case HOME_SEAT:
                return homeSeatFigure;
            default:
                return awaySeatFigure;
        }
    }

    /**
     * Same mapping for the lock flags, so an unknown position reads the away seat's lock.
     */
    private boolean isLocked(int position) {
        switch (position) {
            case HOME_SCORE:
                return homeScoreLocked;
            case AWAY_SCORE:
                return awayScoreLocked;
            case HOME_SEAT:
                return homeSeatLocked;
            default:
                return awaySeatLocked;
        }
    }

    /**
     * A tap on the box at position: a locked box is refused, the box being edited closes the panel,
     * any other box gets the panel.
     */
    void select(int position) {
        // A locked box never opens the panel; only the listener is told, and the panel stays as it
        // was.
        if (isLocked(position)) {
            listener.onLock();
            return;
        }
        // Tapping the box already being edited shuts the panel. Tapping another box while it is
        // open falls through and moves it: e.g. panel open on HOME_SCORE (1), a tap on AWAY_SCORE
        // (2) lays the buttons over the away box with position 2.
        if (editPanel.isOpen() && editPanel.getPosition() == position) {
            editPanel.setOpen(false);
            return;
        }
        // The panel records the position here; onFirst and onSecond read it back, so the buttons
        // always act on the last selected box.
        editPanel.layoutButtons(boxAt(position).getBounds(), position);
        editPanel.setOpen(true);
        listener.onOpen();
    }

    @Override
    public void onFirst() {
        // The panel is not closed here, so repeated taps keep raising the same box's score.
        boxAt(editPanel.getPosition()).incrementScore();
    }

    @Override
    public void onSecond() {
        boxAt(editPanel.getPosition()).decrementScore();
    }

    @Override
    public void onThird() {
        // Only closes the panel; scores reach the match listener through onClose, not here.
        editPanel.setOpen(false);
    }

    @Override
    public void onClose() {
        // In MatchView this leads to the calculator listener, which recomputes the standings from
        // the edited match.
        listener.onClose();
    }

    public void draw(Canvas canvas) {
        // The paint's own colour is saved and restored around the highlighted fill, so the
        // highlight does not carry into later draws with the same paint.
        int color = paint.getColor();
        if (highlighted) {
            paint.setColor(highlightColor);
        }
        canvas.drawRect(bounds, paint);
        paint.setColor(color);
        homeScoreFigure.drawScore(canvas);
        awayScoreFigure.drawScore(canvas);
        if (penaltyMode) {
            homeSeatFigure.drawScore(canvas);
            awaySeatFigure.drawScore(canvas);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // The compound |= still evaluates each right-hand side, so every box sees the event even
        // after another took it; the result is true if any box took it.
        boolean taken = homeScoreFigure.onTouch(event);
        taken |= awayScoreFigure.onTouch(event);
        if (penaltyMode) {
            taken |= homeSeatFigure.onTouch(event);
            taken |= awaySeatFigure.onTouch(event);
        }
        return taken;
    }

    @Override
    public void reset() {
        // Seat boxes are reset only when a layout created them, which is checked through
        // homeSeatFigure alone.
        super.reset();
        listener = null;
        editPanel = null;
        homeScoreFigure.reset();
        awayScoreFigure.reset();
        if (homeSeatFigure != null) {
            homeSeatFigure.reset();
            awaySeatFigure.reset();
        }
    }

    /**
     * Callbacks to the row's owner: the panel closed, the panel opened by select, and a tap on a
     * locked box.
     */
    public interface MatchListener {
        void onClose();

        void onOpen();

        void onLock();

        void onReset();
    }
}
