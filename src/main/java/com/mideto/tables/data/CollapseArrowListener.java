package com.mideto.tables.data;

import android.graphics.Bitmap;

import com.mideto.tables.view.table.TableView;

/**
 * Swaps the group header's arrow bitmap when the table collapses or expands, reading both
 * arrows from the current theme's style options.
 */
class CollapseArrowListener implements TableView.CollapseListener {

    final Page.PageBuilder pageBuilder;
    final TableView table;

    CollapseArrowListener(final Page.PageBuilder builder, final TableView table) {
        this.pageBuilder = builder;
        this.table = table;
    }

    @Override
    public void onToggled(final boolean expanded) {
        // Expanded shows the up arrow, matching the arrow Page.build sets before any toggle.
        if(expanded) {
            // The options are read on every toggle, so a style changed in the meantime is
            // followed.
            table.getHeader1Figure().getImageFigure().setBitmap((Bitmap) pageBuilder.theme.getStyle().getOptions().get("bitmap_arrow_up_header2"));
        }else {
            // A missing key gives null, which ImageFigure draws as a disc.
            table.getHeader1Figure().getImageFigure().setBitmap((Bitmap) pageBuilder.theme.getStyle().getOptions().get("bitmap_arrow_down_header2"));
        }
    }
}
