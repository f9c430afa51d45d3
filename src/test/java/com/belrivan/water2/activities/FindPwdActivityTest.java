/*
 * Tests password recovery across two screens: FindPwdFirstActivity requests a code and signs in
 * with it, and FindPwdSecondActivity sets the new password. The success path reads the code the
 * backend issued, sets a password, and proves it by signing in again after clearing the user. The
 * failure path checks that a wrong code shows the backend's message, an empty code shows the
 * library's own error, and neither one starts the second screen.
 */
package com.belrivan.water2.activities;

import android.content.Intent;
import android.widget.EditText;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.water2.R;
import com.belrivan.water2.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    @Rule
    public Servers servers = new Servers();


    /**
     * Builds a new first screen and fills only the account field, leaving code and confirm to each
     * test.
     */
    private static FindPwdFirstActivity open(String account) {
        FindPwdFirstActivity first = Robolectric.buildActivity(FindPwdFirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_find_pwd_first_account)).setText(account);
        return first;
    }

    /**
     * Typing the code and confirming signs in with that code.
     */
    private static void codeLogin(FindPwdFirstActivity first, String code) {
        ((EditText) first.findViewById(R.id.et_find_pwd_first_auth_code)).setText(code);
        first.findViewById(R.id.tv_find_pwd_first_confirm).performClick();
    }

    @Test
    public void codeLoginThenANewPasswordGoesToTheEntryAndLoginTakesTheNewPassword() throws Exception {
        servers.backend.addUser("13700137000", "forgot1");
        FindPwdFirstActivity first = open("13700137000");
        first.findViewById(R.id.tv_find_pwd_first_obtain_auth_code).performClick();
        // Waiting for the success toast makes sure the backend has issued the code before it is
        // read.
        Servers.await(() -> first.getString(R.string.GetCodeSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // Settling lets the next confirm click through after ButterKnife's re-enable has run.
        Servers.settle();
        // lastAuthCode returns the code the backend issued for this account.
        codeLogin(first, servers.backend.lastAuthCode("13700137000"));

        Intent next = Servers.nextScreen();
        assertEquals(FindPwdSecondActivity.class.getName(), next.getComponent().getClassName());
        FindPwdSecondActivity second = Robolectric.buildActivity(FindPwdSecondActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.et_find_pwd_second_pwd_1)).setText("newpass1");
        ((EditText) second.findViewById(R.id.et_find_pwd_second_pwd_2)).setText("newpass1");
        second.findViewById(R.id.tv_find_pwd_second_confirm).performClick();
        // jumpToEntry: logged in now, with no device, so the device-list routing opens AddDevice.
        assertEquals(AddDeviceActivity.class.getName(), Servers.nextScreen().getComponent().getClassName());

        // With the stored user cleared, the sign-in that follows depends only on the new password.
        UserInfoStorage.clearUser(RuntimeEnvironment.getApplication());
        Servers.signIn("13700137000", "newpass1");
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessageAndAMissingCodeItsErrorWithoutTheSecondStep() throws Exception {
        servers.backend.addUser("13700137000", "forgot1");
        FindPwdFirstActivity first = open("13700137000");
        // A code the backend never issued; its rejection text comes back as the toast.
        codeLogin(first, "123456");
        Servers.await(() -> ShadowToast.showedToast("wrong auth code"));
        Servers.settle();
        // An empty code is refused locally with the NullCode string from the library's resources.
        codeLogin(first, "");
        assertEquals(first.getString(com.belrivan.library.xqopenlibrary.R.string.NullCode), ShadowToast.getTextOfLatestToast());
        // No activity start was recorded, so neither attempt reached FindPwdSecondActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
