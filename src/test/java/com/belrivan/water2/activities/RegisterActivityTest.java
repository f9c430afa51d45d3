/*
 * Tests registration through RegisterActivity. fill enters an account, requests a code, types the
 * code the backend recorded and two passwords, then taps confirm. Each test reads the outcome from
 * the latest dialog, the latest toast and UserInfoStorage. fill keeps the controller in screen so
 * a test can destroy the activity while the register answer is still pending.
 */
package com.belrivan.water2.activities;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.water2.R;
import com.belrivan.water2.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public Servers servers = new Servers();
    /**
     * Set by fill; holds the controller of the most recently built screen.
     */
    private ActivityController<RegisterActivity> screen;

    private RegisterActivity fill(String pwd1, String pwd2) throws Exception {
        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        ((EditText) register.findViewById(R.id.et_register_account)).setText("13900139000");
        register.findViewById(R.id.tv_register_obtain_auth_code).performClick();
        // The code must exist on the backend before it is read back, so the success toast is
        // awaited first.
        Servers.await(() -> register.getString(R.string.GetCodeSuccess).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.et_register_auth_code)).setText(servers.backend.lastAuthCode("13900139000"));
        ((EditText) register.findViewById(R.id.et_register_pwd_1)).setText(pwd1);
        ((EditText) register.findViewById(R.id.et_register_pwd_2)).setText(pwd2);
        // Returns right after the tap, leaving the register request pending for the caller to
        // await.
        register.findViewById(R.id.tv_register_confirm).performClick();
        return register;
    }

    @Test
    public void registeringWithTheSentCodeShowsTheDialogThenRoutesByDeviceList() throws Exception {
        RegisterActivity register = fill("secret1", "secret1");
        Servers.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(register.getString(R.string.RegistSuccess),
                ((TextView) dialog.findViewById(R.id.tv_dialog_helper_msg)).getText().toString());
        // A successful registration stores the account name.
        assertEquals("13900139000", UserInfoStorage.getAccountName(register));

        dialog.findViewById(R.id.tv_dialog_helper_positive).performClick();
        // The new account has no devices, so the dialog's positive button opens AddDeviceActivity.
        assertEquals(AddDeviceActivity.class.getName(), Servers.nextScreen().getComponent().getClassName());
    }

    @Test
    public void aScreenClosedBeforeTheAnswerShowsNoDialog() throws Exception {
        RegisterActivity register = fill("secret1", "secret1");
        // The screen is destroyed before the answer arrives. The stored token shows that the reply
        // was still handled, yet no dialog may appear for the closed screen.
        screen.destroy();
        Servers.await(() -> UserInfoStorage.getToken(register) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mismatchedPasswordsShowTheirToastAndRegisterNothing() throws Exception {
        RegisterActivity register = fill("secret1", "secret2");
        Servers.await(() -> register.getString(R.string.PassNotSame).equals(ShadowToast.getTextOfLatestToast()));
        // Mismatched passwords stop before any request is sent: no token is stored and no dialog
        // is shown.
        assertNull(UserInfoStorage.getToken(register));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
