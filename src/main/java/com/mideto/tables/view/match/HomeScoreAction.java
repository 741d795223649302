/*
 * Sends a tap on the home score's hit area to its match figure, which opens, closes or refuses the
 * edit panel for that box.
 */
package com.mideto.tables.view.match;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the home score box.
 */
class HomeScoreAction implements RectFigure.ActionListener {

    final MatchFigure figure;

    HomeScoreAction(MatchFigure figure) {
        this.figure = figure;
    }

    @Override
    public void onAction() {
        figure.select(MatchFigure.HOME_SCORE);
    }
}
