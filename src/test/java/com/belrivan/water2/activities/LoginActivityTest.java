package com.belrivan.water2.activities;

import android.content.Intent;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.water2.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Servers servers = new Servers();

    @Test
    public void passwordLoginStoresTheUserAndWithNoDeviceOpensAddDevice() throws Exception {
        servers.backend.addUser("13800138000", "secret1");
        Servers.signIn("13800138000", "secret1");

        assertEquals("13800138000", UserInfoStorage.getAccountName(RuntimeEnvironment.getApplication()));
        Intent next;
        do {
            Servers.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
    }
}
