/*
 * Fragment that builds the home screen: a ViewPager of child-fragment pages with a TabLayout above
 * it. onCreateView picks one of four pager adapters from the static MainActivity.level_id, links
 * the tabs and the pager in both directions, and opens on the tab index in the static
 * MainActivity.setselecttab. Both statics must be set before the view is created. The app bar is
 * exposed through the static mapbhome field so other classes can reach it.
 */
package com.evlarex.siwaslu2020.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.Home3ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.Home4ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.Home5ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.HomeViewPagerAdapter;

public class HomeActivity extends Fragment {

    View rootView;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HomeViewPagerAdapter adapter;
    private Home3ViewPagerAdapter adapter3;
    private Home4ViewPagerAdapter adapter4;
    private Home5ViewPagerAdapter adapter5;
    public static final String TAG = "InputFormStep4";

    private String err_no;
    private String err_msg;

    Context mContext;
    /**
     * Reassigned every time onCreateView runs, so it holds the app bar of the most recently
     * inflated layout.
     */
    public static AppBarLayout mapbhome;



    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressDialog = new ProgressDialog(getActivity());

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        mapbhome = rootView.findViewById(R.id.apbhome);

        // Initializing the ViewPager Object
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        // level_id must be non-null here or equals throws. "3", "4" and "5" each get their own
        // adapter, and any other value falls to HomeViewPagerAdapter. The child fragment manager
        // makes the pages belong to this fragment, not to the activity.
        if(MainActivity.level_id.equals("3")){
            adapter3 = new Home3ViewPagerAdapter(getResources(),getChildFragmentManager());
            viewPager.setAdapter(adapter3);

            // Stops the parent hierarchy from saving and restoring the pager's state, so the
            // opening page comes from setselecttab below and not from a restored position.
            viewPager.setSaveFromParentEnabled(false);

        }else if(MainActivity.level_id.equals("4")){
            adapter4 = new Home4ViewPagerAdapter(getResources(),getChildFragmentManager());
            viewPager.setAdapter(adapter4);

            viewPager.setSaveFromParentEnabled(false);
        }else if(MainActivity.level_id.equals("5")){
            adapter5 = new Home5ViewPagerAdapter(getResources(),getChildFragmentManager());
            viewPager.setAdapter(adapter5);

            viewPager.setSaveFromParentEnabled(false);
        }else{
            adapter = new HomeViewPagerAdapter(getResources(),getChildFragmentManager());
            viewPager.setAdapter(adapter);

            viewPager.setSaveFromParentEnabled(false);

        }


        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        // Creates one tab per adapter page from the adapter's page titles; tabs exist only after
        // this call, so the select below must follow it.
        tabLayout.setupWithViewPager(viewPager);

        // setselecttab must be a valid index for the chosen adapter, or getTabAt returns null and
        // select throws. For example, a value of 1 opens the second page.
        tabLayout.getTabAt(MainActivity.setselecttab).select();
        if(MainActivity.level_id.equals("3")){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else if(MainActivity.level_id.equals("4")){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else if(MainActivity.level_id.equals("5")){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Every level ends in fixed mode, where the tabs share the bar's width instead of
        // scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the page with the same index; unselect and
                // reselect need no action.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        return rootView;
    }


    //init viewpager
    @Override
    public void onResume(){
        super.onResume();
        initViewPagerAdapter();
    }

    private void initViewPagerAdapter(){




    }
}
