/*
 * An indexed, counted supply of page placements that can be destroyed.
 */
package com.mideto.tables.data;

import com.mideto.tables.model2.Placement;

public interface PageSource {

    Placement getPageInfo(int index);

    void destroy();

    int getCount();
}
