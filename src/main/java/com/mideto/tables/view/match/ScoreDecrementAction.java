package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the home penalty box (MatchView2's decrementFigure).
 */
class ScoreDecrementAction implements RectFigure.ActionListener {

    final MatchFigure figure;

    ScoreDecrementAction(MatchFigure figure) {
        this.figure = figure;
    }

    @Override
    public void onAction() {
        figure.select(MatchFigure.HOME_SEAT);
    }
}
