/*
 * Robolectric tests of what the remote config turns on. Each test points the pet.config.url system
 * property at a local ConfigServer serving a chosen body, launches the app and waits for the
 * xUtils reply to be handled. With showDw and showGg true, the gold centre appears, ad_play_switch
 * is stored and ShowADConfig turns ads on; banner, native, reward video and feed ads then appear.
 * With both false, with the default URL, or with a body that is not the config, they stay off.
 * setUp turns ShowADConfig.getInstance() off so one test's ads cannot carry into the next, and
 * tearDown stops the server and restores the property.
 */
package one.pet.exchange;

import static one.pet.exchange.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The config from the config server stand-in, and what it starts: the gold centre and the ads. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Config body with both flags on, used by every test that needs ads.
     */
    private static final String ON = "{\"data\": {\"showDw\": true, \"showGg\": true}}";
    /**
     * The property's value when the test instance is created, put back in tearDown so later tests
     * use the default config URL.
     */
    private final String defaultUrl = System.getProperty("pet.config.url");
    private HttpServer server;

    @Before
    public void setUp() {
        ShowADConfig.getInstance().setShowAd(false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        System.setProperty("pet.config.url", defaultUrl);
    }

    private ActivityController<MainActivity> launchWithConfig(String body) throws IOException {
        // Stops any server from an earlier launch in the same test, so each launch is answered
        // with its own body.
        if (server != null) server.stop(0);
        // Port 0 lets the system pick a free port, which is read back from the server's address to
        // build the URL.
        server = ConfigServer.start(0, body.getBytes(StandardCharsets.UTF_8));
        System.setProperty("pet.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pet/config");
        return MainActivityTest.launch();
    }

    /** Launches with the config on and waits for the banner and the translate page's two ads. */
    private MainActivity launchWithAds() throws IOException {
        MainActivity activity = launchWithConfig(ON).get();
        FrameLayout banner = activity.findViewById(R.id.fl_content_view);
        FrameLayout ad1 = activity.findViewById(R.id.fl_ad_position1);
        FrameLayout ad2 = activity.findViewById(R.id.fl_ad_position2);
        // Waits until the banner and both translate-page slots have a child; waitFor gives up
        // quietly after about 3 s, leaving the later assertions to fail.
        waitFor(() -> banner.getChildCount() > 0 && ad1.getChildCount() > 0 && ad2.getChildCount() > 0);
        return activity;
    }

    private static boolean adPlayPrefStored() {
        // Checks presence, not value, so a stored false can be told apart from a switch that was
        // never stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("ad_play_switch");
    }

    @Test
    public void configOnShowsTheGoldCentreStoresTheSwitchAndPlacesTheTranslatePageAds() throws IOException {
        MainActivity activity = launchWithAds();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_gold_center).getVisibility());
        // The defaults passed to getPref here and below are the opposite of the expected value, so
        // a missing key fails.
        assertTrue(Utility.getPref("ad_play_switch", false));
        assertTrue(ShowADConfig.getInstance().isShowAd());
        for (int slot : new int[]{R.id.fl_ad_position1, R.id.fl_ad_position2}) {
            FrameLayout frame = activity.findViewById(slot);
            assertEquals(View.VISIBLE, frame.getVisibility());
            assertEquals(1, frame.getChildCount());
            assertNotNull(frame.getChildAt(0).findViewById(R.id.iv_native_image));
            // performClick returns true only when a click listener ran, so this checks that each
            // native ad view handles taps.
            assertTrue(frame.getChildAt(0).performClick());
        }
    }

    @Test
    public void configOffHidesTheGoldCentreStoresTheSwitchAndStartsNoAd() throws IOException {
        MainActivity activity = launchWithConfig("{\"data\": {\"showDw\": false, \"showGg\": false}}").get();
        // The stored switch is the sign that the reply was handled; one more idle lets UI work
        // posted after it run before the checks.
        waitFor(RemoteConfigTest::adPlayPrefStored);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gold_center).getVisibility());
        assertFalse(Utility.getPref("ad_play_switch", true));
        assertFalse(ShowADConfig.getInstance().isShowAd());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_content_view)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_ad_position1).getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_ad_position1)).getChildCount());
    }

    @Test
    public void noServerOrABodyThatIsNotTheConfigChangesNothing() throws IOException {
        // null launches without touching the property, leaving the default URL; the other two are
        // an HTML page and JSON without a data object.
        for (String body : new String[]{null, "<html>not found</html>", "{\"code\": 404}"}) {
            MainActivity activity = body == null ? MainActivityTest.launch().get() : launchWithConfig(body).get();
            int[] loops = {0};
            // No event marks a reply that was ignored, so the loop just runs 100 rounds, about 1 s
            // of sleeps, before checking that nothing changed.
            waitFor(() -> ++loops[0] > 100);
            assertEquals(View.GONE, activity.findViewById(R.id.tv_gold_center).getVisibility());
            assertFalse(adPlayPrefStored());
            assertFalse(ShowADConfig.getInstance().isShowAd());
            assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_content_view)).getChildCount());
        }
    }

    @Test
    public void bannerFromEitherSourceSpansTheScreenWidthAndGoesOnDestroy() throws IOException {
        boolean gdt = false;
        boolean csj = false;
        // The banner kind varies between launches, so up to 16 launches are tried until each kind
        // has been seen once.
        for (int i = 0; i < 16 && !(gdt && csj); i++) {
            ActivityController<MainActivity> controller = launchWithConfig(ON);
            FrameLayout slot = controller.get().findViewById(R.id.fl_content_view);
            waitFor(() -> slot.getChildCount() > 0);
            assertEquals(1, slot.getChildCount());
            View banner = slot.getChildAt(0);
            if (banner instanceof UnifiedBannerView) {
                gdt = true;
                Point screen = new Point();
                controller.get().getWindowManager().getDefaultDisplay().getSize(screen);
                assertEquals(screen.x, banner.getLayoutParams().width);
                // The banner spans the screen width at a 6.4:1 ratio, e.g. 1080 wide gives 1080 /
                // 6.4 = 168.75, rounded to 169 high.
                assertEquals(Math.round(screen.x / 6.4f), banner.getLayoutParams().height);
            } else {
                csj = true;
                // The other kind is a native view, recognised by its iv_native_image child.
                assertNotNull(banner.findViewById(R.id.iv_native_image));
            }
            // Destroying the activity must empty the slot.
            controller.pause().stop().destroy();
            assertEquals(0, slot.getChildCount());
        }
        assertTrue(gdt && csj);

        // The config answers only after the user has left.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("pet.config.url", "http://127.0.0.1:" + slow.getLocalPort() + "/pet/config");
            ActivityController<MainActivity> left = MainActivityTest.launch().pause().stop().destroy();
            // accept waits at most 3 s for the app's request and throws if it never comes.
            slow.setSoTimeout(3000);
            try (Socket request = slow.accept()) {
                // A minimal HTTP/1.0 response with no headers; closing the socket ends the body.
                request.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + ON).getBytes(StandardCharsets.UTF_8));
            }
            int[] loops = {0};
            waitFor(() -> ++loops[0] > 100);
            // Even a valid on config that arrives after destroy must not add a banner to the
            // destroyed activity's slot.
            assertEquals(0, ((FrameLayout) left.get().findViewById(R.id.fl_content_view)).getChildCount());
        }
    }

    private static void press(MainActivity activity, int button, int action) {
        activity.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Presses and releases the button and reports whether the press started recording, judged by
     * the animation on its image.
     */
    private static boolean recording(MainActivity activity, int button, int image) {
        press(activity, button, MotionEvent.ACTION_DOWN);
        boolean recording = ((ImageView) activity.findViewById(image)).getDrawable() instanceof AnimationDrawable;
        press(activity, button, MotionEvent.ACTION_UP);
        // Idling runs whatever the release posted, such as the reward video's result, before the
        // next press.
        shadowOf(Looper.getMainLooper()).idle();
        return recording;
    }

    @Test
    public void rewardVideoTakesThePressOnceTheCountIsSpentAndItsRewardGivesThreeMore() throws IOException {
        MainActivity activity = launchWithAds();
        // With ads on and the count at 0, the first dog press goes to the reward video instead of
        // recording, and its reward sets reward_video_count to 3.
        assertFalse(recording(activity, R.id.tv_dog_transcribe, R.id.iv_dog_transcribe));
        assertEquals(3, Utility.getPref("reward_video_count", 0));
        // The three earned presses record, each lowering the count: 2, 1, then 0.
        for (int count = 2; count >= 0; count--) {
            assertTrue(recording(activity, R.id.tv_dog_transcribe, R.id.iv_dog_transcribe));
            assertEquals(count, Utility.getPref("reward_video_count", 0));
        }
        // At 0 again, a person-to-cat press also goes to the video, and the reward restores 3;
        // without ads, as in PetTranslateFragmentTest, the count just goes below 0.
        assertFalse(recording(activity, R.id.tv_person_transcribe_cat, R.id.iv_person_transcribe_cat));
        assertEquals(3, Utility.getPref("reward_video_count", 0));
    }

    @Test
    public void goldCentreOpensTheGameAdList() throws IOException {
        MainActivity activity = launchWithAds();
        activity.findViewById(R.id.tv_gold_center).performClick();
        // The game list is checked only through its toast text.
        assertEquals("游戏广告列表 userId=tzy type=0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedAdsShowAsAdRowsOnTheAmusePageWhoseTilesStillPlay() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        RecyclerView grid = null;
        int ad = -1;
        // A launch may place no feed ad in the grid, so up to 4 launches are tried; view type 0 is
        // a sound tile and any other type is an ad row.
        for (int i = 0; i < 4 && ad < 0; i++) {
            MainActivity activity = launchWithAds();
            activity.findViewById(R.id.tv_pet_amuse).performClick();
            grid = activity.findViewById(R.id.gv_pet_voice);
            for (int position = 0; position < grid.getAdapter().getItemCount() && ad < 0; position++) {
                if (grid.getAdapter().getItemViewType(position) != 0) ad = position;
            }
        }
        assertTrue("no feed ad among the tiles", ad >= 0);
        // The ad row may be off screen; scrolling and idling bind it so its view holder exists.
        grid.scrollToPosition(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = grid.findViewHolderForAdapterPosition(ad).itemView;
        assertEquals("931259935", ((TextView) row.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
        assertEquals("广告来源", ((TextView) row.findViewById(R.id.tv_listitem_ad_source)).getText().toString());
        Button creative = row.findViewById(R.id.btn_listitem_creative);
        assertEquals(View.VISIBLE, creative.getVisibility());
        assertEquals("查看详情", creative.getText().toString());
        // The ad row itself must take clicks.
        assertTrue(row.performClick());

        // Picks a sound tile next to the ad: position 1 if the ad is first, otherwise position 0.
        int tile = ad == 0 ? 1 : 0;
        grid.scrollToPosition(tile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.iv_pet_image).performClick();
        int[] started = new int[1];
        // Set after the tap but before idling, the listener counts the player that the tile
        // creates during the following 1200 ms, showing that feed ads do not stop tiles from
        // playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> started[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(1, started[0]);
    }
}
