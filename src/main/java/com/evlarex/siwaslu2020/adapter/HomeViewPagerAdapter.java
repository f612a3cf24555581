/*
 * Drives a six-tab pager in which positions 0 to 3 hold the A.1 to A.4 forms and positions 4 and 5
 * hold the two A.5 forms, with titles in the same order. The FragmentManager supplies or reuses
 * each page through instantiateItem, which also records it by position in a sparse array that
 * destroyItem clears. getRegisteredFragment therefore returns the live page or null. Adding a tab
 * means changing getItem, getCount and getPageTitle together.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlarex.siwaslu2020.home.Aaps1Activity;
import com.evlarex.siwaslu2020.home.Aaps2Activity;
import com.evlarex.siwaslu2020.home.Aaps3Activity;
import com.evlarex.siwaslu2020.home.Aaps4Activity;
import com.evlarex.siwaslu2020.home.BupatiActivity;
import com.evlarex.siwaslu2020.home.GubernurActivity;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

	private final Resources resources;
	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


	public HomeViewPagerAdapter(Resources resources, FragmentManager fm) {
		super(fm);
		this.resources = resources;
	}

	@Override
	public Fragment getItem(int position) {

		switch (position) {
			case 0:
				return new Aaps1Activity();
			case 1:
				return new Aaps2Activity();
			case 2:
				return new Aaps3Activity();
			case 3:
				return new Aaps4Activity();
			case 4:
				return new GubernurActivity();
			case 5:
				return new BupatiActivity();
			// Unlike the other pager adapters, this returns null for an out-of-range position; the
			// pager stays within 0 to 5 because getCount returns 6.
			default:
				return null;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return fragment;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}
	public Fragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}


	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "FORM A.1";
			case 1:
				return "FORM A.2";
			case 2:
				return "FORM A.3";
			case 3:
				return "FORM A.4";
			case 4:
				return "A.5 PILGUB";
			case 5:
				return "A.5 PILBUP/WALKOT";
			default:
				return null;
		}
	}

}
