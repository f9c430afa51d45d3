/*
 * Drives the navigation drawers of AddDeviceActivity and MainActivity under Robolectric. signIn
 * creates a backend user and follows login to AddDeviceActivity. checkDrawer opens a drawer with a
 * real touch and clicks every entry. chooseLanguage carries a LanguageActivity result back to the
 * screen that started it. Screens that are started are read back as Intents and are built only
 * when a test needs their content. The main field holds the MainActivity a test opens, so
 * closeMain can tear it down after each test, and tests must assign that field rather than a local
 * for the cleanup to run.
 */
package com.belrivan.water2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.utils.AppLanguageUtil;
import com.belrivan.water2.activities.AboutUsActivity;
import com.belrivan.water2.activities.AddDeviceActivity;
import com.belrivan.water2.activities.ChangePwdActivity;
import com.belrivan.water2.activities.LanguageActivity;
import com.belrivan.water2.activities.MessageListActivity;
import com.belrivan.water2.activities.MyDeviceActivity;
import com.belrivan.water2.activities.SuggestFeedbackActivity;
import com.belrivan.water2.activities.UserInfoActivity;
import com.belrivan.water2.activities.VersionInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of MainActivity and AddDeviceActivity and what it opens; double back on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Drawer entry ids in the same order as SCREENS: the entry at index i must open the activity
     * at SCREENS[i], so both arrays change together.
     */
    private static final int[] ENTRIES = {R.id.all_main_my_device, R.id.all_main_my_msg, R.id.all_main_user_info,
            R.id.all_main_pwd_change, R.id.all_main_about_us, R.id.all_main_language, R.id.all_main_suggest, R.id.all_main_ver};
    private static final Class<?>[] SCREENS = {MyDeviceActivity.class, MessageListActivity.class, UserInfoActivity.class,
            ChangePwdActivity.class, AboutUsActivity.class, LanguageActivity.class, SuggestFeedbackActivity.class,
            VersionInfoActivity.class};

    @Rule
    public Servers servers = new Servers();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only by the tests that open MainActivity; it stays null otherwise, which closeMain
     * checks.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // MainActivity stays subscribed to the app-wide event bus until it is destroyed.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void drawerOpensFromItsButtonShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        ActivityController<AddDeviceActivity> add = signIn();
        checkDrawer(add.get(), R.id.iv_back, R.id.dl_activity_add_root, R.id.all_activity_add_drawer);
        // The message is added before MainActivity is built, so the message count view becomes
        // shown, which the next line waits for.
        servers.backend.addMessage("13800138001", "Notice", "Text");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Servers.await(() -> main.get().findViewById(R.id.tv_main_massge_count).isShown());
        // A tap on the message label must start MessageListActivity.
        tap(main.get(), main.get().findViewById(R.id.tv_main_msg_label));
        assertEquals(MessageListActivity.class.getName(), Servers.nextScreen().getComponent().getClassName());
        // MainActivity's drawer is checked second, and the AboutUsActivity Intent it returns is
        // built below to confirm that screen shows its text.
        Intent aboutUs = checkDrawer(main.get(), R.id.iv_main_zk, R.id.dl_main_root, R.id.all_main_drawer);

        Activity about = Robolectric.buildActivity(AboutUsActivity.class, aboutUs).setup().get();
        // shows walks the whole view tree, so this passes wherever in the layout the about text
        // sits.
        assertTrue(shows(about.getWindow().getDecorView(), about.getString(R.string.label_about_text)));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void choosingALanguageStoresItAndRecreatesTheScreenThatAskedInIt() throws Exception {
        ActivityController<AddDeviceActivity> add = signIn();
        // The zh-rCN qualifier makes the title start in Chinese, so its change to English shows
        // the screen came back with the stored language.
        assertEquals("添加设备", text(add.get().getWindow().getDecorView(), R.id.tv_title));
        chooseLanguage(add, R.id.all_language_english);
        assertEquals("ENGLISH", AppLanguageUtil.getStoredLanguage(app));
        assertEquals("Add Device", text(add.get().getWindow().getDecorView(), R.id.tv_title));

        // MainActivity is started after English was stored and is switched back to Chinese, and
        // both the stored value and a drawer label are checked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        chooseLanguage(main, R.id.all_language_chinese);
        assertEquals("CHINESE", AppLanguageUtil.getStoredLanguage(app));
        assertEquals("关于我们", text(main.get().getWindow().getDecorView(), R.id.all_main_about_us));
    }

    @Test
    public void backOnceShowsTheExitHintAndTwiceWithinTwoSecondsClosesMainActivity() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        pressBack(main.get());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Idling the main looper for 2.1 s moves past the two-second window, so the next press
        // counts as a first press again and must not finish the activity.
        shadowOf(main.get().getMainLooper()).idleFor(Duration.ofMillis(2100));
        pressBack(main.get());
        assertFalse(main.get().isFinishing());
        // This press comes right after the previous one, inside the window, so the activity must
        // finish.
        pressBack(main.get());
        assertTrue(main.get().isFinishing());
    }

    /** Signs a user with a nickname in; with no purifier, login goes on to AddDeviceActivity. */
    private ActivityController<AddDeviceActivity> signIn() throws Exception {
        // This account is the one checkDrawer expects in the drawer header, and the nickname set
        // through UserInfoStorage is the name it expects beside it.
        servers.backend.addUser("13800138001", "secret1");
        Servers.signIn("13800138001", "secret1");
        UserInfoStorage.setNickname("Lin", app);
        // The Intent that login started is used as it is, so AddDeviceActivity receives whatever
        // extras login put in it.
        return Robolectric.buildActivity(AddDeviceActivity.class, Servers.nextScreen()).setup();
    }

    private Intent checkDrawer(Activity screen, int button, int layout, int drawer) throws Exception {
        DrawerLayout drawerLayout = screen.findViewById(layout);
        View drawerView = screen.findViewById(drawer);
        // A real touch rather than performClick, so a view covering the button would keep the
        // drawer from opening and the wait below would fail.
        tap(screen, screen.findViewById(button));
        // Robolectric draws no window, so the drawer slides on only when asked, as each drawn frame would ask it.
        Servers.await(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(drawerView);
        });
        assertEquals("13800138001", text(drawerView, R.id.all_main_drawer_user_account_name));
        assertEquals("Lin", text(drawerView, R.id.all_main_drawer_user_name));
        Intent aboutUs = null;
        // One started screen is read per click, which keeps each Intent paired with its entry; a
        // click that starts nothing or the wrong screen fails the class-name check.
        for (int i = 0; i < ENTRIES.length; i++) {
            drawerView.findViewById(ENTRIES[i]).performClick();
            Intent next = Servers.nextScreen();
            assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
            // Only the AboutUsActivity Intent is kept; the other screens are checked by class name
            // alone, and the result is null if no entry opens AboutUsActivity.
            aboutUs = SCREENS[i] == AboutUsActivity.class ? next : aboutUs;
        }
        return aboutUs;
    }

    /** Picks a language in the LanguageActivity the drawer starts, and hands its result back as Android does. */
    private void chooseLanguage(ActivityController<? extends Activity> caller, int choice) throws Exception {
        // performClick does not check whether the view is covered, so the language entry can be
        // clicked while the drawer is still closed.
        caller.get().findViewById(R.id.all_main_language).performClick();
        ShadowActivity.IntentForResult request;
        // Other activities the caller started for a result are skipped until the LanguageActivity
        // request appears, and the loop waits for each new request before taking it.
        do {
            Servers.await(() -> shadowOf(caller.get()).peekNextStartedActivityForResult() != null);
            request = shadowOf(caller.get()).getNextStartedActivityForResult();
        } while (!LanguageActivity.class.getName().equals(request.intent.getComponent().getClassName()));
        // LanguageActivity is built from the request's own Intent, and a click on a language must
        // finish it at once.
        Activity language = Robolectric.buildActivity(LanguageActivity.class, request.intent).setup().get();
        language.findViewById(choice).performClick();
        assertTrue(language.isFinishing());
        Activity before = caller.get();
        // Robolectric does not deliver results by itself, so the result code LanguageActivity set
        // is passed to the caller with the original request code and no data Intent.
        shadowOf(before).callOnActivityResult(request.requestCode, shadowOf(language).getResultCode(), null);
        // Robolectric's recreate needs the new window's first frame at once.
        ShadowChoreographer.setPaused(false);
        try {
            // The controller returning a different activity instance shows the caller was
            // recreated.
            Servers.await(() -> caller.get() != before);
        } finally {
            // Leaves the choreographer paused afterwards even if the wait throws.
            ShadowChoreographer.setPaused(true);
        }
    }

    /** Touches the screen at the view's centre, as a finger does: whatever lies on top there takes the touch. */
    public static void tap(Activity screen, View view) throws Exception {
        // A width of 0 means layout has not run yet, and the computed centre would be the view's
        // corner.
        Servers.await(() -> view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the top-left corner, and half the size is added: a view at (0,
        // 100) that is 200 wide and 60 high is touched at (100, 130).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events carry the same time, so the press is a tap of zero length that the activity
        // dispatches like a real touch.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pressBack(Activity screen) {
        // Both the down and the up event are sent, since an activity treats back as pressed on the
        // up event that follows a tracked down.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // A TextView matches only on its exact full text.
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if parent has no view with that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
