/*
 * Wraps two parallel lists: page i shows fragments.get(i) with titles.get(i) as its tab title. The
 * page count comes from the fragment list alone, so titles must be at least as long as fragments.
 */
package com.syneren.librarybase.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页适配器
 */
public class BaseTabAdapter extends FragmentPagerAdapter {
    private final List<?> fragments;
    private final List<String> titles;

    public BaseTabAdapter(FragmentManager fm, List<?> fragments, List<String> titles) {
        // With this behavior only the current page's fragment reaches RESUMED; the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
