/*
 * Tests the device list screen and provides helpers that the other activity tests share.
 * signInWithDevices registers ACCOUNT and adds purifiers through the app's own Retrofit service.
 * row scrolls a RecyclerView until a holder exists, and refresh fires a SwipeRefreshLayout's
 * listener. Every test calls signInWithDevices before building MyDeviceActivity, so the backend
 * already has a user and devices. namesOnServer reads device names back from the server to check
 * renames and deletions.
 */
package com.belrivan.water2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.customViews.MyRecyclerView;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.AddDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.water2.MainActivity;
import com.belrivan.water2.R;
import com.belrivan.water2.Servers;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.Purifier;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceActivityTest {
    /**
     * Shared account: the message and feedback tests expect their backend data under this same
     * account.
     */
    public static final String ACCOUNT = "13800138001";
    @Rule
    public Servers servers = new Servers();

    /**
     * Signs a new user in (no device yet, so the app routes to AddDeviceActivity) and adds purifiers
     * through the app's own add call; the first is this test's purifier. Returns their MACs.
     */
    public static String[] signInWithDevices(Servers servers, int count) throws Exception {
        // The password set here must match the one used for sign-in on the next line.
        servers.backend.addUser(ACCOUNT, "secret1");
        Servers.signIn(ACCOUNT, "secret1");
        // A new account has no device, so the first screen after sign-in must be
        // AddDeviceActivity.
        assertEquals(AddDeviceActivity.class, startedClass(Servers.nextScreen()));
        String[] macs = new String[count];
        for (int i = 0; i < count; i++) {
            // Device 0 reuses the LAN purifier's MAC. The others replace its first character with
            // 'b', keep characters 1 to 9 and append the index as two hex digits, so index 10 ends
            // in "0a" and every MAC differs.
            macs[i] = i == 0 ? servers.lan.mac : String.format("b%s%02x", servers.lan.mac.substring(1, 10), i);
            // Status "0" is taken as a successful add; any other status fails the helper, and so
            // the calling test.
            assertEquals("0", RetrofitManager.createService(DeviceManagerService.class)
                    .addDevice(new AddDeviceRequestBean("", macs[i], "02:00:00:00:00:01")).execute().body().getStatus());
        }
        return macs;
    }

    public static Class<?> startedClass(Intent intent) throws ClassNotFoundException {
        // The Intent must name an explicit component, or getComponent() gives nothing to read a
        // class name from.
        return Class.forName(intent.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView rows, int position) throws Exception {
        // RecyclerView binds holders only for laid-out positions, so the row is scrolled into view
        // and its holder awaited before the view is returned. Scrolling to the last row is also
        // how the tests trigger paging.
        rows.scrollToPosition(position);
        Servers.await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void refresh(MyRecyclerView list) {
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection, so
        // this helper depends on that field name.
        SwipeRefreshLayout layout = list.findViewById(R.id.srlf_my_recycler_view_items);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    private static String[] namesOnServer() throws Exception {
        // Calls getDevicesList with "1" through the app's own service, so the names reflect what
        // the server stored rather than what the screen shows.
        List<BaseNetDeviceBean> devices = RetrofitManager.createService(DeviceManagerService.class)
                .getDevicesList("1").execute().body().getDevices();
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) names[i] = devices.get(i).getDeviceName();
        return names;
    }

    @Test
    public void listLoadsMoreExpandsShowsInfoAndChoosesADevice() throws Exception {
        // Eleven devices, one more than the first page of ten, so bringing row 9 into view loads
        // the eleventh.
        String[] macs = signInWithDevices(servers, 11);
        // macs[1] is taken offline, so the second row's info screen later shows offline and 0h.
        Purifier.of(macs[1]).setOnline(false);
        MyDeviceActivity activity = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        RecyclerView rows = ((MyRecyclerView) activity.findViewById(R.id.rv_my_device_devices)).getRvItems();
        Servers.await(() -> rows.getAdapter().getItemCount() == 10);

        row(rows, 9);
        Servers.await(() -> rows.getAdapter().getItemCount() == 11);

        View first = row(rows, 0);
        View info = first.findViewById(R.id.tv_my_device_item_check);
        // The info control's grandparent is the expandable panel, which starts GONE until the row
        // is expanded.
        assertEquals(View.GONE, ((View) info.getParent().getParent()).getVisibility());
        // Tapping the unchecked area expands the row. row(...) is fetched again inside each await
        // because rebinding can replace the item view.
        first.findViewById(R.id.all_my_device_item_not_checked).performClick();
        Servers.await(() -> row(rows, 0).findViewById(R.id.tv_my_device_item_check).isShown());
        String name = ((TextView) row(rows, 0).findViewById(R.id.all_my_device_item_name)).getText().toString();

        row(rows, 0).findViewById(R.id.tv_my_device_item_check).performClick();
        Activity deviceInfo = Robolectric.buildActivity(DeviceInfoActivity.class, Servers.nextScreen()).setup().get();
        assertEquals(name, text(deviceInfo, R.id.tv_device_info_device_name));
        assertEquals(deviceInfo.getString(R.string.online), text(deviceInfo, R.id.tv_device_info_online_status));
        // 1234h is the total work time expected for the online purifier.
        assertEquals("1234h", text(deviceInfo, R.id.tv_device_info_total_work_time));

        // Tapping the checked area collapses the row again.
        row(rows, 0).findViewById(R.id.all_my_device_item_checked).performClick();
        Servers.await(() -> !row(rows, 0).findViewById(R.id.tv_my_device_item_check).isShown());

        row(rows, 1).findViewById(R.id.all_my_device_item_not_checked).performClick();
        Servers.await(() -> row(rows, 1).findViewById(R.id.tv_my_device_item_choose).isShown());
        row(rows, 1).findViewById(R.id.tv_my_device_item_check).performClick();
        deviceInfo = Robolectric.buildActivity(DeviceInfoActivity.class, Servers.nextScreen()).setup().get();
        assertEquals(deviceInfo.getString(R.string.offline), text(deviceInfo, R.id.tv_device_info_online_status));
        assertEquals("0h", text(deviceInfo, R.id.tv_device_info_total_work_time));
        // Choosing the device returns to MainActivity and stores its MAC as the current device.
        row(rows, 1).findViewById(R.id.tv_my_device_item_choose).performClick();
        assertEquals(MainActivity.class, startedClass(Servers.nextScreen()));
        assertEquals(macs[1], LocalDeviceStorage.getMac());
    }

    @Test
    public void renamesADeviceOnTheServerAndDeletingTheLastOpensAddDevice() throws Exception {
        signInWithDevices(servers, 1);
        MyDeviceActivity activity = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        RecyclerView rows = ((MyRecyclerView) activity.findViewById(R.id.rv_my_device_devices)).getRvItems();
        Servers.await(() -> rows.getAdapter().getItemCount() == 1);

        // Tapping the name opens the rename dialog, which is found by its fragment tag
        // RenameDialog.
        row(rows, 0).findViewById(R.id.all_my_device_item_name_no_checked).performClick();
        Servers.await(() -> activity.getSupportFragmentManager().findFragmentByTag("RenameDialog") != null);
        DialogFragment rename = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RenameDialog");
        // In the form, child 0 is the name field and child 1 the confirm button.
        ViewGroup form = (ViewGroup) rename.getView();
        // The dialog's binding sets the confirm button's listener on its next frame.
        Servers.await(() -> form.getChildAt(1).hasOnClickListeners());
        ((EditText) form.getChildAt(0)).setText("Kitchen");
        form.getChildAt(1).performClick();
        // The dialog counts as dismissed once it is gone or no longer showing.
        Servers.await(() -> rename.getDialog() == null || !rename.getDialog().isShowing());
        // The server is checked before the row, which proves the rename was sent and not only
        // displayed.
        assertEquals("Kitchen", namesOnServer()[0]);
        Servers.await(() -> "Kitchen".equals(((TextView) row(rows, 0).findViewById(R.id.all_my_device_item_name_no_checked)).getText().toString()));

        row(rows, 0).findViewById(R.id.all_my_device_item_not_checked).performClick();
        // Expanding the only row reveals its delete control, tv_my_device_item_off.
        Servers.await(() -> row(rows, 0).findViewById(R.id.tv_my_device_item_off).isShown());
        row(rows, 0).findViewById(R.id.tv_my_device_item_off).performClick();
        // Once the dialog shows, the server must hold no devices.
        Servers.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, namesOnServer().length);
        Dialog disconnected = ShadowDialog.getLatestDialog();
        disconnected.findViewById(R.id.tv_dialog_helper_positive).performClick();
        // With no device left, the dialog's positive button routes to AddDeviceActivity.
        assertEquals(AddDeviceActivity.class, startedClass(Servers.nextScreen()));
    }

    @Test
    public void emptyListRefreshesToShowANewDeviceAndALostServerShowsFailure() throws Exception {
        signInWithDevices(servers, 0);
        // Only create() runs at first, so the loading view can be checked before the later
        // lifecycle steps and the first load result replace it.
        ActivityController<MyDeviceActivity> controller = Robolectric.buildActivity(MyDeviceActivity.class).create();
        MyRecyclerView list = controller.get().findViewById(R.id.rv_my_device_devices);
        assertEquals(View.VISIBLE, list.findViewById(R.id.arl_my_recycler_view_loading).getVisibility());
        // Runs the remaining lifecycle steps that setup() would run after create().
        controller.start().postCreate(null).resume().visible();
        Servers.await(() -> list.findViewById(R.id.arl_my_recycler_view_empty).isShown());

        // The device is added without the screen's knowledge, so only a refresh can reveal it.
        RetrofitManager.createService(DeviceManagerService.class)
                .addDevice(new AddDeviceRequestBean("", servers.lan.mac, "02:00:00:00:00:01")).execute();
        refresh(list);
        Servers.await(() -> list.findViewById(R.id.arl_my_recycler_view_items).isShown()
                && list.getRvItems().getAdapter().getItemCount() == 1);

        // Closing the backend makes the next refresh fail and show the load-failure view.
        servers.backend.close();
        refresh(list);
        Servers.await(() -> list.findViewById(R.id.arl_my_recycler_view_load_failure).isShown());
    }
}
