/*
 * Stand-in for the infinite view pager library (com.antonyt.infiniteviewpager), which no
 * package registry serves: wraps a PagerAdapter so that its pages repeat, round after round.
 */
package com.antonyt.infiniteviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    /**
     * Rounds of the real pages: more than anyone swipes through, yet few enough that ViewPager,
     * which walks over every position between its old and new pages when a re-set adapter
     * jumps to the middle, stays quick (with Integer.MAX_VALUE that walk froze it for seconds).
     */
    static final int ROUNDS = 10000;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // Unlike the library's adapter, which reports Integer.MAX_VALUE pages, this gives real
        // count times ROUNDS, so zero for an empty adapter.
        return getRealCount() * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
