package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the home penalty box (PenaltyMatchView's homeSeatFigure).
 */
class HomeSeatAction implements RectFigure.ActionListener {

    final MatchFigure figure;

    HomeSeatAction(MatchFigure figure) {
        this.figure = figure;
    }

    @Override
    public void onAction() {
        // Only reachable where a hit area for the penalty box exists, and only PenaltyMatchView
        // creates one.
        figure.select(MatchFigure.HOME_SEAT);
    }
}
