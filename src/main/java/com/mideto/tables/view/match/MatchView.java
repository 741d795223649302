package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.model2.Game;

/**
 * One match drawn on a canvas: first header (with the arrow, and the teams and score while
 * collapsed), second header (number and date), third header (venue), the match row with the teams
 * and the score boxes, two footers, and the edit panel over them while a score is being edited.
 * Tapping the first header collapses or expands the match; while the panel is open it takes every
 * touch.
 */
public class MatchView extends View implements Header1View.Header1Listener, MatchRowView.MatchRowListener {

    private Game match;
    private boolean collapsed;
    private Header1View header1Figure;
    private Header2View header2Figure;
    private Header3View header3Figure;
    private MatchRowView mainFigure;
    private Footer1View footer1Figure;
    private Footer2View footer2Figure;
    private EditPanelView editPanel;
    private MatchActionListener listener;
    private MatchCalculatorListener calculatorListener;

    /**
     * hasPenalties marks a game that can go to penalties: its row gets the penalty boxes.
     */
    public MatchView(Context context, ViewConfig config, boolean hasPenalties) {
        super(context);
        header1Figure = new Header1View(context);
        // The first header starts from an empty rect. Each later part is laid out from the bounds
        // of the part above it, so this order sets the stacking.
        header1Figure.layoutHeader(new RectF(), config);
        header1Figure.setListener(this);
        header2Figure = new Header2View(context);
        header2Figure.layoutHeader(header1Figure.getBounds(), config);
        header3Figure = new Header3View(context);
        header3Figure.layoutHeader(header2Figure.getBounds(), config);
        mainFigure = new MatchRowView(context);
        mainFigure.setHasPenalties(hasPenalties);
        mainFigure.layout(header3Figure.getBounds(), config);
        mainFigure.setListener(this);
        footer1Figure = new Footer1View(context);
        footer1Figure.layoutFooter(mainFigure.getBounds());
        footer2Figure = new Footer2View(context);
        footer2Figure.layoutFooter(footer1Figure.getBounds());
        editPanel = new EditPanelView(context, config);
        // Setting the panel also makes the score figure the panel's listener.
        mainFigure.getScoreFigure().setEditPanel(editPanel);
    }

    public Game getMatch() {
        return match;
    }

    public void setMatch(Game match) {
        this.match = match;
    }

    public void setListener(MatchActionListener listener) {
        this.listener = listener;
    }

    public void setCalculatorListener(MatchCalculatorListener calculatorListener) {
        this.calculatorListener = calculatorListener;
    }

    public Header1View getHeader1Figure() {
        return header1Figure;
    }

    public Header2View getHeader2MatchFigure() {
        return header2Figure;
    }

    public Header3View getHeader3MatchFigure() {
        return header3Figure;
    }

    public MatchRowView getMainMatchFigure() {
        return mainFigure;
    }

    public Footer1View getFooter1MatchFigure() {
        return footer1Figure;
    }

    public Footer2View getFooter2MatchFigure() {
        return footer2Figure;
    }

    /**
     * The edit panel's closing button.
     */
    public ScoreButtonFigure getEditScoreFigure() {
        return editPanel.getThirdButton();
    }

    /**
     * Turning editing off closes an open panel; turning it on shows the closing button again.
     */
    public void setEditScoreEnabled(boolean enabled) {
        getEditScoreFigure().setVisible(enabled);
        if (!enabled) {
            editPanel.setOpen(false);
        }
    }

    public void setHomeBitmap(Bitmap bitmap) {
        mainFigure.getHomeFigure().getTeamLogo().setBitmap(bitmap);
    }

    public void setAwayBitmap(Bitmap bitmap) {
        mainFigure.getAwayFigure().getTeamLogo().setBitmap(bitmap);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Collapsed, only the first header shows. Expanded, the view runs down to the second
        // footer's bottom. The height is rounded up, so a bottom of 240.3 px gives 241.
        float height = collapsed ? header1Figure.getHeight() : footer2Figure.getBounds().bottom;
        setMeasuredDimension((int) getResources().getDimension(R.dimen.tbMain_width_matchView), (int) Math.ceil(height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        header1Figure.drawHeader(canvas);
        header2Figure.drawHeader(canvas);
        header3Figure.drawHeader(canvas);
        mainFigure.draw(canvas);
        footer1Figure.drawFooter(canvas);
        footer2Figure.drawFooter(canvas);
        // Drawn last so the panel lies over the score boxes.
        if (editPanel.isOpen()) {
            editPanel.drawButtons(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the panel is open it takes every touch, so the headers and the row don't react
        // until it closes.
        if (editPanel.isOpen()) {
            editPanel.onTouch(event);
        } else {
            header1Figure.onTouch(event);
            // A collapsed match ignores touches on its hidden row.
            if (!collapsed) {
                mainFigure.onTouch(event);
            }
        }
        // Redraws once per gesture, at finger up, after the handlers have changed state.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            invalidate();
        }
        // Always consuming keeps the rest of the gesture coming to this view after the down event.
        return true;
    }

    /* first header: both blocks toggle the match */

    @Override
    public void onFirst() {
        toggle();
    }

    @Override
    public void onSecond() {
        toggle();
    }

    private void toggle() {
        collapsed = !collapsed;
        // The teams and score show in the header only while collapsed. listener.onToggle reads
        // isCollapsed, so it must run after the flip.
        header1Figure.setShowExtras(collapsed);
        listener.onToggle();
        // Re-runs onMeasure for the new height.
        requestLayout();
        playSoundEffect(SoundEffectConstants.CLICK);
    }

    /* score figure */

    @Override
    public void onOpen() {
        playSoundEffect(SoundEffectConstants.CLICK);
    }

    @Override
    public void onClose() {
        calculatorListener.onCalculate();
    }

    @Override
    public void onLock() {
        // IGNORE: the scores of the official mode stay as stored
    }

    @Override
    public void onReset() {
        // IGNORE
    }

    public void reset() {
        // Drops references so a reused view keeps nothing of the old match. The listeners must be
        // set again before a toggle or a panel close.
        match = null;
        listener = null;
        calculatorListener = null;
        header1Figure.reset();
        header2Figure.reset();
        header3Figure.reset();
        mainFigure.reset();
        footer1Figure.reset();
        footer2Figure.reset();
        editPanel.reset();
    }
}
