package com.mideto.tables.view.table;

/**
 * Borders around a table's rows; TableView draws them only once setBorders(true) is called, which
 * nothing does.
 */
public class BorderFigure {

    /**
     * Does nothing, so calling it has no effect on drawing.
     */
    public void prepare() {
    }
}
