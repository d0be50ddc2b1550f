/*
 * Stand-in for the infinite view pager library (com.antonyt.infiniteviewpager), which no
 * package registry serves: a ViewPager that starts an InfinitePagerAdapter in the middle of
 * its long run of repeated pages, so the user can swipe either way.
 */
package com.antonyt.infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Unlike the library's, setCurrentItem and getCurrentItem here use repeated-run positions, not
 * real page indexes.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            int realCount = ((InfinitePagerAdapter) adapter).getRealCount();
            if (realCount > 0) {
                setCurrentItem(realCount * (InfinitePagerAdapter.ROUNDS / 2), false);
            }
        }
    }
}
