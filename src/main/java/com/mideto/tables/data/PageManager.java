/*
 * Creates pages on demand from a PageSource and caches them in a list. getOrCreatePage returns a
 * cached page when the index is within the list. Otherwise it builds one with Page.PageBuilder
 * from the source's placement at that index and appends it. release tears down every cached page
 * and then the source.
 */
package com.mideto.tables.data;

import android.content.Context;

import com.mideto.tables.model2.Placement;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.storage.CompetitionLoader;

import java.util.ArrayList;
import java.util.List;

public class PageManager {

    /**
     * Pages sit in creation order, so a position matches its page index only when pages are first
     * requested as 0, 1, 2 in turn; a first request for index 2 stores that page at position 0.
     */
    private List<Page> pages;
    private PageSource source;
    private CompetitionLoader dataSource;
    private BaseRenderer theme;

    private Context context;
    protected Page currentPage;
    private StandingsBase cache;

    public PageManager(Context context, PageSource pageSource, CompetitionLoader dataSource, BaseRenderer theme, StandingsBase cache) {
        this.context = context;
        this.source = pageSource;
        this.dataSource = dataSource;
        this.theme = theme;
        this.cache = cache;
        pages = new ArrayList<Page>();
    }

    public Page createPage(int index) {
        Placement pageInfo = source.getPageInfo(index);
        Page.PageBuilder builder = new Page.PageBuilder(context, dataSource, theme, cache);
        builder.setPageId(pageInfo.getId());
        // The stage id takes the points field and the group id takes goal difference, the same
        // fields Page.build reads as stage and group ids.
        builder.setStageId(pageInfo.getPoints());
        builder.setGroupId(pageInfo.getGoalDiff());
        builder.setPageInfo(pageInfo);
        builder.setPageIndex(index);
        Page p =  builder.build();
        pages.add(p);
        return p;
    }

    public Page getOrCreatePage(int index) {
        Page page = index < pages.size() ? pages.get(index) :
                null;
        return page == null ? createPage(index) : page;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    public List<Page> getPages() {
        return pages;
    }

    /**
     * Each page releases its views before the list is cleared.
     */
    public void release() {
        context = null;
        currentPage = null;
        if(pages != null) {

            for (Page p : pages) {
                p.release();
            }
            pages.clear();
            pages = null;
        }
        source.destroy();
        dataSource = null;
        theme = null;
        cache = null;
    }

    /**
     * Counts the source's placements, not the pages built so far.
     */
    public int getPageCount() {
        return source.getCount();
    }

    public void setCurrentPage(Page currentPage) {
        this.currentPage = currentPage;
    }
}
