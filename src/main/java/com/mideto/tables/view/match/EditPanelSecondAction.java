package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the edit panel's second button (below the box: lower).
 */
class EditPanelSecondAction implements RectFigure.ActionListener {

    final EditPanelView panel;

    EditPanelSecondAction(EditPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAction() {
        // panel.listener must be set; a null listener throws when the tap ends.
        panel.listener.onSecond();
    }
}
