/*
 * Collapses or expands a TableView when its first header is toggled. It switches the view's
 * measured height between header-only and full content height, notifies the view's collapse
 * listener and requests a new layout.
 */
package com.mideto.tables.view.table;

import android.content.res.Resources;
import android.view.SoundEffectConstants;

import com.mideto.copalibertadores.R;

class Header1ToggleListener implements Header1Figure.Header1Listener {

	final TableView table;
	final Resources resources;

	Header1ToggleListener(TableView tableView, Resources res) {
		table = tableView;
		resources = res;
	}

	@Override
	public void onToggle() {
		// The new height is read from the current collapsed flag before that flag is inverted.
		table.measuredHeight = (table.collapsed ? table.contentHeight
				: table.headerHeight)
				+ resources.getDimension(R.dimen.strokeWidth_lineSeparator);
		// Passes the pre-toggle flag, which is true exactly when the table is about to expand and
		// so matches CollapseListener's expanded parameter; table.listener must be set.
		table.listener.onToggled(table.collapsed);
		table.collapsed = !table.collapsed;
		// requestLayout makes TableView.onMeasure report the new measuredHeight.
		table.requestLayout();
		table.playSoundEffect(SoundEffectConstants.CLICK);
	}

	@Override
	public void onCancel() {
		// IGNORE
	}
}
