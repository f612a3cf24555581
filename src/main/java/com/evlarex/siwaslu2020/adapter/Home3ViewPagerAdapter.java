/*
 * Feeds a three-tab pager in which positions 0 to 2 each map to one form fragment with a matching
 * title, and getCount limits the pager to those positions. Live pages are tracked in a sparse
 * array that instantiateItem fills and destroyItem clears. getRegisteredFragment therefore gives
 * the current fragment for a position, or null when that page is not instantiated.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlarex.siwaslu2020.home.A1ps1Activity;
import com.evlarex.siwaslu2020.home.A1ps2aActivity;
import com.evlarex.siwaslu2020.home.A1ps2bActivity;

public class Home3ViewPagerAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


    public Home3ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new A1ps1Activity();
            case 1:
                return new A1ps2aActivity();
            case 2:
                return new A1ps2bActivity();

            // Reached only when getItem is called directly with a position outside 0 to 2; the
            // pager itself asks only for positions below getCount.
            default:
                return new A1ps1Activity();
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
        // The entry is removed before super tears the fragment down, so a lookup made during
        // teardown already gets null.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return "FORM C.1";
            case 1:
                return "C.2 PILGUB";

            case 2:
                return "C.2 PILBUP/WALKOT";

            default:
                return null;
        }
    }

}
