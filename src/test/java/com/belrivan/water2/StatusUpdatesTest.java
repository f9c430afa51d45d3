/*
 * Checks how MainActivity takes outside updates: push messages handed straight to
 * MyPushIntentService.onMessage, and network changes fed in through
 * ConnectionChangeReceiver.checkNet. openMain signs a user in, adds this test's purifier to the
 * account, stores it as the current device and starts MainActivity. Each test first joins a Wi-Fi
 * other than the purifier's and then waits for the first status, temperature 25. Status pushes
 * start from the purifier's present status bytes with one byte replaced, and are sent as hex with
 * a timestamp. This lets the test show that a push newer than the stored time changes the screen
 * and an older one does not.
 */
package com.belrivan.water2;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.AddDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.water2.activities.MessageDetailsActivity;
import com.belrivan.water2.application.MyApplication;
import com.belrivan.water2.receiver.ConnectionChangeReceiver;
import com.belrivan.water2.services.MyPushIntentService;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Purifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (job 20) and network changes (job 21) reaching MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StatusUpdatesTest {
    /**
     * The Wi-Fi MAC stored with the device; the tests join "home" with another BSSID to be off the
     * purifier's network, and this one to be on it.
     */
    private static final String PURIFIER_WIFI = "02:00:00:00:0a:01";

    @Rule
    public Servers servers = new Servers();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // MainActivity stays subscribed to the app-wide event bus until it is destroyed.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void pushTokenIsStoredANotificationOpensItsMessageAndOnlyNewerStatusShows() throws Exception {
        // A push token exists before any sign-in, and the value stored for the user equals
        // MyApplication.pushToken.
        assertFalse(UserInfoStorage.getPushToken(app).isEmpty());
        assertEquals(MyApplication.pushToken, UserInfoStorage.getPushToken(app));

        Servers.joinWifi("home", "02:00:00:00:0b:01");
        openMain();
        TextView temperature = main.get().findViewById(R.id.tv_main_temp);
        Servers.await(() -> "25".equals(temperature.getText().toString()));

        // The backend keeps the message and returns its id, which the push below carries as
        // messageId.
        String id = servers.backend.addMessage("13800138002", "Filter", "Change filter 1");
        push("{\"body\":{\"custom\":\"notification\"},\"extra\":{\"title\":\"Filter\",\"content\":\"Change filter 1\","
                + "\"ticker\":\"New message\",\"messageId\":\"" + id + "\"}}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists the notifications that have been posted; this push's notification is
        // expected to be the first.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Filter", shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent starts the activity the notification targets:
        // MessageDetailsActivity, with the message id as an extra.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("messageId"));

        // Pushes are compared against LocalDeviceStorage.getTime. Here 60000 ms past it is newer
        // and shows 31, while newer - 1000 is older than the push just applied and leaves 31 in
        // place.
        long newer = LocalDeviceStorage.getTime() + 60000;
        pushStatus(31, newer);
        Servers.await(() -> "31".equals(temperature.getText().toString()));
        pushStatus(40, newer - 1000);
        assertEquals("31", temperature.getText().toString());
    }

    @Test
    public void networkChangeAsksTheBackendOffThePurifiersWifiAndSearchesTheLanOnItUntilTheScreenIsGone() throws Exception {
        Servers.joinWifi("home", "02:00:00:00:0b:01");
        openMain();
        View wave = main.get().findViewById(R.id.afwwb_main_wave);
        TextView temperature = main.get().findViewById(R.id.tv_main_temp);
        Servers.await(() -> "25".equals(temperature.getText().toString()) && wave.getVisibility() == View.VISIBLE);

        // Looks up the purifier that this test's local server answers for, by its MAC.
        Purifier purifier = Purifier.of(servers.lan.mac);
        // Applies a byte command to the purifier's state before the network change is reported.
        purifier.apply(new byte[]{0, 0, -1, -1, -1, -1, 0, 0});
        // checkNet is called directly with the activity instead of through a broadcast; off the
        // purifier's Wi-Fi the wave is expected to hide.
        new ConnectionChangeReceiver().checkNet(main.get());
        Servers.await(() -> wave.getVisibility() == View.GONE);

        // Joining PURIFIER_WIFI, the stored device's Wi-Fi MAC, puts the phone on the purifier's
        // network for the next checkNet, after which the wave shows again.
        Servers.joinWifi("purifier-net", PURIFIER_WIFI);
        purifier.apply(new byte[]{0, 1, -1, -1, -1, -1, 0, 0});
        new ConnectionChangeReceiver().checkNet(main.get());
        Servers.await(() -> wave.getVisibility() == View.VISIBLE);

        // A destroyed screen no longer hears of network changes.
        main.pause().stop().destroy();
        // Cleared so that closeMain does not destroy the same activity a second time.
        main = null;
        // Once destroyed, MainActivity has no network callback left registered with
        // ConnectivityManager.
        assertTrue(shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().isEmpty());
    }

    /** Signs in, adds the purifier to the account, makes it the current one and opens MainActivity. */
    private void openMain() throws Exception {
        servers.backend.addUser("13800138002", "secret1");
        Servers.signIn("13800138002", "secret1");
        // Login's routing (no purifier yet: AddDeviceActivity) clears the stored device; let it end first.
        Servers.await(() -> {
            // getNextStartedActivity removes each intent it returns, so this wait works through
            // permission requests (no component) until a real screen start comes up.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        BaseNetDeviceBean device = new BaseNetDeviceBean();
        // Registers the purifier through the app's Retrofit service and keeps only the device id
        // the backend returns.
        device.setDeviceId(RetrofitManager.createService(DeviceManagerService.class)
                .addDevice(new AddDeviceRequestBean("", servers.lan.mac, PURIFIER_WIFI)).execute().body().getDeviceId());
        device.setMacAddress(servers.lan.mac);
        device.setWifiMac(PURIFIER_WIFI);
        // Saved only after the routing above, which clears the stored device.
        LocalDeviceStorage.saveDevice(device);
        // No wait follows here; each test waits for its own first status.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A status push for the current purifier: its present state with another temperature. */
    private void pushStatus(int temperature, long time) {
        // Starts from the purifier's present status so that every other field matches what the
        // screen already shows.
        byte[] status = Purifier.of(servers.lan.mac).status();
        // Byte 9 holds the temperature; the screen shows it as decimal text, so 31 becomes "31".
        status[9] = (byte) temperature;
        StringBuilder hex = new StringBuilder();
        for (byte b : status) {
            // Masking to 0..255 turns -1 into "FF" rather than a sign-extended value, giving two
            // uppercase hex digits per byte.
            hex.append(String.format("%02X", b & 0xFF));
        }
        // Carries the status hex, the purifier's MAC, the online flag "Y" and the timestamp that
        // decides whether the push is newer.
        push("{\"body\":{\"custom\":\"status\"},\"extra\":{\"status\":\"" + hex + "\",\"mac\":\"" + servers.lan.mac
                + "\",\"isOnline\":\"Y\",\"timeStamp\":\"" + time + "\"}}");
    }

    private void push(String json) {
        // Hands the JSON to the service's onMessage in the "body" extra, as a delivered push would
        // arrive.
        new MyPushIntentService().onMessage(app, new Intent().putExtra("body", json));
    }
}
