/*
 * Serves a fixed list of fragments to a ViewPager by index: the page count is the list size, and
 * page n is the nth fragment.
 */
package com.evriza.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evriza.www.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of the hall, one fragment each.
 */
public final class HallFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The list is kept as given, not copied, and FragmentPagerAdapter calls getItem only when it
	 * has no fragment for a position yet.
	 */
	private final ArrayList<BaseFragment> fragments;

	public HallFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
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
