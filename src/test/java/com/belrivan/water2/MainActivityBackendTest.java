/*
 * Drives MainActivity against the backend while the phone is off the purifier's Wi-Fi. openMain
 * signs in with one device, makes it current and builds the screen, and each test then compares
 * the screen's images and texts with the purifier's state. A command clicked on the screen is
 * first checked on the purifier's status array. pushStatus then hands the new status to
 * MyPushIntentService as a push, and the test waits for the screen to follow.
 */
package com.belrivan.water2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.water2.activities.FilterModuleActivity;
import com.belrivan.water2.services.MyPushIntentService;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import standin.Purifier;

import static com.belrivan.water2.activities.MyDeviceActivityTest.signInWithDevices;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity with the phone off the purifier's Wi-Fi: status and control go through the backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBackendTest {
    @Rule
    public Servers servers = new Servers();

    /**
     * Set by openMain, and every helper reads its views from it, so openMain must run first.
     */
    private MainActivity main;

    /** Makes the user's first device the current one, as the routing after login does. */
    public static void storeFirstDevice() throws Exception {
        // Fetches the device list synchronously through execute with the argument "1" and keeps
        // element 0; an empty list or a null body throws here.
        LocalDeviceStorage.saveDevice(RetrofitManager.createService(DeviceManagerService.class)
                .getDevicesList("1").execute().body().getDevices().get(0));
    }

    /** Signs in with this test's purifier as the current device and opens the main screen. */
    private Purifier openMain() throws Exception {
        // The device is stored as current before MainActivity is built, so the screen starts on
        // it.
        signInWithDevices(servers, 1);
        storeFirstDevice();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Purifier.of(servers.lan.mac);
    }

    private int image(int id) {
        // Compares the resource id the drawable was created from, so the tests match images by
        // their R.mipmap ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Object washDialog() {
        // Null while no fragment has that tag, which is how the tests tell whether the wash dialog
        // is up.
        return main.getSupportFragmentManager().findFragmentByTag("WashDialog");
    }

    private boolean shownOn() {
        // On requires both the wave view to be visible and the switch to show kaiguan_on; either
        // one alone does not count.
        return main.findViewById(R.id.afwwb_main_wave).getVisibility() == View.VISIBLE
                && image(R.id.iv_main_switch) == R.mipmap.kaiguan_on;
    }

    /** No request is waiting for the backend: the app drops a command sent while the previous one is unanswered. */
    private static boolean answered() {
        Retrofit retrofit = ReflectionHelpers.getStaticField(RetrofitManager.class, "retrofit");
        // Reads the static field named retrofit by reflection; the running count of the OkHttp
        // dispatcher is 0 only when no call is in flight.
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** Delivers the purifier's current status as the push service hands the backend's status push on. */
    private void pushStatus(Purifier purifier) {
        // The body carries the type "status" under custom, and extra carries the status hex, the
        // MAC, the online flag "Y" and the current time; statusHex is read at send time, so the
        // push has the purifier's latest state.
        Intent push = new Intent().putExtra("body", "{\"body\":{\"custom\":\"status\"},\"extra\":{\"status\":\""
                + purifier.statusHex() + "\",\"mac\":\"" + purifier.mac + "\",\"isOnline\":\"Y\",\"timeStamp\":\""
                + System.currentTimeMillis() + "\"}}");
        // A new service is created for each push, and its onMessage is called directly with the
        // application context.
        Robolectric.buildService(MyPushIntentService.class).create().get().onMessage(RuntimeEnvironment.getApplication(), push);
    }

    @Test
    public void showsThePurifiersStatusFromTheBackend() throws Exception {
        openMain();
        // The temperature text "25" marks that the first status has arrived before the other views
        // are checked.
        Servers.await(() -> "25".equals(((TextView) main.findViewById(R.id.tv_main_temp)).getText().toString()));
        assertEquals(true, shownOn());
        assertEquals(R.mipmap.zhishui, image(R.id.iv_main_make_water));
        assertEquals(R.mipmap.tds6, image(R.id.iv_main_tds));
        assertEquals(R.mipmap.ctds2, image(R.id.iv_main_ctds));
        // wavePosition is read by reflection and awaited rather than asserted once, so it may
        // settle after the other views.
        Servers.await(() -> (float) ReflectionHelpers.getField(main.findViewById(R.id.afwwb_main_wave), "wavePosition") == 1f);
    }

    @Test
    public void anOfflinePurifierShowsAsOff() throws Exception {
        // The purifier goes offline before login, so the first status the screen gets already says
        // offline.
        Purifier.of(servers.lan.mac).setOnline(false);
        openMain();
        Servers.await(() -> main.findViewById(R.id.afwwb_main_wave).getVisibility() == View.GONE);
        assertEquals(R.mipmap.kaiguan, image(R.id.iv_main_switch));
    }

    @Test
    public void powerAndWashGoThroughTheBackendAndTheScreenFollowsTheNextStatus() throws Exception {
        Purifier purifier = openMain();
        Servers.await(this::shownOn);

        main.findViewById(R.id.all_main_switch).performClick();
        // Waiting for both the purifier's state and an idle dispatcher makes sure the command has
        // finished before the next click, which would otherwise be dropped.
        Servers.await(() -> purifier.status()[1] == 0 && answered());
        // The screen is checked only after the push, so this step tests the status push rather
        // than the command's reply.
        pushStatus(purifier);
        Servers.await(() -> !shownOn());

        // Turning the power back on clicks all_main_switch_2 rather than all_main_switch.
        main.findViewById(R.id.all_main_switch_2).performClick();
        Servers.await(() -> purifier.status()[1] == 1 && answered());
        pushStatus(purifier);
        Servers.await(() -> shownOn() && image(R.id.iv_main_make_water) == R.mipmap.zhishui_on);

        main.findViewById(R.id.all_main_wash).performClick();
        Servers.await(() -> purifier.status()[2] == 1 && answered());
        pushStatus(purifier);
        // Turning the wash on must both change the wash image and show the WashDialog fragment.
        Servers.await(() -> image(R.id.iv_main_wash) == R.mipmap.chongxi_on && washDialog() != null);

        main.findViewById(R.id.all_main_wash).performClick();
        // This wait leaves out answered, as no command follows in this test.
        Servers.await(() -> purifier.status()[2] == 0);
        pushStatus(purifier);
        Servers.await(() -> image(R.id.iv_main_wash) == R.mipmap.chongxi && washDialog() == null);
    }

    @Test
    public void aFilterResetGoesThroughTheBackendAndItsRefusalReachesTheScreen() throws Exception {
        Purifier purifier = openMain();
        Servers.await(this::shownOn);
        main.findViewById(R.id.arl_main_lx1).performClick();
        // Clicking the first filter item starts FilterModuleActivity, which is built from the
        // Intent that was started.
        FilterModuleActivity filter = Robolectric.buildActivity(FilterModuleActivity.class, Servers.nextScreen()).setup().get();

        // With the purifier offline the backend refuses the reset, and the test checks that its
        // error code and message reach a toast.
        purifier.setOnline(false);
        filter.findViewById(R.id.tv_filter_module_reset).performClick();
        // The reset asks for confirmation first, and the positive button of the latest dialog
        // sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_helper_positive).performClick();
        Servers.await(() -> ShadowToast.showedToast("errCode = 1011    errMsg = the purifier is offline"));
    }
}
