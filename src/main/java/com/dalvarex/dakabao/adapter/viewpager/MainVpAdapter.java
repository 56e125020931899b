package com.dalvarex.dakabao.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页面、动态、图片查看共用的ViewPager适配器
 * <p>
 * One page per fragment of the list, in list order. The list is kept by reference; plain
 * {@code new Fragment()} placeholders are shown as blank pages.
 */
public class MainVpAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MainVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
