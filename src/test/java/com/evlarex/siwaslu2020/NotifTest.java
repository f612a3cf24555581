/*
 * Robolectric tests for push messages and the notification tab. Each test resets the stub server,
 * logs a user in, and feeds data messages straight into the messaging service through push. The
 * checks read the results in three places: notifications posted to the shadow NotificationManager,
 * rows in the SQLite store, and the list in MainActivity's notification tab. openList reaches that
 * list through the bottom bar, titles reads its rows back through the adapter, and pullDown drives
 * a refresh by touch. Tests that reopen screens rebuild the intent a tap would send from the
 * PendingIntent saved in a posted notification.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evlarex.siwaslu2020.home.Home1Activity;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Notif;
import com.evlarex.siwaslu2020.notif.NotifActivity;
import com.evlarex.siwaslu2020.notifikasi.FirebaseIDService;
import com.evlarex.siwaslu2020.notifikasi.MyFirebaseMEssagingService;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J18 notification list, J19 receiving a push message. */
@RunWith(RobolectricTestRunner.class)
public class NotifTest {

    @Test
    public void pushIsPostedAndStored() throws Exception {
        TestSupport.freshServer();
        loggedIn();
        push("Rapat", "Rapat pengawas jam 10");

        // One message must give exactly one posted notification, whose title and text come from
        // the post_title and post_msg data keys.
        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Rapat", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rapat pengawas jam 10", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The tap target is read from the PendingIntent's saved intent, so it is checked without
        // sending it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // A new SQLiteHelper reads the database the service wrote, and the message must be there
        // as one row with its text as the description.
        List<Notif> rows = new SQLiteHelper(RuntimeEnvironment.getApplication()).getNotif();
        assertEquals(1, rows.size());
        assertEquals("Rapat pengawas jam 10", rows.get(0).getDeskripsi());

        // A new token subscribes to the app's topic again.
        List<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        // The service is created through Robolectric so it has a context, and the callback is then
        // called directly, as a token change would call it.
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        List<String> after = FirebaseMessaging.getInstance().getSubscribedTopics();
        // The topics are captured before the refresh, and subList(topics.size(), after.size()) is
        // only what onTokenRefresh added; that tail must be exactly the one topic.
        assertEquals(Arrays.asList("siwaslu2020"), after.subList(topics.size(), after.size()));
    }

