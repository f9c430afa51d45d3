/*
 * Tests LoginActivity against the backend from the Servers rule. A successful sign-in on Wi-Fi is
 * checked on the backend side (phone model, network type and push token) and on the app side
 * (stored account, and routing to AddDeviceActivity because the account has no device). Failures
 * are run one after another on a single screen through submit. submit resets the toast record,
 * clicks confirm and waits for a toast. The imported R is the library's, so the error strings
 * compared are its own.
 */
package com.belrivan.water2.activities;

import android.os.Build;
import android.os.Looper;
import android.widget.EditText;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.water2.Servers;
import com.belrivan.water2.application.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Servers servers = new Servers();

    /** Fills the fields and clicks confirm; returns the latest toast once one shows. */
    private static String submit(LoginActivity login, String account, String password) throws Exception {
        // Resetting first means the wait below passes only on a toast from this submission, not on
        // one left by an earlier call.
        ShadowToast.reset();
        ((EditText) login.findViewById(com.belrivan.water2.R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(com.belrivan.water2.R.id.et_login_pwd)).setText(password);
        login.findViewById(com.belrivan.water2.R.id.tv_login_confirm).performClick();
        Servers.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // ButterKnife lets the next click through once the main looper has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginStoresTheUserSendsThePushTokenAndPhoneInfoAndWithNoDeviceOpensAddDevice() throws Exception {
        servers.backend.addUser("13800138000", "secret1");
        // Joining Wi-Fi is what makes the phone info report "WIFI" as its network.
        Servers.joinWifi("home", "a0:b0:c0:00:00:01");
        Servers.signIn("13800138000", "secret1");
        // The app sends Build.MODEL as deviceModel, and the backend records it against the
        // account.
        assertEquals(Build.MODEL, servers.backend.phoneInfo("13800138000").get("deviceModel"));
        assertEquals("WIFI", servers.backend.phoneInfo("13800138000").get("network"));

        assertEquals("13800138000", UserInfoStorage.getAccountName(RuntimeEnvironment.getApplication()));
        // The push token is set before login, and the backend holds the same value for the user.
        assertNotNull(MyApplication.pushToken);
        assertEquals(MyApplication.pushToken, servers.backend.pushToken("13800138000"));
        assertEquals(AddDeviceActivity.class.getName(), Servers.nextScreen().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessageAndAnEmptyOrInvalidFieldItsError() throws Exception {
        servers.backend.addUser("13800138000", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        submit(login, "13800138000", "secret2");
        // showedToast looks through the toasts recorded since the reset, so it finds the backend's
        // message even if another toast came after it.
        assertTrue(ShadowToast.showedToast("wrong password"));
        // An empty account gives NullAcount, and a 5-digit account fails the account format check.
        assertEquals(login.getString(R.string.NullAcount), submit(login, "", "secret1"));
        assertEquals(login.getString(R.string.ErrorAcountFormat), submit(login, "12345", "secret1"));
        // An empty password gives NullPass, and "abc" fails the password format check.
        assertEquals(login.getString(R.string.NullPass), submit(login, "13800138000", ""));
        assertEquals(login.getString(R.string.ErrorPassFormat), submit(login, "13800138000", "abc"));
        // None of the attempts stored a token.
        assertNull(UserInfoStorage.getToken(login));
    }
}
