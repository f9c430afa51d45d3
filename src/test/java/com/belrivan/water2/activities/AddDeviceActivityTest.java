/*
 * Walks the add-device flow as a user would, signed in on the Wi-Fi the purifier is to join. The
 * path runs from AddDeviceActivity to ConnectWifiActivity, where the Wi-Fi password is typed, then
 * to ScanDeviceActivity until the purifier answers and the backend adds it. From there it goes to
 * DeviceListActivity, where the purifier is chosen and connected. Each screen is built from the
 * intent the one before it started, taken with nextScreen. The test ends by checking that both the
 * stored current device and the backend's device list hold the purifier's MAC and the joined
 * BSSID.
 */
package com.belrivan.water2.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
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

import java.util.List;

import static com.belrivan.water2.MainActivityLanTest.BSSID;
import static com.belrivan.water2.Servers.nextScreen;
import static org.junit.Assert.assertEquals;

/** Job 8: adding a purifier by smart-config, on the Wi-Fi the purifier is to join. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {
    @Rule
    public Servers servers = new Servers();

    @Test
    public void smartConfigAddsThePurifierToTheUsersDevicesAndOpensIt() throws Exception {
        // The BSSID joined here becomes the device's Wi-Fi MAC on the backend, which is checked at
        // the end.
        Servers.joinWifi("purifier-ap", BSSID);
        servers.backend.addUser("13800138020", "secret1");
        Servers.signIn("13800138020", "secret1");
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, nextScreen()).setup().get();
        add.findViewById(R.id.iv_add_add).performClick();

        ConnectWifiActivity wifi = Robolectric.buildActivity(ConnectWifiActivity.class, nextScreen()).setup().get();
        // The SSID field is already filled from the connected Wi-Fi, so only the password is
        // typed.
        assertEquals("purifier-ap", ((EditText) wifi.findViewById(R.id.et_connect_wifi_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_connect_wifi_pwd)).setText("wifi-secret");
        wifi.findViewById(R.id.tv_connect_wifi_confirm).performClick();

        // The controller is kept so that the scan screen can be destroyed once it has moved on.
        ActivityController<ScanDeviceActivity> scan = Robolectric.buildActivity(ScanDeviceActivity.class, nextScreen()).setup();
        Intent next = nextScreen(); // the purifier answered smartok and the backend added it
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        scan.pause().stop().destroy();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, next).setup().get();
        // The device rows arrive from the backend asynchronously, so the test waits for the
        // unchecked row to exist before clicking it.
        Servers.await(() -> list.findViewById(R.id.all_device_item_not_checked) != null);
        list.findViewById(R.id.all_device_item_not_checked).performClick();
        // Selecting the row reveals its connect control; isShown also requires every parent to be
        // visible.
        Servers.await(() -> list.findViewById(R.id.tv_device_item_connect).isShown());
        list.findViewById(R.id.tv_device_item_connect).performClick();

        Dialog connected = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.connectSucceed),
                ((TextView) connected.findViewById(R.id.tv_dialog_helper_msg)).getText().toString());
        connected.findViewById(R.id.tv_dialog_helper_positive).performClick();
        // Confirming the success dialog opens MainActivity.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // The purifier's MAC is now stored as the current device.
        assertEquals(servers.lan.mac, LocalDeviceStorage.getMac());
        // Reads the account's devices back through the app's Retrofit service; a single entry
        // shows the purifier was added exactly once.
        List<BaseNetDeviceBean> devices = RetrofitManager.createService(DeviceManagerService.class)
                .getDevicesList("1").execute().body().getDevices();
        assertEquals(1, devices.size());
        assertEquals(servers.lan.mac, devices.get(0).getMacAddress());
        assertEquals(BSSID, devices.get(0).getWifiMac());
    }
}
