package com.mideto.tables.view.match;

/**
 * Hands a match whose score was edited to the list's standings, which record it and redraw.
 */
public class MatchCalculatorListener {

    final MatchListView list;
    final MatchView view;

    public MatchCalculatorListener(MatchListView list, MatchView view) {
        this.list = list;
        this.view = view;
    }

    public void onCalculate() {
        // Called from MatchView.onClose once the panel closes, so the standings see the scores as
        // last edited.
        list.formatter.updateView(view);
    }
}
