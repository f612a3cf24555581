/*
 * Backs a two-tab pager whose tabs read PILGUB and PILBUP/WALKOT, with position 0 building
 * A2ps2aActivity and position 1 building A2ps2bActivity. Pages returned by the FragmentManager are
 * recorded by position in a sparse array and removed when destroyed, so getRegisteredFragment
 * returns the live page or null.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlarex.siwaslu2020.home.A2ps1Activity;
import com.evlarex.siwaslu2020.home.A2ps2aActivity;
import com.evlarex.siwaslu2020.home.A2ps2bActivity;

public class Home4ViewPagerAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


    public Home4ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new A2ps2aActivity();
            case 1:
                return new A2ps2bActivity();
            // With getCount at 2 the pager does not request this branch; a direct call with any
            // other position gets A2ps1Activity.
            default:
                return new A2ps1Activity();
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
                return "PILGUB";
            case 1:
                return "PILBUP/WALKOT";

            default:
                return null;
        }
    }

}
