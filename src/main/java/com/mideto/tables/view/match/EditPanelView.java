/*
 * Builds three score buttons that surround a parent rectangle: one above it, one below it and one
 * to its right. Each button has a hit area whose listener is an action object bound to this panel.
 * layoutButtons places the buttons around a given cell and records its position, while drawButtons
 * and onTouch pass their work on to all three buttons. The open flag and StateListener report when
 * the panel closes. The listener must be set before the panel is opened, because layoutButtons and
 * setOpen both call onClose on it while open is true.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.RectFigure;
import com.mideto.tables.view.TableFigure;

public class EditPanelView extends TableFigure {

    private ScoreButtonFigure firstButton;
    private RectFigure firstHitArea;
    private ScoreButtonFigure secondButton;
    private RectFigure secondHitArea;
    private ScoreButtonFigure thirdButton;
    private RectFigure thirdHitArea;
    public StateListener listener;
    private boolean open;
    /**
     * Caller-supplied index of the cell the panel was last laid out around; getPosition returns it
     * unchanged.
     */
    private int position;

    private ViewConfig styleMap;

    public EditPanelView(Context context, ViewConfig styleMap) {

        super(context);

        this.styleMap = styleMap;

        int buttonColor = resources.getColor(R.color.blue);

        // All three buttons share one colour read from resources. Apart from the action bound to
        // its hit area, the index passed to setIndex is the only difference between them.
        firstButton = new ScoreButtonFigure(context, styleMap);
        firstButton.setIndex(1);
        firstButton.getPaint().setColor(buttonColor);
        firstHitArea = new RectFigure();
        firstHitArea.setEnabled(true);
        firstButton.setHitArea(firstHitArea);
        firstHitArea.setListener(new EditPanelFirstAction(this));

        secondButton = new ScoreButtonFigure(context, styleMap);
        secondButton.setIndex(2);
        secondButton.getPaint().setColor(buttonColor);
        secondHitArea = new RectFigure();
        secondHitArea.setEnabled(true);
        secondButton.setHitArea(secondHitArea);
        secondHitArea.setListener(new EditPanelSecondAction(this));

        thirdButton = new ScoreButtonFigure(context, styleMap);
        thirdButton.setIndex(3);
        thirdButton.getPaint().setColor(buttonColor);
        thirdHitArea = new RectFigure();
        thirdHitArea.setEnabled(true);
        thirdButton.setHitArea(thirdHitArea);
        thirdHitArea.setListener(new EditPanelThirdAction(this));

    }

    /**
     * Moving the panel first closes it through the listener if it was open. Each button writes its
     * edges into the RectF that its getBounds returns, and that same rectangle is handed to its
     * hit area. Example: parent (100,200,300,260), button height 40 and width 50 give first
     * (100,160,300,200), second (100,260,300,300) and third (300,200,350,260).
     */
    public void layoutButtons(RectF parentRect, int position) {

        if (open) {
            listener.onClose();
        }

        this.position = position;

        float widthButton = resources.getDimension(R.dimen.tbWidth_score_mv);

        float heightButton = resources.getDimension(R.dimen.tbHeight_score_mv);

        RectF firstButtonRect = firstButton.getBounds();
        firstButtonRect.left = parentRect.left;
        firstButtonRect.top = parentRect.top - heightButton;
        firstButtonRect.right = parentRect.right;
        firstButtonRect.bottom = parentRect.top;

        firstHitArea.setBounds(firstButtonRect);

        RectF secondButtonRect = secondButton.getBounds();
        secondButtonRect.left = parentRect.left;
        secondButtonRect.top = parentRect.bottom;
        secondButtonRect.right = parentRect.right;
        secondButtonRect.bottom = secondButtonRect.top + heightButton;

        secondHitArea.setBounds(secondButtonRect);

        RectF thirdButtonRect = thirdButton.getBounds();
        thirdButtonRect.left = parentRect.right;
        thirdButtonRect.top = parentRect.top;
        thirdButtonRect.right = thirdButtonRect.left + widthButton;
        thirdButtonRect.bottom = parentRect.bottom;

        thirdHitArea.setBounds(thirdButtonRect);

    }

    public ScoreButtonFigure getThirdButton() {
        return thirdButton;
    }

    public int getPosition() {
        return position;
    }

    public boolean isOpen() {
        return open;
    }

    public void drawButtons(Canvas canvasDraw) {

        firstButton.draw(canvasDraw);
        secondButton.draw(canvasDraw);
        thirdButton.draw(canvasDraw);

    }

    /**
     * onClose fires only on an open-to-closed change. Setting false while already closed, or true
     * at any time, just stores the flag.
     */
    public void setOpen(boolean open) {

        if (this.open && !open) {
            listener.onClose();
        }

        this.open = open;

    }

    /**
     * Every button sees the event, and true is returned whether or not any button reacted, so the
     * event is always reported as handled.
     */
    @Override
    public boolean onTouch(MotionEvent event) {

        firstButton.onTouch(event);
        secondButton.onTouch(event);
        thirdButton.onTouch(event);

        return true;

    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the style map, listener and hit-area references after resetting the buttons; the
     * buttons themselves stay referenced.
     */
    @Override
    public void reset() {

        super.reset();

        firstButton.reset();
        secondButton.reset();
        thirdButton.reset();

        styleMap = null;

        listener = null;

        firstHitArea = null;
        secondHitArea = null;
        thirdHitArea = null;

    }

    public interface StateListener {
        void onFirst();

        void onSecond();

        void onThird();

        void onClose();
    }

}
