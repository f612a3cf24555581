/*
 * Backs a single-tab pager titled PILGUB whose only page is an A3ps2aActivity. As in the sibling
 * pager adapters, instantiateItem records the page returned by the FragmentManager in a sparse
 * array keyed by position. destroyItem removes it, so getRegisteredFragment returns the live page
 * or null.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlarex.siwaslu2020.home.A3ps2aActivity;

public class Home5ViewPagerAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


    public Home5ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {

        // Every branch returns A3ps2aActivity, so the page type does not depend on position; only
        // position 0 is requested while getCount is 1.
        switch (position) {
            case 0:
                return new A3ps2aActivity();
            case 1:
                return new A3ps2aActivity();
            default:
                return new A3ps2aActivity();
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
        // Returns null for any position other than 0, and also before the page is first
        // instantiated.
        return registeredFragments.get(position);
    }


    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "PILGUB";


            default:
                return null;
        }
    }

}
