package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the arrow block of a match's first header.
 */
class Header1SecondAction implements RectFigure.ActionListener {

    final Header1View header;

    Header1SecondAction(Header1View header) {
        this.header = header;
    }

    @Override
    public void onAction() {
        // Does the same as the main block in MatchView, so both parts of the header toggle the
        // match.
        header.listener.onSecond();
    }
}
