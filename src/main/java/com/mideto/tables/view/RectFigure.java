/*
 * Decides whether a touch belongs to its rectangle and, for a finger lifted there, calls the
 * listener; TableFigure hands each event to its areas.
 */
package com.mideto.tables.view;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A touch area: a rectangle, an enabled flag and the listener told when a tap ends inside it.
 */
public class RectFigure {

    private RectF bounds;
    private boolean enabled = true;
    private ActionListener listener;

    public RectFigure() {
        this(new RectF());
    }

    public RectFigure(RectF bounds) {
        this.bounds = bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public boolean onTouch(MotionEvent event) {
        // Disabled, listener-less, unbounded or outside touches are declined so other areas can
        // claim them.
        if (!enabled || listener == null || bounds == null || !bounds.contains(event.getX(), event.getY())) {
            return false;
        }
        // Down and move inside still return true to keep the gesture, but only the lift fires the
        // action.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onAction();
        }
        return true;
    }

    public interface ActionListener {
        void onAction();
    }
}
