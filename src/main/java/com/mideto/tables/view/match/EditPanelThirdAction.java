package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the edit panel's third button (right of the box: close).
 */
class EditPanelThirdAction implements RectFigure.ActionListener {

    final EditPanelView panel;

    EditPanelThirdAction(EditPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAction() {
        // The panel's listener is read at tap time, so it only has to be set before the first tap.
        panel.listener.onThird();
    }
}
