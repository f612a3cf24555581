package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import siwaslu.stub.StubServer;

/** Shared steps of the tests: the stand-in server, waiting, and following screen changes. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server once and puts its data back to the seed. */
    public static void freshServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Lets the app run for about ms milliseconds: real time for the network, fake time for the looper. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 10) {
            step();
        }
    }

    /** Runs the app until cond holds, for at most ten seconds; returns whether it held. */
    public static boolean until(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) {
            if (cond.getAsBoolean()) {
                return true;
            }
            step();
        }
        return cond.getAsBoolean();
    }

    private static void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(activity.getClass().getSimpleName() + " started no activity", next[0]);
        return next[0];
    }

    /** Builds the activity that the intent names, as the system would start it. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
