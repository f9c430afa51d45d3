package com.belrivan.water2.activities;

import android.content.Intent;
import android.os.Looper;

import com.belrivan.water2.Servers;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public Servers servers = new Servers();

    @Test
    public void withNothingStoredFetchesTheBaseUrlThenOpensLoginAfterOneSecond() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Servers.await(() -> "http://server.example:2379/".equals(LocalDeviceStorage.getLastUrl()));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
