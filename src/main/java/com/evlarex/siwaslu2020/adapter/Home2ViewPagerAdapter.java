/*
 * Supplies a two-page tab pager with its titles and fragments, and keeps a map from position to
 * each page that is currently live. instantiateItem records each page the FragmentManager hands
 * back and destroyItem removes it, so getRegisteredFragment returns null for a page that is not
 * instantiated.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlarex.siwaslu2020.home.B1Activity;
import com.evlarex.siwaslu2020.home.B2Activity;

public class Home2ViewPagerAdapter extends FragmentPagerAdapter {

	private final Resources resources;
	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


	public Home2ViewPagerAdapter(Resources resources, FragmentManager fm) {
		super(fm);
		this.resources = resources;
	}

	@Override
	public Fragment getItem(int position) {

		switch (position) {
			case 0:
				return new B1Activity();
			case 1:
				return new B2Activity();
			default:
				return new B1Activity();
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
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "FORM B.1";
			case 1:
				return "FORM B.2";
			default:
				return null;
		}
	}

}
