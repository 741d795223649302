package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the edit panel's first button (above the box: raise).
 */
class EditPanelFirstAction implements RectFigure.ActionListener {

    final EditPanelView panel;

    EditPanelFirstAction(EditPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAction() {
        // panel.listener must be set before this area can be tapped.
        panel.listener.onFirst();
    }
}
