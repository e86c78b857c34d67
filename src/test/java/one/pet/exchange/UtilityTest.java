/*
 * Checks, under Robolectric, Utility's typed preferences, object files, rounding and keyboard
 * dismissal, and MediaPlayControl's deferred play, pause, reStart and stopPlay. Time passes only
 * by idling the paused main looper, so each delayed step runs exactly when a test idles it. The
 * locale test changes the JVM-wide default and ends by setting it back to US, and the media test
 * sets ShadowMediaPlayer's static provider and listener.
 */
package one.pet.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Utility's helpers and MediaPlayControl's pause and reStart. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void preferencesKeepEachTypeAndCleanPrefLeavesOnlyIsFirstEnter() {
        // One key per type, so each typed getter below reads back the type it was stored with.
        Utility.storePref("name", "dog");
        Utility.storePref("on", true);
        Utility.storePref("count", 3);
        Utility.storePref("time", 12345678901L);
        assertEquals("dog", Utility.getPref("name"));
        assertTrue(Utility.getPref("on", false));
        assertEquals(3, Utility.getPref("count", 0));
        assertEquals(12345678901L, Utility.getPref("time", 0L));
        // The one-argument getter gives an empty string for a missing key, while the typed one
        // gives the default passed in.
        assertEquals("", Utility.getPref("missing"));
        assertEquals(7, Utility.getPref("missing", 7));

        Utility.cleanPref();
        assertEquals("", Utility.getPref("name"));
        assertEquals(0, Utility.getPref("count", 0));
        // With a default of true this reads false, so cleanPref must leave a stored false under
        // isFirstEnter rather than removing it.
        assertTrue(Utility.getPref("isFirstEnter", true) == false);
    }

    @Test
    public void objectsComeBackFromTheirFileAndAMissingFileThrows() throws Exception {
        ArrayList<String> pets = new ArrayList<>(Arrays.asList("dog", "cat"));
        Utility.writeObject("pets", pets);
        assertEquals(pets, Utility.readObject("pets"));
        try {
            // A name never written must throw FileNotFoundException, not return null.
            Utility.readObject("no_such_file");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void roundingKeepsTwoDecimals() {
        // The two-decimal form follows the default locale: under US, 1234.565 gets a comma
        // grouping separator and two fraction digits, and 0.5 is padded to "0.50".
        Locale.setDefault(Locale.US);
        assertEquals("1,234.57", Utility.roundTwoDecimals(1234.565));
        assertEquals("0.50", Utility.roundTwoDecimals(0.5));
        assertEquals(3.14, Utility.roundOneDecimals(3.14159), 0);
        assertEquals(0.5, Utility.roundOneDecimals(0.5), 0);
        // A comma decimal separator must not change the double that roundOneDecimals returns.
        Locale.setDefault(Locale.GERMANY);
        assertEquals(3.14, Utility.roundOneDecimals(3.14159), 0);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void losingFocusHidesTheKeyboard() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        EditText editText = new EditText(activity);
        Button other = new Button(activity);
        // Buttons don't take focus in touch mode by default, so without this the later
        // requestFocus would leave focus on the EditText.
        other.setFocusableInTouchMode(true);
        layout.addView(editText);
        layout.addView(other);
        activity.setContentView(layout);
        Utility.setEditTextDismissKeyboard(editText, activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        editText.requestFocus();
        // Showing the keyboard first gives the shadow a visible state that losing focus must
        // clear.
        imm.showSoftInput(editText, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        other.requestFocus();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void pauseOrStopPlayCancelsAPendingSoundPauseHoldsAPlayingOneAndReStartResumesIt() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 3000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Collecting each created shadow shows whether play ever built a MediaPlayer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Context context = RuntimeEnvironment.getApplication();
        MediaPlayControl control = MediaPlayControl.getInstance();

        // play must only schedule the player on the main looper: pause (and below, stopPlay)
        // cancels that pending start, so idling 1200 ms creates none.
        control.play(context, R.raw.dog_01, null);
        control.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(players.isEmpty());
        control.play(context, R.raw.dog_01, null);
        control.stopPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(players.isEmpty());

        control.play(context, R.raw.dog_01, null);
        // Left alone, the pending start runs within 1200 ms and the player reaches STARTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        control.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        control.reStart();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        control.stopPlay();
        // END means stopPlay released the player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
