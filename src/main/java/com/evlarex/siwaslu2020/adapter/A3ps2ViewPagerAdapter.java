/*
 * Serves a two-page ViewPager whose pages are new A3ps2aActivity and A3ps2bActivity fragments,
 * titled GUBERNUR and BUPATI/WALI KOTA. getItem runs only when a page has no fragment yet.
 * instantiateItem and destroyItem keep registeredFragments aligned with the attached pages, so
 * getRegisteredFragment returns the live fragment for a position, or null when that page is not
 * attached.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlarex.siwaslu2020.home.A3ps2aActivity;
import com.evlarex.siwaslu2020.home.A3ps2bActivity;

public class A3ps2ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page position to attached fragment; entries live from instantiateItem until destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private final Resources resources;


    public A3ps2ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);

        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new A3ps2aActivity();
            case 1:
                return new A3ps2bActivity();
            // Positions beyond 0..1 fall back to a new page-0 fragment; getCount keeps them from
            // being requested.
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
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match getItem's order; other positions yield null.
        switch (position) {
            case 0:
                return "GUBERNUR";
            case 1:
                return "BUPATI/WALI KOTA";
            default:
                return null;
        }
    }

}
