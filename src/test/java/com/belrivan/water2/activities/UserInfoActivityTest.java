/*
 * Tests the user-info screen. It covers editing each profile row and the gender, saving, and
 * checking UserInfoStorage and the drawer; choosing a birthday in the time-picker dialog; the
 * picker's clamping at its minimum; and logout. signedIn registers and signs in a user with no
 * device before building the screen. tap advances the main-looper clock around each click so
 * successive taps register. scroll passes a NumberPicker value to its listener as a user's scroll
 * would.
 */
package com.belrivan.water2.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.beans.TimeBean;
import com.belrivan.library.xqopenlibrary.helpers.TimePickerHelper;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.water2.R;
import com.belrivan.water2.Servers;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public Servers servers = new Servers();


    /**
     * Adds a fixed user, so it is called at most once per test.
     */
    private static UserInfoActivity signedIn(Servers servers) throws Exception {
        servers.backend.addUser("13500135000", "secret1");
        Servers.signIn("13500135000", "secret1");
        Servers.nextScreen(); // AddDeviceActivity: no device yet
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * Taps the view. ButterKnife takes a tap only once the earlier tap's re-enable has run on the
     * main looper, which may wait for a frame: the clock moves before and after.
     */
    private static void tap(View screen, int id) {
        // 100 ms before and after the click, so the earlier tap's re-enable and this tap's posted
        // work have both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void edit(UserInfoActivity screen, int row, int field, String text) {
        // Taps the row before filling its field, as a user would.
        tap(screen.getWindow().getDecorView(), row);
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void fromTheDrawerEditedFieldsAndGenderAreSavedStoredAndShownInTheDrawer() throws Exception {
        servers.backend.addUser("13500135000", "secret1");
        // Started with the Intent that fromDrawer returns for the all_main_user_info drawer entry.
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                ChangePwdActivityTest.fromDrawer("13500135000", "secret1", R.id.all_main_user_info)).setup().get();
        edit(screen, R.id.all_user_info_nickname, R.id.et_user_info_nickname, "Rivan");
        edit(screen, R.id.all_user_info_phone, R.id.et_user_info_phone, "13511112222");
        edit(screen, R.id.all_user_info_name, R.id.et_user_info_name, "Li Wei");
        edit(screen, R.id.all_user_info_email, R.id.et_user_info_email, "li@example.com");
        edit(screen, R.id.all_user_info_address, R.id.et_user_info_address, "1 River Road");
        // One tap on gender makes the stored value F, as asserted below.
        tap(screen.getWindow().getDecorView(), R.id.all_user_info_gender);
        tap(screen.getWindow().getDecorView(), R.id.tv_user_info_save);

        Context app = RuntimeEnvironment.getApplication();
        // The nickname is awaited first, and the other fields are checked once it is stored.
        Servers.await(() -> "Rivan".equals(UserInfoStorage.getNickname(app)));
        assertEquals("13511112222", UserInfoStorage.getPhoneNumber(app));
        assertEquals("Li Wei", UserInfoStorage.getName(app));
        assertEquals("li@example.com", UserInfoStorage.getEmail(app));
        assertEquals("1 River Road", UserInfoStorage.getAddress(app));
        assertEquals("F", UserInfoStorage.getGender(app));
        // A new AddDeviceActivity must show the stored nickname in its drawer header.
        AddDeviceActivity home = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        assertEquals("Rivan", ((TextView) home.findViewById(R.id.all_main_drawer_user_name)).getText().toString());
    }

    @Test
    public void theBirthdayRowOpensThePickerItsChoiceShowsAsTheBirthdayAndIsSaved() throws Exception {
        UserInfoActivity screen = signedIn(servers);
        tap(screen.getWindow().getDecorView(), R.id.all_user_info_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Month and day are scrolled after the year, because the valid day range can depend on
        // them.
        scroll(picker, R.id.choose_time_dialog_year, 1990);
        scroll(picker, R.id.choose_time_dialog_month, 5);
        scroll(picker, R.id.choose_time_dialog_day, 17);
        picker.findViewById(R.id.wcbv_choose_time_dialog_positive).performClick();

        // Child 1 of the birthday row holds the displayed date, zero-padded as 1990-05-17.
        TextView birthday = (TextView) ((ViewGroup) screen.findViewById(R.id.all_user_info_birthday)).getChildAt(1);
        Servers.await(() -> "1990-05-17".equals(birthday.getText().toString()));
        tap(screen.getWindow().getDecorView(), R.id.tv_user_info_save);
        // The saved form is unpadded and has a time part: 1990-5-17 17:40:00.
        Servers.await(() -> "1990-5-17 17:40:00".equals(UserInfoStorage.getBirthday(screen)));
    }

    /** Turns a picker of the dialog to the value as a finger does: the picker's listener hears of it. */
    private static void scroll(Dialog picker, int id, int value) {
        NumberPicker numbers = picker.findViewById(id);
        int old = numbers.getValue();
        numbers.setValue(value);
        // setValue alone does not call the change listener, so the test calls the listener from
        // the shadow with the old and new values.
        shadowOf(numbers).getOnValueChangeListener().onValueChange(numbers, old, value);
    }

    /**
     * Reads the five pickers in the order year, month, day, hour, minute.
     */
    private static int[] shown(Dialog picker) {
        int[] ids = {R.id.choose_time_dialog_year, R.id.choose_time_dialog_month, R.id.choose_time_dialog_day,
                R.id.choose_time_dialog_hour, R.id.choose_time_dialog_minute};
        int[] values = new int[ids.length];
        for (int i = 0; i < ids.length; i++) values[i] = ((NumberPicker) picker.findViewById(ids[i])).getValue();
        return values;
    }

    @Test
    public void thePickerOpensOnItsStartTimeAndAYearAtTheMinimumKeepsTheDayInsideTheMonth() throws Exception {
        UserInfoActivity screen = signedIn(servers);
        // After the mode come the start (2021-01-31 08:00), the minimum (2020-04-10 10:30) and the
        // maximum (2030-12-31 23:59), with no listener.
        TimePickerHelper.newInstance().showDialog(screen, TimePickerHelper.State.YMDHM,
                new TimeBean(2021, 1, 31, 8, 0, 0, 0), new TimeBean(2020, 4, 10, 10, 30, 0, 0),
                new TimeBean(2030, 12, 31, 23, 59, 0, 0), null);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertArrayEquals(new int[]{2021, 1, 31, 8, 0}, shown(picker));

        // The year scrolled down to the minimum's: April is its first month, and has 30 days.
        scroll(picker, R.id.choose_time_dialog_year, 2020);
        // The day clamps from 31 to 30, and hour 8 stays because day 30 is past the minimum's day
        // 10.
        assertArrayEquals(new int[]{2020, 4, 30, 8, 0}, shown(picker));
    }

    @Test
    public void logoutClearsTheStoredUserAndDeviceAndOpensLogin() throws Exception {
        UserInfoActivity screen = signedIn(servers);
        // A MAC is stored first, so the test can see logout clear it.
        LocalDeviceStorage.saveMac(servers.lan.mac);
        tap(screen.getWindow().getDecorView(), R.id.tv_user_info_logout);

        assertNull(UserInfoStorage.getToken(screen));
        assertNull(UserInfoStorage.getUserId(screen));
        assertNull(LocalDeviceStorage.getMac());
        assertEquals(LoginActivity.class.getName(), Servers.nextScreen().getComponent().getClassName());
    }
}
