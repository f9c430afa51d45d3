/*
 * Drives the message screens in Robolectric against the servers held by the Servers rule. A
 * signed-in account with stored messages opens the main screen, follows the message badge into the
 * list, pages the list and opens one message's details. Sign-in, row lookup and pull-to-refresh
 * come from MyDeviceActivityTest's static helpers, so both files rely on the same ACCOUNT. Each
 * test builds its own account state with signInWithDevices before any screen starts.
 */
package com.belrivan.water2.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.customViews.MyRecyclerView;
import com.belrivan.library.xqopenlibrary.utils.UiUtil;
import com.belrivan.water2.MainActivity;
import com.belrivan.water2.R;
import com.belrivan.water2.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Purifier;

import static com.belrivan.water2.MainActivityBackendTest.storeFirstDevice;
import static com.belrivan.water2.activities.MyDeviceActivityTest.ACCOUNT;
import static com.belrivan.water2.activities.MyDeviceActivityTest.refresh;
import static com.belrivan.water2.activities.MyDeviceActivityTest.row;
import static com.belrivan.water2.activities.MyDeviceActivityTest.signInWithDevices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * The rule supplies the backend and LAN endpoints that the tests seed and inspect through
     * servers.backend and servers.lan.
     */
    @Rule
    public Servers servers = new Servers();

    /**
     * Casts without checking, so callers must pass a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The screen draws under the translucent status bar: its spacer is as high as the bar, and the title bar starts below it. */
    private static void assertTitleBarBelowStatusBar(Activity screen, int spacer, View titleBar) {
        // A zero height would let the spacer and offset checks pass trivially, so the bar must
        // first be reported as taller than nothing.
        int statusBar = UiUtil.getStatusBarHeight(screen);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, screen.findViewById(spacer).getHeight());
        int[] spacerAt = new int[2];
        int[] titleBarAt = new int[2];
        screen.findViewById(spacer).getLocationInWindow(spacerAt);
        titleBar.getLocationInWindow(titleBarAt);
        // Index 1 is the y coordinate in window space. For example, a spacer at y=0 and a 24px bar
        // put the title bar at y=24.
        assertEquals(spacerAt[1] + statusBar, titleBarAt[1]);
    }

    @Test
    public void badgeCountsUnreadListLoadsMoreAndADeviceMessageShowsItsFault() throws Exception {
        signInWithDevices(servers, 1);
        storeFirstDevice();
        // Ten messages are stored here. The list later counts 11 rows, one more than stored, after
        // the purifier's fault bits are set.
        for (int i = 0; i < 10; i++) servers.backend.addMessage(ACCOUNT, "Notice " + i, "Text " + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_main_massge_count);
        // Waits for both the badge count 10 and the tv_main_temp value 25, so the main screen's
        // loads are done before layout is measured.
        Servers.await(() -> badge.isShown() && "10".equals(text(badge))
                && "25".equals(text(main.findViewById(R.id.tv_main_temp))));
        // On the main screen the spacer is tv_state and the title bar is the parent of iv_main_zk.
        assertTitleBarBelowStatusBar(main, R.id.tv_state, (View) main.findViewById(R.id.iv_main_zk).getParent());
        // Faults are raised after the badge check and before the list is opened.
        Purifier.of(servers.lan.mac).setFaultBits(1);

        main.findViewById(R.id.arl_main_msg).performClick();
        // The click only records an Intent. Servers.nextScreen() hands that Intent to a new
        // controller, so the list starts as it would from the badge.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, Servers.nextScreen()).setup().get();
        RecyclerView rows = ((MyRecyclerView) list.findViewById(R.id.rv_message_list_messages)).getRvItems();
        Servers.await(() -> rows.getAdapter().getItemCount() == 10);
        assertTitleBarBelowStatusBar(list, R.id.tv_title_activity_state, list.findViewById(R.id.arl_title_activity_title));
        // Bringing row 9, the last of the first page, into view makes the list load its next page.
        row(rows, 9);
        Servers.await(() -> rows.getAdapter().getItemCount() == 11);

        row(rows, 0).findViewById(R.id.all_message_item_all).performClick();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, Servers.nextScreen()).setup().get();
        ViewGroup page = details.findViewById(R.id.all_msg_details_root);
        // Child 2 of the details root must show the text for fault 0, and child 0 the
        // device-malfunction heading. The await covers the detail load.
        Servers.await(() -> details.getString(R.string.malfunction_0).equals(text(page.getChildAt(2))));
        assertEquals(details.getString(R.string.device_malfunction), text(page.getChildAt(0)));
    }

    @Test
    public void noMessagesShowsTheEmptyViewUntilARefreshFindsOne() throws Exception {
        signInWithDevices(servers, 0);
        // Opened directly, with no Intent from the main screen.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        MyRecyclerView messages = list.findViewById(R.id.rv_message_list_messages);
        Servers.await(() -> messages.findViewById(R.id.arl_my_recycler_view_empty).isShown());

        servers.backend.addMessage(ACCOUNT, "Notice", "Text");
        // Fires the swipe listener directly instead of simulating a drag gesture.
        refresh(messages);
        Servers.await(() -> messages.getRvItems().getAdapter().getItemCount() == 1
                && messages.findViewById(R.id.arl_my_recycler_view_items).isShown());
    }
}
