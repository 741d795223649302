/*
 * Blinks the first item of a menu on a CountDownTimer. Each tick flips that item's visibility, and
 * the finish callback always makes it visible, so the blink never ends with the item hidden.
 */
package com.mideto.tables.controller;

import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;

class MenuBlinkTimer extends CountDownTimer {
    final TableController controller;
    final Menu menu;
    final MenuItem menuItem;


    MenuBlinkTimer(TableController controller, long millisInFuture, long countDownInterval, Menu menu) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
        this.menu = menu;
        this.menuItem = menu.getItem(0);
    }

    @Override
    public void onFinish() {
        menuItem.setVisible(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (menuItem.isVisible()) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
    }
}
