/*
 * Reacts to a ViewPager page selection by recording the new position, telling the controller's ad
 * manager that the page changed and asking the controller to refresh. The scroll callbacks do
 * nothing.
 */
package com.mideto.tables.data;

import androidx.viewpager.widget.ViewPager;

import com.mideto.tables.controller.TableController;
import com.mideto.tables.ranking.StandingsBase;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private TableController presenter;
    private PageManager pageManager;
    private int currentPage;
    private String tag = "PageChangeListener";
    private StandingsBase cache;

    public PageChangeListener(final TableController presenter) {
        this.presenter = presenter;
        pageManager = presenter.getPageManager();
        cache = presenter.getPresenter();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {}

    @Override
    public void onPageSelected(int i) {
        // Stored first, so the position is already updated when the ad manager and refresh run.
        currentPage = i;
        presenter.getAdManager().onPageChanged();
        presenter.refresh();
    }
}
