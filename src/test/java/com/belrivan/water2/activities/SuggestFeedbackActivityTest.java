/*
 * Tests SuggestFeedbackActivity: tapping confirm with empty text sends nothing and opens no
 * dialog, and typed text reaches the backend's feedback list tagged with the signed-in ACCOUNT.
 */
package com.belrivan.water2.activities;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.belrivan.water2.R;
import com.belrivan.water2.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static com.belrivan.water2.activities.MyDeviceActivityTest.ACCOUNT;
import static com.belrivan.water2.activities.MyDeviceActivityTest.signInWithDevices;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestFeedbackActivityTest {
    @Rule
    public Servers servers = new Servers();

    @Test
    public void feedbackReachesTheBackendAndEmptyTextSendsNothing() throws Exception {
        // Zero devices are enough, because the screen only needs a signed-in account.
        signInWithDevices(servers, 0);
        SuggestFeedbackActivity activity = Robolectric.buildActivity(SuggestFeedbackActivity.class).setup().get();
        // Kept for comparison: a new dialog would be a different instance.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.tv_suggest_confirm).performClick();
        // 500 ms of main-looper time lets any delayed reaction to the empty tap run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(servers.backend.feedback().isEmpty());

        ((EditText) activity.findViewById(R.id.et_suggest_content)).setText("More filters please");
        activity.findViewById(R.id.tv_suggest_confirm).performClick();
        // The backend records each entry as the account, a colon and the text, and exactly one
        // entry is expected.
        Servers.await(() -> servers.backend.feedback().equals(
                Collections.singletonList(ACCOUNT + ": More filters please")));
    }
}
