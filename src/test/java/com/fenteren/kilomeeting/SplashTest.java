/*
 * With no stored login, the splash screen shows the app version and, within 1.5 seconds of looper
 * time, opens MainActivity and finishes. MainActivity opened from that intent shows the account
 * and third-party login forms and hides the user panel.
 */
package com.fenteren.kilomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenteren.kilomeeting.ui.SplashActivity;
import com.fenteren.kilomeeting.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashShowsVersionThenOpensLoginForms() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView version = splash.get().findViewById(R.id.tv_version);
        assertEquals("版本号：1.0.0", version.getText().toString());

        // Advances the main looper's clock by 1500 ms, so the splash's delayed hand-over runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity is built from the intent the splash started, so it gets any extras the
        // splash added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_account_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_third_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_user).getVisibility());
    }
}
