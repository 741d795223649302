package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the away penalty box (PenaltyMatchView's awaySeatFigure).
 */
class AwaySeatAction implements RectFigure.ActionListener {

    final MatchFigure figure;

    AwaySeatAction(MatchFigure figure) {
        this.figure = figure;
    }

    @Override
    public void onAction() {
        // Called by RectFigure.onTouch once a tap ends inside the penalty box.
        figure.select(MatchFigure.AWAY_SEAT);
    }
}
