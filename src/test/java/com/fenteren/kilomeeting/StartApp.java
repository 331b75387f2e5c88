/*
 * Starts the app as a launcher would: the splash is created, its hand-over runs, and whatever
 * activity it starts is created next. The MQTT service the app started is then run until
 * connected, and pending requests are allowed to finish. Visible text on each screen is printed,
 * and the final screen is drawn into a PNG. Native graphics mode and the fixed screen qualifiers
 * make the drawing real pixels at a known size.
 */
package com.fenteren.kilomeeting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenteren.kilomeeting.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the app on its host, Robolectric,
 * as the launcher does (with the MQTT service the app starts), lets the splash hand over, prints
 * what the screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the splash's intent rather than being fixed, so this follows
        // whatever screen the splash actually opens.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // startMqttService takes the next service intent the app started and waits until
        // MqttManager reports a connection. settle then waits until OkGo has no call running or
        // queued and idles the looper, so the printout and picture show the answers.
        TestBackend.startMqttService();
        TestBackend.settle();
        print(main);

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp-xhdpi
        // screen set on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The output folder can be set with the app.out.dir system property, and defaults to
        // "target".
        File png = new File(System.getProperty("app.out.dir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The test fails if the PNG cannot be written; PNG is lossless, so the quality of 100
            // has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen saved: " + png);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints a view and then its children with the same indent, so the output is a flat list in
     * drawing order. Any view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is printed if present; otherwise the hint is printed in brackets, e.g. an empty
            // field with hint "Phone" prints "[Phone]". A view with neither prints nothing.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
