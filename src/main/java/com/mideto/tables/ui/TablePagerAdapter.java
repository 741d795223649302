package com.mideto.tables.ui;

import android.view.View;
import android.view.ViewGroup;

import com.mideto.tables.ads.AdManager;
import com.mideto.tables.controller.TableController;
import com.mideto.tables.data.PageManager;
import com.mideto.tables.render.BaseRenderer;
import com.mideto.tables.storage.CompetitionLoader;

/**
 * Pager adapter whose pages and titles come from the controller's PageManager; each page object is
 * its root View.
 */
public class TablePagerAdapter extends a.l.a.a_2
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
		this.viewFactory = controller.getFigureSet();
		this.formatter = controller.getMatchFilter();
		this.config = controller.getDataSource();
		this.standings = controller.getScoreFigure();
	}

	@Override
	public Object a(ViewGroup container, int position)
	{
		View layout = viewFactory.getOrCreatePage(position).getView();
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
	public void a(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int a()
	{
		return viewFactory.getPageCount();
	}

	@Override
	public CharSequence a(int position)
	{
		return viewFactory.getOrCreatePage(position).getTitle();
	}

	@Override
	public boolean a(View view, Object object)
	{
		return view == object;
	}
}
