package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the away penalty box (MatchView2's incrementFigure).
 */
class ScoreIncrementAction implements RectFigure.ActionListener {

    final MatchFigure figure;

    ScoreIncrementAction(MatchFigure figure) {
        this.figure = figure;
    }

    @Override
    public void onAction() {
        figure.select(MatchFigure.AWAY_SEAT);
    }
}
