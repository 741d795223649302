/*
 * Holds one background colour, set only through the nested builder; build returns the same
 * instance each time, so later setColor calls change it.
 */
package com.mideto.tables.view;

/**
 * The fill of a table's background.
 */
public class FillStyle {

    private int color;

    public int getColor() {
        return color;
    }

    public static class TableStyleBuilder {

        private FillStyle style = new FillStyle();

        public TableStyleBuilder setColor(int color) {
            style.color = color;
            return this;
        }

        public FillStyle build() {
            return style;
        }
    }
}
