/*
 * Tests the splash screen's start-up. It fetches a base URL from the backend port, stores it, and
 * opens LoginActivity after a one-second delay. The tests move the main looper's clock by hand
 * with idleFor to pass that delay. The last test replaces the backend with a one-off HttpServer
 * that answers in the JSON node shape the app reads, and checks answers that must not replace the
 * stored address.
 */
package com.belrivan.water2.activities;

import android.content.Intent;
import android.os.Looper;

import com.belrivan.water2.Servers;
import com.belrivan.water2.application.MyApplication;
import com.belrivan.water2.utils.LocalDeviceStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;

import standin.StandIns;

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

        // Nothing may start before the one-second delay has passed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClosedSplashStopsPulsingItsLogo() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Servers.await(() -> "http://server.example:2379/".equals(LocalDeviceStorage.getLastUrl()));
        // Closing the splash must cancel its repeating logo animation. After 3 s of idling, a next
        // scheduled time of zero means no task remains queued.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void anEmptyOrUnusableBaseUrlAnswerKeepsTheStoredAddress() throws Exception {
        // The backend is closed so its port is free for the config server below.
        servers.backend.close();
        // Retrofit takes no base URL whose path does not end in '/'.
        for (String answer : new String[]{"", "http://server.example:2379/wa2"}) {
            // Reset before each answer, so the test can see the known address survive.
            LocalDeviceStorage.saveLastUrl("http://server.example:2379/");
            HttpServer config = HttpServer.create(new InetSocketAddress("127.0.0.1", StandIns.BACKEND_PORT), 0);
            config.createContext("/", exchange -> {
                // The answer under test is placed in nodes[0].value of the reply.
                byte[] body = ("{\"action\":\"get\",\"node\":{\"dir\":true,\"nodes\":[{\"value\":\"" + answer
                        + "\"}]}}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            config.start();
            try {
                Robolectric.buildActivity(SplashActivity.class).setup();
                Servers.await(() -> !"http://api.example:2379".equals(MyApplication.getBaseUrl()));
                assertEquals("http://server.example:2379/", MyApplication.getBaseUrl());
                assertEquals("http://server.example:2379/", LocalDeviceStorage.getLastUrl());
            } finally {
                // Stopped with no delay so the next iteration can bind the same port.
                config.stop(0);
            }
        }
    }
}
