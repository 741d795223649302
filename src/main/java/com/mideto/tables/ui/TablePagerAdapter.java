package com.mideto.tables.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.mideto.tables.ads.AdManager;
import com.mideto.tables.controller.TableController;
import com.mideto.tables.data.PageManager;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.storage.CompetitionLoader;

/**
 * Pager adapter whose pages and titles come from the controller's PageManager; each page object is
 * its root View.
 */
public class TablePagerAdapter extends PagerAdapter
{
	private String tag = "TablePagerAdapter";
	private TableController presenter;
	private PageManager viewFactory;
	private AdManager formatter;
	private CompetitionLoader config;
	private BaseRenderer standings;

	public TablePagerAdapter(TableController controller)
	{
		this.presenter = controller;
		this.viewFactory = controller.getPageManager();
		this.formatter = controller.getAdManager();
		this.config = controller.getDataSource();
		this.standings = controller.getRenderer();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View layout = viewFactory.getOrCreatePage(position).getPageView();
		container.addView(layout);
		return layout;
	}

	public void release()
	{
		// After release, calling count, title or item methods fails because viewFactory is null.
		presenter = null;
		viewFactory = null;
		formatter = null;
		config = null;
		standings = null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return viewFactory.getPageCount();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return viewFactory.getOrCreatePage(position).getGroupName();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
