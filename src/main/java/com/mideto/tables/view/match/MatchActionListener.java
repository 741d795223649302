package com.mideto.tables.view.match;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Points the arrow of a match's header down when the match collapses and up when it expands,
 * reading both arrows from the list's current style.
 */
public class MatchActionListener {

    final MatchListView list;
    final MatchView view;

    public MatchActionListener(MatchListView list, MatchView view) {
        this.list = list;
        this.view = view;
    }

    public void onToggle() {
        Map<String, Object> options = list.themeSource.getStyle().getOptions();
        // Runs after MatchView flips its collapsed flag, so a collapsed match gets the down arrow.
        // Both keys must hold bitmaps in the current style.
        view.getHeader1Figure().getImage().setBitmap((Bitmap) options.get(view.isCollapsed()
                ? "bitmap_arrow_down_header2_mv" : "bitmap_arrow_up_header_2_mv"));
    }
}
