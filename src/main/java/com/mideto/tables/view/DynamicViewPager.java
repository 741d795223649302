package com.mideto.tables.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pages' ViewPager, inflated from layout pager.
 */
public class DynamicViewPager extends ViewPager {

    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
