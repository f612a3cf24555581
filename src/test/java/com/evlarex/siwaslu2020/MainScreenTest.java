/*
 * Tests MainActivity after login under Robolectric against StubServer: the home tab's news,
 * banners and stored candidates, the news detail, bottom navigation and back handling, the
 * floating button's input tabs per user level, and the profile, settings and manual screens. Most
 * tests start with loggedIn, which creates a user of a level, logs in through
 * TestSupport.loginToMain and waits until the home tab is filled and the level's menu is stored,
 * so later checks do not race a refresh. Expected values come from StubServer's tables and are
 * compared with what the app stored through SQLiteHelper or shows in its views. fragment, news and
 * title read the current tab, the news list and one row's title.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evlarex.siwaslu2020.Input.InputActivity;
import com.evlarex.siwaslu2020.adapter.PicassoImageLoadingService;
import com.evlarex.siwaslu2020.akun.ManualActivity;
import com.evlarex.siwaslu2020.akun.ProfileActivity;
import com.evlarex.siwaslu2020.akun.SettingAcount;
import com.evlarex.siwaslu2020.history.HistoryActivity;
import com.evlarex.siwaslu2020.home.BeritaDetail;
import com.evlarex.siwaslu2020.home.Home1Activity;
import com.evlarex.siwaslu2020.model.Banner;
import com.evlarex.siwaslu2020.model.Bupati;
import com.evlarex.siwaslu2020.model.Gubernur;
import com.evlarex.siwaslu2020.notif.NotifActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import siwaslu.stub.StubServer;
import ss.com.bannerslider.Slider;

/** The main screen after login: home tab, news detail, bottom navigation, FAB, settings and manual. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void afterLoginHomeShowsServersBannersAndNewsAndCandidatePhotosAreKept() {
        TestSupport.freshServer();
        MainActivity main = loggedIn("1");

        assertTrue(fragment(main) instanceof Home1Activity);
        // Rows 0 and 1 of the news list, each built freshly through the adapter.
        assertEquals("Pelatihan pengawas TPS digelar serentak", title(main, 0));
        assertEquals("Bawaslu ajak masyarakat awasi pemungutan suara", title(main, 1));
        // Banners stored locally must equal the server's banner links, in the same order.
        List<String> banners = new ArrayList<>();
        for (Banner b : new SQLiteHelper(main).getBannerAll()) {
            banners.add(b.getFoto());
        }
        List<String> served = new ArrayList<>();
        for (Map<String, String> r : StubServer.table("banner")) {
            served.add(r.get("link"));
        }
        assertEquals(served, banners);
        // The banner slider is set to load its images with Picasso.
        assertTrue(Slider.getImageLoadingService() instanceof PicassoImageLoadingService);

        // The candidates of the user's province and kabupaten are kept with their photos.
        SQLiteHelper db = new SQLiteHelper(main);
        // Gubernur rows for province "31" and Bupati rows for kabupaten "3171" are stored after
        // login; the test expects 3 and 2 of them.
        assertTrue(TestSupport.until(() -> db.getGubernurByProvinsi("31").size() == 3
                && db.getBupatiByKabupaten("3171").size() == 2));
        for (Gubernur g : db.getGubernurByProvinsi("31")) {
            // Each photo path must name a non-empty file; polled because the files may be written
            // after the rows, with the path as the failure message.
            assertTrue(g.getFoto(), TestSupport.until(() -> new File(g.getFoto()).length() > 0));
        }
        for (Bupati b : db.getBupatiByKabupaten("3171")) {
            assertTrue(b.getFoto(), TestSupport.until(() -> new File(b.getFoto()).length() > 0));
        }

        // The toolbar avatar shows the user's initials until a photo loads.
        assertEquals("BS", ((TextDrawable) ((ImageView) main.findViewById(R.id.ivprof)).getDrawable()).getText());
    }

    /** A full name with two spaces between its words keeps the user on the main screen. */
    @Test
    public void nameWithTwoSpacesStaysLoggedIn() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia");
        // Set on the server row after newUser and before login, so the app receives the name with
        // the double space.
        StubServer.user("budi").put("NamaLengkap", "Budi  Santoso");
        MainActivity main = TestSupport.loginToMain("budi", "rahasia");
        assertFalse(main.isFinishing());
    }

    @Test
    public void newsRowOpensItsDetail() {
        TestSupport.freshServer();
        MainActivity main = loggedIn("1");

        ListView lv = news(main);
        // performItemClick needs a row view, so the adapter builds one for position 1, the second
        // news item.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, lv.getItemIdAtPosition(1));
        Activity detail = TestSupport.open(TestSupport.nextStarted(main));

        assertTrue(detail instanceof BeritaDetail);
        assertEquals("Bawaslu ajak masyarakat awasi pemungutan suara",
                ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Pengawas mengajak warga ikut mengawasi pemungutan suara di TPS masing-masing.",
                ((TextView) detail.findViewById(R.id.tvDeskripsi)).getText().toString().trim());
        String date = ((TextView) detail.findViewById(R.id.tvTanggal)).getText().toString();
        // Only the end of the date text is checked, as what comes before it is not fixed by this
        // test.
        assertTrue(date, date.endsWith("20 Nov 2020 10:00 WIB"));
    }

    @Test
    public void bottomNavigationShowsEachTabAndBackShowsHint() {
        TestSupport.freshServer();
        MainActivity main = loggedIn("1");
        // Counts the server's menuakses rows of level "1", the number the local table must hold
        // after login.
        int menus = 0;
        for (Map<String, String> r : StubServer.table("menuakses")) {
            menus += r.get("level").equals("1") ? 1 : 0;
        }
        assertEquals(menus, new SQLiteHelper(main).getMenuAksesByLevel("1").size());

        // Items and expected fragment classes are paired by index; home comes last, so the loop
        // ends back on the home tab.
        int[] items = {R.id.menu_histori, R.id.menu_notifikasi, R.id.menu_setting, R.id.menu_home};
        Class<?>[] tabs = {HistoryActivity.class, NotifActivity.class, SettingAcount.class, Home1Activity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Class<?> tab = tabs[i];
            assertTrue(tab.getSimpleName(), TestSupport.until(() -> tab.isInstance(fragment(main))
                    && fragment(main).getView() != null));
            // mBottomNav is a static field of MainActivity, read directly for the selected item.
            assertEquals(items[i], MainActivity.mBottomNav.getSelectedItemId());
        }
        // The history tab lists the forms of the user's level from the server's menu.
        main.findViewById(R.id.menu_histori).performClick();
        assertTrue(TestSupport.until(() -> fragment(main) instanceof HistoryActivity && fragment(main).getView() != null));
        assertEquals(menus, ((ListView) fragment(main).getView().findViewById(R.id.lvSearchResult)).getCount());

        // The first back press shows the exit hint rather than leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.run(100);
        TextView hint = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Tap sekali lagi untuk tutup aplikasi.", hint.getText().toString());
        // Once the hint is gone, the next press shows it again instead of leaving the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(main).clearNextStartedActivities();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.run(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void fabOpensInputWithTheTabsOfTheUsersLevel() {
        TestSupport.freshServer();
        String[][] tabsByLevel = {
                {"FORM A.1", "FORM A.2", "FORM A.3", "FORM A.4", "A.5 PILGUB", "A.5 PILBUP/WALKOT"},
                {"FORM B.1", "FORM B.2"},
                {"FORM C.1", "C.2 PILGUB", "C.2 PILBUP/WALKOT"},
                {"PILGUB", "PILBUP/WALKOT"},
                {"PILGUB"},
        };
        // One login per level 1 to 5, each with a new user whose name carries the level.
        for (int level = 1; level <= 5; level++) {
            MainActivity main = loggedIn(Integer.toString(level));
            main.findViewById(R.id.fab).performClick();
            Activity input = TestSupport.open(TestSupport.nextStarted(main));

            assertTrue(input instanceof InputActivity);
            TabLayout tabs = input.findViewById(R.id.tabs);
            List<String> titles = new ArrayList<>();
            for (int t = 0; t < tabs.getTabCount(); t++) {
                titles.add(tabs.getTabAt(t).getText().toString());
            }
            // Titles are compared in order with row level - 1; for example, level 2 expects
            // exactly the two B forms.
            assertEquals("level " + level, Arrays.asList(tabsByLevel[level - 1]), titles);
            // Logged out again, so that the next level starts at the login screen.
            TestSupport.prefs(main).edit().clear().commit();
        }
    }

    @Test
    public void avatarAndSettingsRowsOpenProfileAndManual() {
        TestSupport.freshServer();
        MainActivity main = loggedIn("1");
        // The toolbar avatar opens the profile.
        main.findViewById(R.id.ivprof).performClick();
        assertTrue(TestSupport.open(TestSupport.nextStarted(main)) instanceof ProfileActivity);

        main.findViewById(R.id.menu_setting).performClick();
        // Polled because the settings tab's views exist only once its fragment has been created.
        assertTrue(TestSupport.until(() -> main.findViewById(R.id.tvProfil) != null));

        main.findViewById(R.id.tvProfil).performClick();
        assertTrue(TestSupport.open(TestSupport.nextStarted(main)) instanceof ProfileActivity);

        main.findViewById(R.id.tvBukuPanduan).performClick();
        Activity manual = TestSupport.open(TestSupport.nextStarted(main));
        assertTrue(manual instanceof ManualActivity);

        // Online: the guide page is requested in the web view, and "download" hands it to a browser.
        String page = shadowOf((WebView) manual.findViewById(R.id.webViewtoolbar)).getLastLoadedUrl();
        // Only the scheme is checked; the page itself is whatever the manual requests.
        assertTrue(page, page.startsWith("https://"));
        assertEquals(View.GONE, manual.findViewById(R.id.llnointernet).getVisibility());
        installBrowser();
        // Calls the menu handler directly with a fake item carrying the download id.
        manual.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        Intent browse = shadowOf(manual).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The browser intent carries exactly the page the web view loaded.
        assertEquals(page, browse.getDataString());
    }

    @Test
    public void manualShowsNoInternetWhenOffline() {
        TestSupport.freshServer();
        MainActivity main = loggedIn("1");
        main.findViewById(R.id.menu_setting).performClick();
        assertTrue(TestSupport.until(() -> main.findViewById(R.id.tvBukuPanduan) != null));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the click, so the manual opens with the network disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.findViewById(R.id.tvBukuPanduan).performClick();
        Activity manual = TestSupport.open(TestSupport.nextStarted(main));

        assertEquals(View.VISIBLE, manual.findViewById(R.id.llnointernet).getVisibility());
        // While offline no page is requested at all.
        assertNull(shadowOf((WebView) manual.findViewById(R.id.webViewtoolbar)).getLastLoadedUrl());
    }

    /**
     * Logs a new user of the level in, and waits until the home tab shows the server's news and
     * banners and the menu of that level is kept (so no late refresh of the home tab follows).
     */
    private static MainActivity loggedIn(String level) {
        // The level is appended to the username, so each level in one test gets its own account.
        TestSupport.newUser(level, "budi" + level, "rahasia");
        MainActivity main = TestSupport.loginToMain("budi" + level, "rahasia");
        // The home tab counts as filled once the news list holds as many rows as the server's
        // berita table, the banner slider is visible and the level's menu is stored locally.
        int served = StubServer.table("berita").size();
        assertTrue("home tab filled", TestSupport.until(() -> news(main) != null && news(main).getCount() == served
                && main.findViewById(R.id.sliderBanner).getVisibility() == View.VISIBLE
                && new SQLiteHelper(main).getMenuAksesByLevel(level).size() > 0));
        return main;
    }

    private static Fragment fragment(MainActivity main) {
        // The fragment currently in the container is the tab being shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ListView news(MainActivity main) {
        return (ListView) main.findViewById(R.id.lvBerita);
    }

    private static String title(MainActivity main, int row) {
        // A fresh row view from the adapter, so the title does not depend on which rows are on
        // screen.
        View v = news(main).getAdapter().getView(row, null, news(main));
        return ((TextView) v.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** A browser for https links, so that the manual's download action has somewhere to go. */
    private static void installBrowser() {
        // A browser component with no code behind it, registered with the package manager together
        // with a view filter for https.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
