package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the main block of a match's first header.
 */
class Header1FirstAction implements RectFigure.ActionListener {

    final Header1View header;

    Header1FirstAction(Header1View header) {
        this.header = header;
    }

    @Override
    public void onAction() {
        // The header's listener is read on each tap and must be set before the first one.
        header.listener.onFirst();
    }
}
