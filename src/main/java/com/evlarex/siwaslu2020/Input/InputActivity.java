/*
 * Shows a tabbed pager of input screens whose page set depends on the stored user level. onCreate
 * reads the encrypted level from shared preferences into MainActivity.level_id, starts the login
 * screen in a cleared task when the encrypted login flag is unset, then picks one of five pager
 * adapters by level. It links the TabLayout and ViewPager in both directions and selects the tab
 * index held in MainActivity.setselecttab. The static app bar reference is published at creation
 * and cleared on destroy.
 */
package com.evlarex.siwaslu2020.Input;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.Home2ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.Home3ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.Home4ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.Home5ViewPagerAdapter;
import com.evlarex.siwaslu2020.adapter.HomeViewPagerAdapter;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.utilities.Utils;

public class InputActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    private String err_no;
    private String err_msg;

    private HomeViewPagerAdapter adapter;
    private Home2ViewPagerAdapter adapter2;
    private Home3ViewPagerAdapter adapter3;
    private Home4ViewPagerAdapter adapter4;
    private Home5ViewPagerAdapter adapter5;
    private boolean isLogin;

    private SharedPreferences pref;
    private ProgressDialog mProgressDialog;
    Context mContext;
    /**
     * Static so other classes can reach this activity's app bar; onDestroy clears it only when it
     * still points at this instance's view.
     */
    public static AppBarLayout mapbhome;

    public static final String TAG = "InputFormStep4";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        viewPager= findViewById(R.id.viewpager);
        mapbhome = findViewById(R.id.apbhome);

        viewPager = findViewById(R.id.viewpager);
        Utils.setupActionBar(this, R.id.toolbar, true,"","",R.drawable.logo);

        // Preference keys are stored in encrypted form, so lookups must pass through
        // Utils.encryption and stored values through Utils.decryption.
        pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        String enIdlevel=pref.getString("IdLevel","");
        // An empty stored level leaves MainActivity.level_id at whatever value it already held.
        if(!enIdlevel.equals("")){
            MainActivity.level_id =Utils.decryption(enIdlevel);
        }

        // The flag is looked up under the encrypted key, not the literal "isLogin"; with no stored
        // value the default false sends the user to login.
        String enIslogin= Utils.encryption("isLogin");
        isLogin = pref.getBoolean(enIslogin, false);
        if(!isLogin) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(Utils.encryption("isLogin"), false);
            editor.commit();
            Intent intent = new Intent(InputActivity.this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task. onCreate
            // has no return here, so the pager and tabs below are still set up.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

        // Level "2" through "5" each get their own adapter; any other value, including an
        // unmatched or empty one, falls to HomeViewPagerAdapter.
        if (MainActivity.level_id.equals("2")) {
            adapter2 = new Home2ViewPagerAdapter(getResources(),
                    getSupportFragmentManager());
            viewPager.setAdapter(adapter2);
            viewPager.setSaveFromParentEnabled(false);
        }else if(MainActivity.level_id.equals("3")) {
            adapter3 = new Home3ViewPagerAdapter(getResources(),
                    getSupportFragmentManager());
            viewPager.setAdapter(adapter3);
            viewPager.setSaveFromParentEnabled(false);
        }else if(MainActivity.level_id.equals("4")) {
            adapter4 = new Home4ViewPagerAdapter(getResources(),
                    getSupportFragmentManager());
            viewPager.setAdapter(adapter4);
            viewPager.setSaveFromParentEnabled(false);
        }else if(MainActivity.level_id.equals("5")) {
            adapter5 = new Home5ViewPagerAdapter(getResources(),
                    getSupportFragmentManager());
            viewPager.setAdapter(adapter5);
            viewPager.setSaveFromParentEnabled(false);
        }
            else{
            adapter = new HomeViewPagerAdapter(getResources(),
                    getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setSaveFromParentEnabled(false);
        }

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tab chosen elsewhere through MainActivity.setselecttab is selected on open, so that
        // index must fall within the chosen adapter's page count.
        TabLayout.Tab tab = tabLayout.getTabAt(MainActivity.setselecttab);
        tab.select();
        // Levels 2, 4 and 5 use fixed tabs; level 3 and every other value use scrollable tabs.
        if (MainActivity.level_id.equals("2")){
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else  if (MainActivity.level_id.equals("3")){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else if (MainActivity.level_id.equals("4")){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else if (MainActivity.level_id.equals("5")){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }          else{
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Page swipes move the tab indicator, and the listener below moves the pager when a tab is
        // tapped, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        initViewPagerAdapter();
    }

    @Override
    protected void onDestroy() {
        // Comparing with this activity's own view keeps a newer instance's reference from being
        // wiped when an older one is destroyed.
        if (mapbhome == findViewById(R.id.apbhome)) {
            mapbhome = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The exit animation is set right after finish so the screen slides down instead
                // of using the default transition.
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViewPagerAdapter() {
    }

}
