package com.mideto.tables.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Base of the figures the table and match views draw on their canvas: bounds, size, paint, and the
 * hit areas that touches are handed to.
 */
public class TableFigure {

    protected Context context;
    protected Resources resources;
    protected Paint paint;
    protected RectF bounds = new RectF();
    protected float width;
    protected float height;
    protected int backgroundColor;
    private RectFigure[] hitAreas;

    public TableFigure(Context context) {
        this.context = context;
        this.resources = context.getResources();
        // Each figure starts with its own paint; TextFigure.setPaint can swap in a shared one.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public Resources getResources() {
        return resources;
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Keeps the given rectangle itself, so the figure follows later changes to it.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /**
     * Changes the current rectangle in place, which any figure sharing it also sees.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setHitAreas(RectFigure[] hitAreas) {
        this.hitAreas = hitAreas;
    }

    public void setHitArea(RectFigure hitArea) {
        // Replaces any areas set before.
        this.hitAreas = new RectFigure[]{hitArea};
    }

    /**
     * Hands the event to every hit area; true when one of them took it.
     */
    public boolean onTouch(MotionEvent event) {
        boolean taken = false;
        if (hitAreas != null) {
            for (RectFigure area : hitAreas) {
                // |= rather than ||, so every area sees the event even after one has taken it.
                taken |= area.onTouch(event);
            }
        }
        return taken;
    }

    public void reset() {
        // Only the hit areas are cleared here; subclasses clear their own content.
        hitAreas = null;
    }
}
