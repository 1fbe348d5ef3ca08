package com.elnenia.currency.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elnenia.currency.R;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user starts it: the splash screen seeds the currency table on the first launch and
 * hands over to the main screen, whose menu and drawer open the other screens.
 */
final class UserFlow {

    static ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(1000);
        return next(splash, MainActivity.class);
    }

    static <T extends Activity> ActivityController<T> fromDrawer(MainActivity main, int itemId, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return next(main, screen);
    }

    /** Builds the screen that from has just started, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Lets the main looper run what is due within ms: delayed messages, layout passes. */
    static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
