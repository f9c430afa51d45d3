package com.belrivan.water2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.water2.activities.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.Backend;
import standin.Lan;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend and purifier stand-ins around each test, with fresh state: a new backend, and
 * a purifier of its own MAC so no state carries over from another test.
 */
public class Servers extends ExternalResource {
    private static int nextMac = 1;
    public Backend backend;
    public Lan lan;

    @Override
    protected void before() throws Throwable {
        // Frames only when the test moves the clock: the splash logo pulses forever, and a frame
        // that moves the clock itself would make idling the main looper endless. A view that waits
        // for its frame holds back the main looper's messages, so await moves the clock.
        ShadowChoreographer.setPaused(true);
        backend = new Backend(StandIns.BACKEND_PORT, "1.0", "http://server.example:2379/app.apk");
        backend.start();
        lan = new Lan(Integer.getInteger("xlw.search.port", 25100), StandIns.TCP_PORT,
                String.format("a0b0c0%06x", nextMac++));
        lan.start();
    }

    @Override
    protected void after() {
        settle();
        lan.close();
        backend.close();
    }

    /**
     * Runs the main looper until the condition holds, while the stand-ins answer on their threads;
     * the app's clock moves with the real one.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in 5 s");
    }

    /** Puts the phone on the Wi-Fi whose access point has this BSSID. */
    public static void joinWifi(String ssid, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Signs the account in through LoginActivity, as the user does; returns once the user is stored. */
    public static LoginActivity signIn(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.tv_login_confirm).performClick();
        await(() -> !TextUtils.isEmpty(UserInfoStorage.getToken(login)));
        return login;
    }

    /**
     * Lets static state settle before the sandbox resets: ButterKnife takes no click until its
     * re-enable has run on the main looper, and a loading dialog left showing would be dismissed
     * in the next test's sandbox.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoadingUtil.dismissLoading();
    }

    /** The next screen the app starts, skipping intents with no component (permission requests). */
    public static Intent nextScreen() throws Exception {
        Intent next;
        do {
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null);
        return next;
    }
}
