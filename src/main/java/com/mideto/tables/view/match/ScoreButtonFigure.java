/*
 * Draws one edit-panel button as a filled box with a bold label; a hidden button neither draws nor
 * takes touches.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

/**
 * A button of the edit panel: a box in the paint's colour with its sign or word, by index 1..3.
 */
public class ScoreButtonFigure extends TableFigure {

    /**
     * setIndex takes 1 to 3 and reads LABELS[index - 1]: index 1 gives "+", index 3 gives "OK";
     * any other index throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] LABELS = {"+", "-", "OK"};

    private TextFigure textFigure;
    private boolean visible = true;

    public ScoreButtonFigure(Context context, ViewConfig styleMap) {
        super(context);
        textFigure = new TextFigure(context);
        textFigure.setBounds(bounds);
        textFigure.setAlignment(1);
        textFigure.setTypeface(Typeface.DEFAULT_BOLD);
        // The colour is unboxed from the style options, so a missing entry throws
        // NullPointerException here.
        textFigure.setTextColor((Integer) styleMap.getOptions().get("color_text_score_button_mv"));
        textFigure.setTextSize(resources.getDimension(R.dimen.tbTextSize_edit_score_mv));
    }

    public void setIndex(int index) {
        textFigure.setText(LABELS[index - 1]);
    }

    public TextFigure getTextFigure() {
        return textFigure;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void draw(Canvas canvas) {
        if (visible) {
            canvas.drawRect(bounds, paint);
            textFigure.draw(canvas);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // The && short-circuits, so a hidden button refuses the touch without running the base hit
        // test.
        return visible && super.onTouch(event);
    }

    @Override
    public void reset() {
        super.reset();
        textFigure.reset();
    }
}
