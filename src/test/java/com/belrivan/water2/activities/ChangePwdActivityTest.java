/*
 * Tests the change-password screen in two ways. Reached from the drawer after a real sign-in, a
 * matching new password is accepted by the backend and then works for signing in. Opened directly,
 * empty or differing entries only show their toast and no dialog appears.
 */
package com.belrivan.water2.activities;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    @Rule
    public Servers servers = new Servers();


    /** Signs in (no device, so the app opens AddDeviceActivity), taps the drawer entry; returns the screen it starts. */
    static Intent fromDrawer(String account, String password, int entry) throws Exception {
        // The account has no device, so sign-in leads to AddDeviceActivity, which hosts the drawer
        // whose entry is clicked.
        Servers.signIn(account, password);
        AddDeviceActivity home = Robolectric.buildActivity(AddDeviceActivity.class, Servers.nextScreen()).setup().get();
        home.findViewById(entry).performClick();
        // Returns the next started intent that has a component, skipping permission requests.
        return Servers.nextScreen();
    }

    @Test
    public void fromTheDrawerANewPasswordTwiceShowsTheSuccessDialogAndLoginTakesIt() throws Exception {
        servers.backend.addUser("13600136000", "oldpass1");
        Intent intent = fromDrawer("13600136000", "oldpass1", R.id.all_main_pwd_change);
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.change_pwd_new)).setText("newpass2");
        ((EditText) change.findViewById(R.id.change_pwd_new_2)).setText("newpass2");
        change.findViewById(R.id.tv_change_pwd_confirm).performClick();

        // The loading dialog comes first; the success dialog follows it.
        Servers.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_helper_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改密码成功!", ((TextView) dialog.findViewById(R.id.tv_dialog_helper_msg)).getText().toString());
        // With the stored user cleared, the sign-in below waits for a token, which comes only if
        // the backend accepts the new password.
        UserInfoStorage.clearUser(change);
        Servers.signIn("13600136000", "newpass2");
    }

    @Test
    public void anEmptyOrDifferingEntryShowsItsToastAndSendsNothing() throws Exception {
        // Built with no sign-in and no intent; the checks below fail before any request could go
        // out.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        change.findViewById(R.id.tv_change_pwd_confirm).performClick();
        // With both fields empty, the format error is the one shown.
        assertEquals(change.getString(R.string.SecretFormatErr), ShadowToast.getTextOfLatestToast());
        // Settling lets ButterKnife re-enable clicks, so that the second click is not swallowed.
        Servers.settle();
        ((EditText) change.findViewById(R.id.change_pwd_new)).setText("newpass2");
        ((EditText) change.findViewById(R.id.change_pwd_new_2)).setText("newpass3");
        change.findViewById(R.id.tv_change_pwd_confirm).performClick();
        // Two well-formed but different entries give the mismatch toast.
        assertEquals(change.getString(R.string.SecretSameErr), ShadowToast.getTextOfLatestToast());
        // No dialog appeared, neither loading nor result, so nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
