package com.mideto.tables.view.table;

/**
 * Listener of the table's column headers; the headers report nothing yet.
 */
class TableHeaderListener implements Header2Figure.HeaderListener {

    /**
     * The class declares no methods, so HeaderListener has none that need an implementation.
     */
    final TableView table;

    TableHeaderListener(TableView table) {
        this.table = table;
    }
}
