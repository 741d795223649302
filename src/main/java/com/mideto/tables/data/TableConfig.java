/*
 * Holds the settings a TableView is built from: column count, header labels, fill style and theme
 * colours, filled in through TableConfigBuilder.
 */
package com.mideto.tables.data;

import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.FillStyle;

public class TableConfig {

    private int columnCount;
    /**
     * The header labels, which Page.build reads from a string-array resource.
     */
    private String headers[];
    private FillStyle tableStyle;
    private ViewConfig colors;

    public int getColumnCount() {
        return columnCount;
    }

    public ViewConfig getColors() {
        return colors;
    }

    public String[] getHeaders() {
        return headers;
    }

    public FillStyle getTableStyle() {
        return tableStyle;
    }

    public static class TableConfigBuilder {

        /**
         * One config per builder: build returns this same instance each time, so setters called
         * after build change configs already handed out.
         */
        private TableConfig config;

        public TableConfigBuilder() {
            config = new TableConfig();
        }

        public TableConfigBuilder setColumnCount(int count) {
            config.columnCount = count;
            return this;
        }

        public TableConfigBuilder setHeaders(String[] headers) {
            // The array is stored by reference, not copied.
            config.headers = headers;
            return this;
        }

        public TableConfigBuilder setTableStyle(FillStyle style) {
            config.tableStyle = style;
            return this;
        }

        public TableConfigBuilder setColors(ViewConfig theme) {
            config.colors = theme;
            return this;
        }

        public TableConfig build() {
            return config;
        }
    }
}
