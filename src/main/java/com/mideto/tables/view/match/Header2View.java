/*
 * Draws a filled header bar beneath a parent rectangle. The bar holds a centred value text and,
 * when a number is set, that number inside a coloured circle. layoutHeader reads the text size and
 * value colour from the ViewConfig options and creates both text figures. It must therefore run
 * before drawHeader and before the getters are used.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class Header2View extends TableFigure {

    private TextFigure numberText;
    private TextFigure valueText;

    private int textColor;
    private int numberTextColor;

    private int fillColor;
    private int circleColor;

    private Header2Listener listener;

    public Header2View(Context context) {

        super(context);

        width = resources.getDimension(R.dimen.tb_width_header2_mv);
        height = resources.getDimension(R.dimen.tb_height_header2_mv);

        // Replaces the inherited paint with an anti-aliased one so that the circle's edges are
        // smoothed.
        paint = new Paint();

        paint.setAntiAlias(true);

    }

    public void layoutHeader(RectF parentRect, ViewConfig config) {

        // A new bounds rectangle is allocated on each layout, placed directly under the parent and
        // sized from resources.
        bounds = new RectF();
        bounds.left = parentRect.left;
        bounds.top = parentRect.bottom;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;

        float marginLeft = resources.getDimension(R.dimen.tb_marginLeft_number_mv);

        numberText = new TextFigure(context);
        // numberText keeps the full height of the bar but starts marginLeft in from its left edge.
        numberText.setBounds(bounds.left + marginLeft, bounds.top, bounds.right, bounds.bottom);
        // The option must exist and be stored as a Float. A missing entry fails on unboxing, and
        // any other type fails on the cast.
        numberText.setTextSize((Float) config.getOptions().get("textsize_header2_mv"));
        numberText.setAlignment(0);
        numberText.setTypeface(Typeface.DEFAULT_BOLD);

        valueText = new TextFigure(context);
        valueText.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // valueText draws with its own paint, so the colour is passed to it.
        this.textColor = (Integer) config.getOptions().get("color_text_header2_mv");
        valueText.setTextColor(textColor);

        valueText.setTextSize((Float) config.getOptions().get("textsize_header2_mv"));
        valueText.setAlignment(1);
        valueText.setTypeface(Typeface.DEFAULT_BOLD);

    }

    public void setNumberTextColor(int numberTextColor) {
        this.numberTextColor = numberTextColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public TextFigure getNumberText() {
        return numberText;
    }

    public TextFigure getValueText() {
        return valueText;
    }

    public void drawHeader(Canvas canvasDraw) {

        paint.setColor(fillColor);

        canvasDraw.drawRect(bounds, paint);

        // The circle and the number are skipped while numberText has no text.
        if (numberText.getText() != null) {

            paint.setColor(circleColor);

            // The radius is half the header height, so the circle's diameter equals the bar's
            // height. Its centre is the point numberText reports through getX and getY.
            canvasDraw.drawCircle(numberText.getX(), numberText.getY(), height / 2, paint);

            // The number colour is applied at draw time, so setNumberTextColor takes effect on the
            // next draw without a new layout.
            numberText.setTextColor(numberTextColor);

            numberText.draw(canvasDraw);

        }

        paint.setColor(textColor);

        valueText.draw(canvasDraw);

    }

    public void setListener(Header2Listener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {

        super.reset();

        listener = null;

        valueText.reset();

    }

    public interface Header2Listener {

    }

}
