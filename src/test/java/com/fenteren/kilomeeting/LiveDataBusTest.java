/*
 * Checks two delivery rules of LiveDataBus on one key. A value posted before an observer
 * subscribes is not replayed to it. Twenty values posted from a background thread all reach the
 * observer in posting order.
 */
package com.fenteren.kilomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenteren.kilomeeting.ui.setting.SettingActivity;
import com.fenteren.kilomeeting.util.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    @Test
    public void observerHearsEveryLaterValueInOrderAndNoEarlierOne() throws Exception {
        TestBackend.freshInstall();
        // SettingActivity is started only to act as an active lifecycle owner for observe.
        SettingActivity owner = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LiveDataBus.get().with("stop_meeting", String.class).post("an earlier meeting");
        // The earlier post is run through the main looper before anyone observes, so it cannot
        // still be pending when the observer arrives.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> heard = new ArrayList<>();
        LiveDataBus.get().with("stop_meeting", String.class).observe(owner, heard::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());

        List<String> sent = new ArrayList<>();
        Thread burst = new Thread(() -> {
            for (int i = 0; i < 20; i++) {
                sent.add("m" + i);
                LiveDataBus.get().with("stop_meeting", String.class).post("m" + i);
            }
        });
        burst.start();
        // Joining the thread before idling queues all twenty posts first. A bus that kept only the
        // latest pending value would leave heard holding only m19.
        burst.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, heard);
    }
}
