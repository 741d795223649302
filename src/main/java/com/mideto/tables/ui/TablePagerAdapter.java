/*
 * Feeds a ViewPager with pages kept by the controller's PageManager. For each position the page
 * view is fetched or created, added to the container and returned as the key object, so
 * isViewFromObject compares by identity. The page count and titles come from the same manager, and
 * each title is the page's group name. The constructor copies the controller's collaborators once,
 * and release drops all of them.
 */
package com.mideto.tables.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.mideto.tables.ads.AdManager;
import com.mideto.tables.controller.TableController;
import com.mideto.tables.data.PageManager;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.storage.CompetitionLoader;

public class TablePagerAdapter extends PagerAdapter
{
	private String tag = "TablePagerAdapter";
	private TableController controller;
	private PageManager pageManager;
	private AdManager adManager;
	private CompetitionLoader dataSource;
	private BaseRenderer renderer;

	public TablePagerAdapter(TableController controller)
	{
		this.controller = controller;
		this.pageManager = controller.getPageManager();
		this.adManager = controller.getAdManager();
		this.dataSource = controller.getDataSource();
		this.renderer = controller.getRenderer();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The view returned here is the one that destroyItem later removes and that
		// isViewFromObject matches by reference.
		View layout = pageManager.getOrCreatePage(position).getPageView();
		container.addView(layout);
		return layout;
	}

	public void release()
	{
		// After release, calling count, title or item methods fails because pageManager is null.
		controller = null;
		pageManager = null;
		adManager = null;
		dataSource = null;
		renderer = null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Only detaches the view; the page stays in the PageManager for reuse by getOrCreatePage.
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return pageManager.getPageCount();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return pageManager.getOrCreatePage(position).getGroupName();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
