/*
 * Forwards a tap on the away score area to its MatchFigure as a select of AWAY_SCORE.
 */
package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the away score box.
 */
class AwayScoreAction implements RectFigure.ActionListener {

    final MatchFigure figure;

    AwayScoreAction(MatchFigure figure) {
        this.figure = figure;
    }

    @Override
    public void onAction() {
        figure.select(MatchFigure.AWAY_SCORE);
    }
}