    @Test
    public void tapOnPushOpensNotificationTab() throws Exception {
        TestSupport.freshServer();
        loggedIn();
        push("Rapat", "Rapat pengawas jam 10");
        Notification n = shadowOf(notificationManager()).getAllNotifications().get(0);
        // TestSupport.open starts whatever the notification's saved intent names, and the cast
        // requires that to be MainActivity.
        MainActivity main = (MainActivity) TestSupport.open(shadowOf(n.contentIntent).getSavedIntent());
        // The list exists only once the fragment is attached, so the test waits for it before
        // inspecting the container.
        assertTrue(TestSupport.until(() -> main.findViewById(R.id.lvSearchResult) != null));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotifActivity);
        assertEquals(Arrays.asList("Rapat"), titles(main.findViewById(R.id.lvSearchResult)));
        // The bottom bar must also mark the notification item as selected.
        assertEquals(R.id.menu_notifikasi, MainActivity.mBottomNav.getSelectedItemId());
        // A later ordinary start opens the home tab again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Home1Activity);
        // Each of two notifications still opens after the other one was tapped.
        push("Apel", "Apel pagi jam 7");
        // PendingIntent.send throws CanceledException for a cancelled intent, and the throws
        // clause turns that into a failure, so both notifications must still be live after the
        // first one's screen was opened.
        for (Notification each : shadowOf(notificationManager()).getAllNotifications()) {
            each.contentIntent.send();
        }
    }

    @Test
    public void logoutMessageLogsOut() {
        TestSupport.freshServer();
        MainActivity main = loggedIn();
        // The checks below show that a message titled "Logout" ends the session.
        push("Logout", "Sesi anda berakhir");

        // The default of true makes a missing flag fail, so the value stored under the key from
        // Utils.encryption must be false.
        assertFalse(TestSupport.prefs(RuntimeEnvironment.getApplication()).getBoolean(Utils.encryption("isLogin"), true));
        Notification n = shadowOf(notificationManager()).getAllNotifications().get(0);
        // The notification for the logout message leads to LoginRegisterActivity, not to
        // MainActivity.
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The notification tab now sends the user to the login screen, leaving nothing behind it.
        openList(main);
        Intent login = TestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the two task flags are masked out and compared, so other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // So does the launcher.
        TestSupport.launchToLogin();
    }

    @Test
    public void listNewestFirstRefreshesAndOpensDialog() {
        TestSupport.freshServer();
        MainActivity main = loggedIn();
        push("Pertama", "Isi pertama");
        // The two pushes are sent in order, and the list must show the later one first.
        push("Kedua", "Isi kedua");
        ListView list = openList(main);
        assertEquals(Arrays.asList("Kedua", "Pertama"), titles(list));
        // With rows present, the empty-list panel must not be visible.
        assertFalse(main.findViewById(R.id.rlnonotifikasi).getVisibility() == View.VISIBLE);

        // The third message arrives after the list was built, so it can only appear through the
        // refresh.
        push("Ketiga", "Isi ketiga");
        pullDown(main.findViewById(R.id.swipeRefreshLayout));
        assertTrue(TestSupport.until(() -> titles(list).equals(Arrays.asList("Ketiga", "Kedua", "Pertama"))));

        // In newest-first order position 1 is "Kedua". The adapter's own view is passed so the
        // click goes through the item listener.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Kedua", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Isi kedua", ((TextView) dialog.findViewById(R.id.tvDeskripsi)).getText().toString());
        // The dialog's time must equal characters 10 to 15 of that item's date string, as
        // substring(10, 16) takes them.
        String time = ((Notif) list.getAdapter().getItem(1)).getTanggal().substring(10, 16);
        assertEquals(time, ((TextView) dialog.findViewById(R.id.tvTime)).getText().toString());
        dialog.findViewById(R.id.llok).performClick();
        assertFalse(dialog.isShowing());

        // A notification without a title still gets its row.
        push("", "Isi tanpa judul");
        pullDown(main.findViewById(R.id.swipeRefreshLayout));
        // The wait is on the count, not on the titles, since the new title is empty. Being newest
        // it sits at position 0, and getView must still build that row.
        assertTrue(TestSupport.until(() -> titles(list).size() == 4));
        assertNotNull(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void emptyListShowsNoNotificationPanel() {
        TestSupport.freshServer();
        MainActivity main = loggedIn();
        ListView list = openList(main);
        assertEquals(0, list.getCount());
        // An empty list must show the rlnonotifikasi panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlnonotifikasi).getVisibility());
    }

    private static MainActivity loggedIn() {
        // Every test here uses this same user and logs in through the launcher to MainActivity,
        // which is returned.
        TestSupport.newUser("1", "budi", "rahasia");
        return TestSupport.loginToMain("budi", "rahasia");
    }

    /** Delivers a data message to the app's messaging service. */
    private static void push(String title, String msg) {
        // Only the data payload is set, under the post_title and post_msg keys; "to" is the
        // builder's required recipient.
        RemoteMessage m = new RemoteMessage.Builder("to").addData("post_title", title).addData("post_msg", msg).build();
        // Each message gets its own newly created service instance.
        Robolectric.buildService(MyFirebaseMEssagingService.class).create().get().onMessageReceived(m);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification tab of the bottom bar and returns the list it shows. */
    private static ListView openList(MainActivity main) {
        main.findViewById(R.id.menu_notifikasi).performClick();
        assertTrue(TestSupport.until(() -> main.findViewById(R.id.lvSearchResult) != null));
        return main.findViewById(R.id.lvSearchResult);
    }

    private static List<String> titles(ListView list) {
        List<String> t = new ArrayList<>();
        // Titles are read from the adapter's items rather than from row views, so no layout or
        // drawing is needed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            t.add(((Notif) list.getAdapter().getItem(i)).getTittle());
        }
        return t;
    }

    /** Drags a finger down the view, as a pull to refresh. */
    private static void pullDown(SwipeRefreshLayout v) {
        // All events share one down time t, and each move's event time is t + y, so time advances
        // with the finger.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // From y 30 to 1190 in steps of 20 there are 59 moves after the touch at 10, then the lift
        // at 1200.
        for (int y = 30; y <= 1200; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // The spinner's view animation ends only on drawn frames, which are not drawn here, so its
        // end is called as a frame would: it calls the refresh listener when the pull armed it.
        try {
            Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            end.setAccessible(true);
            ((Animation.AnimationListener) end.get(v)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure with the reflection error as its
            // cause.
            throw new AssertionError(e);
        }
        TestSupport.run(100);
    }
}
