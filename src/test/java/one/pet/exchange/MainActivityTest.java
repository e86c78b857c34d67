/*
 * Robolectric tests of MainActivity's launch: the three-page pager under a tab bar, the tab
 * highlight, the runtime permission request and where a denial leads. The class also provides
 * launch and waitFor, which the other test classes import. They use launch to start the app the
 * same way and waitFor to wait for work on other threads, such as xUtils requests and Glide loads.
 * waitFor polls a condition while draining the main looper, because callbacks those threads post
 * to the main thread run only when the looper is idled.
 */
package one.pet.exchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does. */
    static ActivityController<MainActivity> launch() {
        // Uses the launch intent the package manager resolves for the app, so the activity
        // receives the same action and categories as a real launch.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("one.pet.exchange");
        // setup() drives create, start, resume and visible, so onCreate work such as the
        // permission request has already started when this returns.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Runs the main looper, giving other threads (xUtils, Glide) time, until done or about 3 s. */
    static void waitFor(BooleanSupplier done) {
        // At most 300 rounds with a 10 ms sleep each; on timeout it returns silently, so callers
        // must assert the outcome themselves.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Idling first runs callbacks that other threads have posted; the sleep then gives
            // those threads time to make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void startsWithTabBarOverThreePagesTranslateFirstAndReportsNothing() {
        // Captures System.err across launch and a pause/resume cycle and restores it in finally,
        // so a failure cannot leave output redirected; any logged text containing Exception fails
        // the test.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors));
        ActivityController<MainActivity> controller;
        try {
            controller = launch();
            controller.pause().resume();
        } finally {
            System.setErr(err);
        }
        assertFalse(errors.toString(), errors.toString().contains("Exception"));
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_fragment_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // instantiateItem on a fragment pager adapter returns the fragment already attached for
        // each position, so these checks see the live pages in order.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof PetTranslateFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof PetAmuseFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof PetPicFragment);
        assertEquals("翻译", ((TextView) activity.findViewById(R.id.tv_pet_translate)).getText().toString());
        // Without a config that turns it on, the gold centre button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gold_center).getVisibility());
    }

    @Test
    public void tappingATabShowsItsPageAndMovesTheHighlightOntoIt() {
        MainActivity activity = launch().get();
        ViewPager pager = activity.findViewById(R.id.vp_fragment_pager);
        int[] tabs = {R.id.tv_pet_translate, R.id.tv_pet_amuse, R.id.tv_pet_pic};
        int highlight = activity.getResources().getColor(R.color.rgb_227_183_184);
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        // Visits 1, 2 and then 0, so both a move away from the first tab and a return to it are
        // checked.
        for (int page : new int[]{1, 2, 0}) {
            activity.findViewById(tabs[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            for (int tab = 0; tab < tabs.length; tab++) {
                // Every tab is checked after each tap: only the tapped one has the highlight
                // colour, and the others go back to colorPrimary.
                int color = ((ColorDrawable) activity.findViewById(tabs[tab]).getBackground()).getColor();
                assertEquals(tab == page ? highlight : primary, color);
            }
        }
    }

    @Test
    public void asksForTheMissingPermissionsAndSendsADenialToTheSettingsPage() {
        // Pre-granting phone state leaves location as the only missing permission, so the request
        // must name it alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // 1024 is the activity's request code; below, results under any other code are ignored.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // The request itself shows up as a started activity; taking it off the queue here lets the
        // later checks see only what the results start.
        shadow.getNextStartedActivity(); // the host's permission dialog

        // A grant, an empty result array (a cancelled request) and a denial under another code
        // must each do nothing.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // Only a denial under 1024 shows the toast and opens this app's details page in Settings,
        // named by a package: URI.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:one.pet.exchange", settings.getDataString());
    }

    @Test
    public void asksForNothingWhenAllIsGranted() {
        // With both permissions granted, launch must make no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }
}
