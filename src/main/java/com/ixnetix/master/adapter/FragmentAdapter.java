/*
 * Backs a ViewPager with a list of NewBaseFragment pages, giving each position's fragment and its
 * own title for the tabs.
 */
package com.ixnetix.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnetix.master.newbase.NewBaseFragment;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，tab 文字取各页的 getPageTitle()。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show up after a data-change
     * notification.
     */
    private List<NewBaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<NewBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem and getPageTitle do no null check of their
        // own.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getPageTitle();
    }
}
