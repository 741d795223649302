/*
 * Draws a filled header bar directly under a parent rectangle, holding one bold value text whose
 * colour and size come from the ViewConfig options. layoutHeader creates the bounds and the text
 * figure, so it must run before drawHeader and getValueText.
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

public class Header3View extends TableFigure {

    private TextFigure valueText;
    private int fillColor;
    private Header3Listener listener;

    public Header3View(Context context) {

        super(context);

        width = resources.getDimension(R.dimen.tb_width_header3_mv);
        height = resources.getDimension(R.dimen.tb_height_header3_mv);

        // Swaps the inherited paint for an anti-aliased one, which is used for the background
        // fill.
        paint = new Paint();

        paint.setAntiAlias(true);

    }

    public void layoutHeader(RectF parentRect, ViewConfig config) {

        bounds = new RectF();
        bounds.left = parentRect.left;
        bounds.top = parentRect.bottom;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;

        valueText = new TextFigure(context);
        valueText.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // Each option must be present and boxed as the cast type, or the unboxing cast throws.
        valueText.setTextColor((Integer) config.getOptions().get("color_text_header3_mv"));
        valueText.setTypeface(Typeface.DEFAULT_BOLD);
        valueText.setTextSize((Float) config.getOptions().get("textsize_header3_mv"));
        valueText.setAlignment(1);
        // Measured after the size and typeface are applied, so the measurement reflects the final
        // style.
        valueText.measure();

    }

    public TextFigure getValueText() {
        return valueText;
    }

    /**
     * The fill is drawn first and the text on top, so the bar does not hide the value.
     */
    public void drawHeader(Canvas canvasDraw) {

        paint.setColor(fillColor);

        canvasDraw.drawRect(bounds, paint);

        valueText.draw(canvasDraw);

    }

    public void setListener(Header3Listener listener) {
        this.listener = listener;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public void reset() {

        super.reset();

        listener = null;

        valueText.reset();

    }

    public interface Header3Listener {

    }

}
