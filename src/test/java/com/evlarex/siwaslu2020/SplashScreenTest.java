/*
 * Checks where SplashScreen sends the user. A fresh install must open LoginActivity. With a stored
 * Pengguna row and preferences holding the encrypted user_id and a true login flag, it must open
 * MainActivity.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void freshInstallOpensLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With no login flag in preferences, the splash screen starts LoginActivity.
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserOpensMain() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A local user row with id 7 and an md5 password hash is written for the preferences below
        // to refer to.
        new SQLiteHelper(ctx).addPengguna(new Pengguna(7, "1", "Bawaslu", "Budi Santoso", "", "0811", "budi@example.com",
                "", "", "L", "budi", Utils.md5("rahasia"), "", "", "31", "DKI JAKARTA", "3171", "JAKARTA SELATAN",
                "317101", "KEBAYORAN BARU", "3171011001", "SELONG", "001", "1", "0", "", "", ""));
        // The user_id value and the isLogin key go through Utils.encryption so they match what the
        // app reads; commit makes them visible before the splash screen starts.
        ctx.getSharedPreferences(ctx.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString("user_id", Utils.encryption("7"))
                .putBoolean(Utils.encryption("isLogin"), true)
                .commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
