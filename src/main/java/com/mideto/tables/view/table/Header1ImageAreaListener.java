package com.mideto.tables.view.table;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the arrow area of the table's first header toggles the table.
 */
class Header1ImageAreaListener implements RectFigure.ActionListener {

    final Header1Figure header;

    Header1ImageAreaListener(Header1Figure header) {
        this.header = header;
    }

    @Override
    public void onAction() {
        // Same action as the text area, so a tap anywhere on the header toggles the table.
        header.listener.onToggle();
    }
}
