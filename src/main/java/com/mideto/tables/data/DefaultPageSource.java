/*
 * Supplies page descriptors for the pager. The constructor loads the placements for the loaded
 * competition's id through the round DAO and sorts them by their natural ordering. The other
 * methods index into and count that sorted list until destroy drops it.
 */
package com.mideto.tables.data;

import android.content.Context;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.RoundDao;
import com.mideto.tables.model2.Placement;
import com.mideto.tables.model2.Tournament;
import com.mideto.tables.storage.CompetitionLoader;

import java.util.Collections;
import java.util.List;

public class DefaultPageSource implements PageSource {

    private List<Placement> pageInfos;

    private Context context;

    public DefaultPageSource(Context context, CompetitionLoader dataSource) {
        this.context = context;
        Tournament competition = dataSource.getCompetition();
        RoundDao roundDao = dataSource.getRepository().getRoundDao();
        try {
            // Page index i maps to the i-th placement after this sort, so the sort fixes the page
            // order.
            pageInfos = roundDao.findByRound(competition.getId());
            Collections.sort(pageInfos);
        } catch (DaoException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public Placement getPageInfo(int index) {
        return pageInfos.get(index);
    }

    @Override
    public void destroy() {
        context = null;
        // The null guard lets destroy run safely a second time.
        if(pageInfos != null) {
            pageInfos.clear();
            pageInfos = null;
        }
    }

    @Override
    public int getCount() {
        // Works only before destroy, which nulls the list.
        return pageInfos.size();
    }
}
