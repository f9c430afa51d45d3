package com.belrivan.water2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivan.water2.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test (plain `mvn test` leaves it out): with the backend and
 * purifier stand-ins running and the phone on Wi-Fi, it starts SplashActivity as Android would,
 * follows each startActivity to the next screen, and prints each screen with its visible texts.
 * It stops on a screen that waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Rule
    public Servers servers = new Servers();

    @Test
    public void launch() throws Exception {
        Servers.joinWifi("purifier-net", "02:00:00:00:01:00");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        for (Intent next = waitForNextScreen(); next != null; next = waitForNextScreen()) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            print(screen);
        }
    }

    /** Lets the app run for up to 5 s of its time and the stand-ins' time, until it starts a screen. */
    private static Intent waitForNextScreen() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A screen of the system (the permission dialog) is not followed.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("   [" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
