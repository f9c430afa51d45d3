/*
 * Drives MainActivity under Robolectric while the phone is on the purifier's own Wi-Fi, so the
 * screen talks to the purifier that the Servers rule's Lan serves on the local network. openMain
 * always prepares a test in the same order. It joins the Wi-Fi, registers and signs in a user, and
 * waits out the routing to AddDeviceActivity. It then registers the purifier with the backend,
 * stores it as the current device, starts MainActivity and waits until the temperature reads 25.
 * The helpers read a view's text, the resource id its drawable was created from, and a dialog
 * fragment by tag, so assertions compare resource ids rather than pixels. closeMain destroys the
 * controller kept in main after each test.
 */
package com.belrivan.water2;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.AddDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.AddDeviceResponseBean;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.water2.activities.ErrorActivity;
import com.belrivan.water2.activities.FilterModuleActivity;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Purifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 12 and 13: MainActivity on the purifier's Wi-Fi, talking to the purifier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLanTest {
    /** The BSSID of the purifier's Wi-Fi: the phone is on it, and it is stored as the device's. */
    public static final String BSSID = "02:11:22:33:44:55";

    /**
     * Before each test the rule starts a new backend and a local purifier server with a MAC of its
     * own; afterwards it settles the main looper and closes both. Tests reach them through
     * servers.backend and servers.lan.
     */
    @Rule
    public Servers servers = new Servers();
    /**
     * Set by openMain, and still null if a test fails before MainActivity is built, which is why
     * closeMain checks it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.destroy();
        }
    }

    /**
     * A user signs in on the purifier's Wi-Fi and has the stand-in's purifier as the current device,
     * as connecting to it from the device list leaves it; then MainActivity opens and shows its status.
     */
    private MainActivity openMain() throws Exception {
        // The phone's active network is Wi-Fi with this BSSID, the same value stored below as the
        // device's Wi-Fi MAC.
        Servers.joinWifi("purifier-ap", BSSID);
        servers.backend.addUser("13800138010", "secret1");
        Servers.signIn("13800138010", "secret1");
        // nextScreen also takes that start off the recorded queue, so later nextScreen calls in a
        // test see only intents started after this point.
        Servers.nextScreen(); // no device yet: AddDeviceActivity, after the stored device was cleared
        // Registers the purifier under the signed-in user through the app's own Retrofit service;
        // the response carries the id and name that the stored device is given.
        AddDeviceResponseBean added = RetrofitManager.createService(DeviceManagerService.class)
                .addDevice(new AddDeviceRequestBean("", servers.lan.mac, BSSID)).execute().body();
        BaseNetDeviceBean device = new BaseNetDeviceBean();
        device.setMacAddress(servers.lan.mac);
        device.setWifiMac(BSSID);
        device.setDeviceId(added.getDeviceId());
        device.setDeviceName(added.getDeviceName());
        // Saved only after the login routing above has ended, because that routing clears the
        // stored device and would wipe an earlier save.
        LocalDeviceStorage.saveDevice(device);
        // setup runs the activity through its start-up lifecycle, after which it starts asking the
        // purifier for its status.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = main.get();
        // The purifier's first status shows 25, so once this wait returns the first status has
        // been drawn and the asserts that follow do not race it.
        Servers.await(() -> "25".equals(text(screen.findViewById(R.id.tv_main_temp))));
        return screen;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int image(View view) {
        // Returns the resource id the drawable was inflated from, so an assertion such as
        // R.mipmap.kaiguan_on checks which image is shown.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static DialogFragment dialog(MainActivity screen, String tag) {
        // Returns null until a fragment with this tag has been added; the cast assumes the tag
        // names a DialogFragment.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void showsTheLiveStatusAFaultAndThePurifierGone() throws Exception {
        MainActivity screen = openMain();
        // on, tank full (not making water), raw TDS 350, output TDS 20
        assertEquals(R.mipmap.kaiguan_on, image(screen.findViewById(R.id.iv_main_switch)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.afwwb_main_wave).getVisibility());
        assertEquals(R.mipmap.zhishui, image(screen.findViewById(R.id.iv_main_make_water)));
        assertEquals(R.mipmap.tds6, image(screen.findViewById(R.id.iv_main_tds)));
        assertEquals(R.mipmap.ctds2, image(screen.findViewById(R.id.iv_main_ctds)));

        // Sets bit 2 of the purifier's fault bits; the asserts below show this as the ErrorDialog
        // and then as the malfunction_2 text.
        Purifier.of(servers.lan.mac).setFaultBits(1 << 2);
        // Waits for both the fragment and its view, because the tag finds the fragment before its
        // view exists and clicking a null view would throw.
        Servers.await(() -> dialog(screen, "ErrorDialog") != null && dialog(screen, "ErrorDialog").getView() != null);
        dialog(screen, "ErrorDialog").getView().findViewById(R.id.tv_error_dialog_watch).performClick();
        // The click on the watch text starts ErrorActivity; its intent is replayed into a new
        // ErrorActivity so that the message can be read.
        Intent next = Servers.nextScreen();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        assertEquals(error.getString(R.string.malfunction_2), text(error.findViewById(R.id.tv_error_msg)));

        // Closing the local server mid-test leaves the purifier unreachable; the screen is then
        // expected to show the off image and hide the wave.
        servers.lan.close();
        Servers.await(() -> image(screen.findViewById(R.id.iv_main_switch)) == R.mipmap.kaiguan);
        assertEquals(View.GONE, screen.findViewById(R.id.afwwb_main_wave).getVisibility());
    }

    @Test
    public void powerAndWashGoOverTheLocalNetworkAndTheScreenFollowsTheStatus() throws Exception {
        MainActivity screen = openMain();
        // Turning the purifier off flips the switch image to kaiguan and makes arl_main_screen
        // visible.
        screen.findViewById(R.id.all_main_switch).performClick();
        Servers.await(() -> image(screen.findViewById(R.id.iv_main_switch)) == R.mipmap.kaiguan);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.arl_main_screen).getVisibility());

        // all_main_switch_2 turns the purifier back on: the overlay hides again and the make-water
        // image becomes zhishui_on.
        screen.findViewById(R.id.all_main_switch_2).performClick();
        Servers.await(() -> image(screen.findViewById(R.id.iv_main_switch)) == R.mipmap.kaiguan_on);
        assertEquals(View.GONE, screen.findViewById(R.id.arl_main_screen).getVisibility());
        assertEquals(R.mipmap.zhishui_on, image(screen.findViewById(R.id.iv_main_make_water)));

        // the wash runs 18 s on the purifier; washing off again ends it at once
        screen.findViewById(R.id.all_main_wash).performClick();
        // Both the wash image and the WashDialog are checked in one wait, since they may change on
        // different passes of the main looper.
        Servers.await(() -> image(screen.findViewById(R.id.iv_main_wash)) == R.mipmap.chongxi_on
                && dialog(screen, "WashDialog") != null);
        // The dialog's "time" argument carries the wash length the purifier reports, 18 seconds.
        assertEquals(18, dialog(screen, "WashDialog").getArguments().getInt("time"));
        screen.findViewById(R.id.all_main_wash).performClick();
        // The second click on the same control ends the wash: the image reverts to chongxi and the
        // dialog fragment is removed.
        Servers.await(() -> image(screen.findViewById(R.id.iv_main_wash)) == R.mipmap.chongxi
                && dialog(screen, "WashDialog") == null);
    }

    @Test
    public void filterShowsItsLifeAndResetsOverTheLocalNetwork() throws Exception {
        MainActivity screen = openMain();
        // The first filter row opens FilterModuleActivity, which is built here from the intent it
        // started.
        screen.findViewById(R.id.arl_main_lx1).performClick();
        FilterModuleActivity filter = Robolectric.buildActivity(FilterModuleActivity.class, Servers.nextScreen()).setup().get();
        // filter 1 has worked 500 of its 2000 hours
        assertEquals("75%", text(filter.findViewById(R.id.tv_filter_module_num)));
        assertEquals(R.mipmap.lx_big, image(filter.findViewById(R.id.iv_filter_module_filter)));
        // The bar's width before the reset is kept, so the test can show the reset widening it
        // without depending on a pixel scale.
        int bar = filter.findViewById(R.id.tv_filter_percentage).getLayoutParams().width;

        filter.findViewById(R.id.tv_filter_module_reset).performClick();
        // Robolectric records the latest shown Dialog; right after the click that is the
        // confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(filter.getString(R.string.confirmReset), text(confirm.findViewById(R.id.tv_dialog_helper_msg)));
        confirm.findViewById(R.id.tv_dialog_helper_positive).performClick();
        // The reset answer comes back asynchronously, so a new latest dialog is the sign that the
        // result replaced the confirmation.
        Servers.await(() -> ShadowDialog.getLatestDialog() != confirm);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(filter.getString(R.string.resetSucceed), text(done.findViewById(R.id.tv_dialog_helper_msg)));
        // After the reset no hours are used out of 2000, which shows as "100%".
        assertEquals("100%", text(filter.findViewById(R.id.tv_filter_module_num)));
        assertTrue(filter.findViewById(R.id.tv_filter_percentage).getLayoutParams().width > bar);
    }
}
