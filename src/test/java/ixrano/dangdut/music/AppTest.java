/*
 * Drives the app under Robolectric from its launcher intent: the splash screen starts Home, Home's
 * Next button starts MainActivity, and each test checks one behaviour along that path. The helpers
 * chain these steps by reading each next intent from the shadow of the activity before it and
 * building that activity with setup(). Ads come from the stub ad classes, and the tests look for
 * their logged messages through ShadowLog. Sounds are checked on the ShadowSoundPool behind
 * MainActivity's private soundPool field. Posted work, such as the clip loading and the
 * interstitial callback, runs only when a test idles the main looper.
 */
package ixrano.dangdut.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;

/**
 * Walks the app from its launcher intent through its three screens, one test for each thing it
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Raw clip names in button order: CLIPS[n - 1] is the clip that button btn n must play, so
     * btn9 maps to flute_do.
     */
    private static final String[] CLIPS = {"do1", "re", "mi", "fa", "so", "la", "si", "do2",
            "flute_do", "flute_re", "flute_mi", "flute_fa", "flute_sol", "flute_la", "flute_si",
            "flute_du", "s_1", "s_2", "s_3", "s_4", "s_5", "s_6", "s_7", "s_8"};

    // Starts the activity that an intent names and brings it to the front, as Android would
    private static Activity start(Intent intent) throws Exception {
        // Resolves the class from the intent's component name, so whichever activity the app asked
        // for is the one built; asSubclass throws ClassCastException if that class is not an
        // Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Starts the app from the launcher and follows the splash to Home
    private static HomeActivity startHome() throws Exception {
        Activity splash = start(launchIntent());
        // Takes the splash's first started intent as Home's; the cast fails if the splash started
        // anything else first.
        return (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
    }

    // Goes on from Home's Next button to the instrument screen and hands back its controller
    private static ActivityController<MainActivity> startMainController() throws Exception {
        HomeActivity home = startHome();
        // performClick runs Home's click listener, and Robolectric records the started intent on
        // Home's shadow instead of starting it.
        home.findViewById(R.id.btn_next).performClick();
        // Built from the recorded intent, so MainActivity gets exactly what Home sent; the
        // controller is returned so a test can recreate the screen.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity())
                .setup();
    }

    private static MainActivity startMain() throws Exception {
        return startMainController().get();
    }

    private static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the intent Android uses for the launcher icon; it is null if no launcher activity
        // is declared, and start would then throw.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static int id(Activity activity, String type, String name) {
        // Looks up a resource by name at run time, so the loop can reach btn1 to btn24 and each
        // clip without listing R fields; it gives 0 for an unknown name.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    // Hands one touch of the given action to a view, as the screen would
    private static boolean touch(View view, int action) {
        // The event has down time and event time 0, position (0, 0) and no meta state; the result
        // tells whether a listener consumed it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static ShadowSoundPool soundPoolOf(MainActivity main) {
        // Reads MainActivity's private soundPool field by reflection, so renaming that field
        // breaks these tests only at run time.
        return shadowOf((SoundPool) ReflectionHelpers.getField(main, "soundPool"));
    }

    private static boolean logged(String tag, String message) {
        // Only messages logged under the given tag are scanned, and the whole message must match
        // exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherShowsSplashAndStartsHomeOnTopOfIt() throws Exception {
        Activity splash = start(launchIntent());

        assertTrue(splash instanceof SplashScreenActivity);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view is the splash's own root, which must be a
        // FrameLayout.
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void homeShowsBannerAndAsksForIt() throws Exception {
        HomeActivity home = startHome();

        ViewGroup banner = home.findViewById(R.id.banner_container);
        // Exactly one child: the AdView that the screen adds, and nothing else in the container.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The stub logs the placement id it receives, so this shows that Home asked for a banner
        // with the banner string resource.
        assertTrue(logged("AdView", "load banner " + home.getString(R.string.banner_ixrano_dangdut)));
    }

    @Test
    public void nextStartsInstrumentAtOnceAndShowsInterstitialOnceLoaded() throws Exception {
        HomeActivity home = startHome();
        String shown = "show interstitial "
                + home.getString(R.string.interestitial_ixrano_dangdut);

        home.findViewById(R.id.btn_next).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Before the looper runs, the stub's onAdLoaded has not been called and nothing is shown,
        // yet MainActivity was already started.
        assertFalse(logged("InterstitialAd", shown));
        // Idling runs the onAdLoaded runnable that the stub posted, and Home's listener must show
        // the ad from there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("InterstitialAd", shown));
    }

    @Test
    public void backOnHomeMovesTaskBackFinishesAndExitsWithOne() throws Exception {
        HomeActivity home = startHome();
        // Holds the exit status; -1 means that System.exit was never called.
        final int[] status = {-1};
        // Turns System.exit into an exception that carries its status, so the test JVM goes on
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so that clearing the manager in the finally block is
            // not refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            home.onBackPressed();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }

        // Because checkExit throws, only calls made before System.exit take effect, so these
        // asserts need Home to move its task back and finish before it exits.
        assertEquals(1, status[0]);
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertTrue(home.isFinishing());
    }

    @Test
    public void instrumentShowsButtonsAndBannerAndLoadsEveryClipAfter100ms() throws Exception {
        MainActivity main = startMain();

        ViewGroup banner = main.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Clips load only once 100 ms of main-looper time has passed; idleFor runs every task that
        // falls due up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowSoundPool pool = soundPoolOf(main);
        // clearPlayed before each touch means that a pass proves this button played its own clip,
        // so n = 9 checks flute_do.
        for (int n = 1; n <= 24; n++) {
            Button button = main.findViewById(id(main, "id", "btn" + n));
            pool.clearPlayed();
            touch(button, MotionEvent.ACTION_DOWN);
            assertTrue("btn" + n, pool.wasResourcePlayed(id(main, "raw", CLIPS[n - 1])));
        }
    }

    @Test
    public void onlyTouchDownPlaysAndEveryTouchIsConsumed() throws Exception {
        MainActivity main = startMain();
        ShadowSoundPool pool = soundPoolOf(main);
        View button = main.findViewById(R.id.btn9);
        // A touch before the clips are loaded plays nothing
        assertTrue(touch(button, MotionEvent.ACTION_DOWN));
        assertTrue(touch(button, MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Even after loading, the earlier touches show no flute_do playback, so a touch made
        // before loading is not queued to play later.
        assertTrue(pool.getResourcePlaybacks(R.raw.flute_do).isEmpty());

        assertTrue(touch(button, MotionEvent.ACTION_DOWN));
        assertTrue(pool.wasResourcePlayed(R.raw.flute_do));
        pool.clearPlayed();
        // MOVE, UP and CANCEL must each be consumed and play nothing.
        assertTrue(touch(button, MotionEvent.ACTION_MOVE));
        assertTrue(touch(button, MotionEvent.ACTION_UP));
        assertTrue(touch(button, MotionEvent.ACTION_CANCEL));
        assertTrue(pool.getResourcePlaybacks(R.raw.flute_do).isEmpty());
    }

    @Test
    public void backOnInstrumentFinishesAndReleasesSoundPool() throws Exception {
        MainActivity main = startMain();
        // Kept in a local so that its state can still be read after the activity is finished.
        SoundPool soundPool = ReflectionHelpers.getField(main, "soundPool");

        main.onBackPressed();

        assertTrue(main.isFinishing());
        // mState is a private field of the platform player that reads PLAYER_STATE_RELEASED once
        // this pool has been released.
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
                (int) ReflectionHelpers.getField(soundPool, "mState"));
        // A screen destroyed without Back, as on rotation, releases its pool too
        ActivityController<MainActivity> rotated = startMainController();
        soundPool = ReflectionHelpers.getField(rotated.get(), "soundPool");
        // recreate destroys the old instance without onBackPressed, so only its destroy path can
        // release the pool read above.
        rotated.recreate();
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
                (int) ReflectionHelpers.getField(soundPool, "mState"));
    }
}
