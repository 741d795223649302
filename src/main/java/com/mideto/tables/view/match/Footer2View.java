/*
 * Draws a solid footer bar under a parent rectangle, sized from its own resource dimensions. Call
 * layoutFooter before drawFooter.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.mideto.copalibertadores.R;
import com.mideto.tables.view.TableFigure;

public class Footer2View extends TableFigure {

    private int fillColor;
    private Footer2Listener listener;

    public Footer2View(Context context) {

        super(context);

        width = resources.getDimension(R.dimen.tbFooter2_width_matchView);
        height = resources.getDimension(R.dimen.tbFooter2_height_matchView);

    }

    public void drawFooter(Canvas canvasDraw) {

        paint.setColor(fillColor);

        canvasDraw.drawRect(bounds, paint);

    }

    /**
     * Anchors the bar at the parent's bottom-left corner. Its width and height are fixed in the
     * constructor and do not depend on the parent's size.
     */
    public void layoutFooter(RectF parentRect) {

        bounds.left = parentRect.left;
        bounds.top = parentRect.bottom;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;

    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public void reset() {

        super.reset();

        listener = null;

    }

    public interface Footer2Listener {

    }

}
