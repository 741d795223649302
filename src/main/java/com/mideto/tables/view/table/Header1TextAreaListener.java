package com.mideto.tables.view.table;

import com.mideto.tables.view.RectFigure;

/**
 * A tap on the text area of the table's first header toggles the table.
 */
class Header1TextAreaListener implements RectFigure.ActionListener {

    final Header1Figure header;

    Header1TextAreaListener(Header1Figure header) {
        this.header = header;
    }

    @Override
    public void onAction() {
        // Same action as the arrow area. The header's listener must be set before the first tap.
        header.listener.onToggle();
    }
}
