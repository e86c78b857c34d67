/*
 * Robolectric tests of the translate page's four press-to-record buttons and its four hint icons.
 * While pressed, the dog and cat buttons animate and show a hint. On release they show a random
 * phrase from the fragment's array if the press lasted more than 1000 ms, or the too-short text
 * otherwise; the dog button also lowers reward_video_count on each press. The person-to-dog and
 * person-to-cat buttons play a random clip 1200 ms after a long enough release and hide their play
 * hint when the clip ends. The fragment's private arrays are read by reflection, so the checks
 * follow their contents.
 */
package one.pet.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The translate page, with the app's own clock following Robolectric's so press lengths are exact. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "one.pet.exchange")
public class PetTranslateFragmentTest {
    /**
     * The too-short text, expected both in the phrase views and in the play hints.
     */
    private static final String TOO_SHORT = "录音时间过短鸭!";
    /**
     * Filled by the create listener set in setUp; JUnit makes a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;
    private PetTranslateFragment fragment;

    @Before
    public void setUp() {
        // 300 ms clips make playback end on the looper clock within each test's idle steps.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = MainActivityTest.launch().get();
        // The cast relies on the translate page being the manager's first fragment after launch.
        fragment = (PetTranslateFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void touch(int id, int action) {
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Down and up are separate events, so the looper time between them sets the press length.
     */
    private void hold(int id, long millis) {
        touch(id, MotionEvent.ACTION_DOWN);
        idleFor(millis);
        touch(id, MotionEvent.ACTION_UP);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private Object field(String name) throws Exception {
        java.lang.reflect.Field field = PetTranslateFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        // Reads a private field of the live fragment, a phrase or clip array, so expected values
        // come from the fragment itself.
        return field.get(fragment);
    }

    /** A press animates and shows the hint; a release after more than 1 s shows a phrase, at 1 s the too-short text. */
    private void assertSignLanguage(int button, int image, int content, int hint, String phrases) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.findViewById(hint).getVisibility());
        assertTrue(((ImageView) activity.findViewById(image)).getDrawable() instanceof AnimationDrawable);
        // 1001 ms is just over the limit, so this release must translate; the later hold of
        // exactly 1000 ms must be rejected, which pins the comparison as strictly greater than
        // 1000.
        idleFor(1001);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, activity.findViewById(hint).getVisibility());
        assertFalse(((ImageView) activity.findViewById(image)).getDrawable() instanceof AnimationDrawable);
        // Phrases are picked at random, so the check is membership in the array, not a fixed text.
        assertTrue(Arrays.asList((String[]) field(phrases)).contains(text(content).getText().toString()));

        hold(button, 1000);
        assertEquals(TOO_SHORT, text(content).getText().toString());
    }

    @Test
    public void dogSignLanguageTranslatesLongPressesAndCountsEachPressDown() throws Exception {
        assertSignLanguage(R.id.tv_dog_transcribe, R.id.iv_dog_transcribe, R.id.tv_translate_dog_content,
                R.id.tv_dog_translate_hint, "DOG_SPEAK_ARRAY");
        // Two presses, each taking one off a starting 0, leave -2; the too-short press counts as
        // well, since the count drops on press down.
        assertEquals(-2, Utility.getPref("reward_video_count", 0));
    }

    @Test
    public void catSignLanguageTranslatesLongPressesWithoutCounting() throws Exception {
        assertSignLanguage(R.id.tv_cat_transcribe, R.id.iv_cat_transcribe, R.id.tv_translate_cat_content,
                R.id.tv_cat_translate_hint, "CAT_SPEAK_ARRAY");
        // The cat button leaves the counter untouched at 0.
        assertEquals(0, Utility.getPref("reward_video_count", 0));
    }

    /** A long press plays one of the clips 1200 ms after release, and the hint hides when it ends. */
    private void assertSpeaker(int button, int recordHint, int playHint, String clips) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.findViewById(recordHint).getVisibility());
        idleFor(1001);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, activity.findViewById(recordHint).getVisibility());
        // The play hint shows the playing text already at release, before the clip starts.
        assertEquals(View.VISIBLE, text(playHint).getVisibility());
        assertEquals("播放中...", text(playHint).getText().toString());
        // 1199 ms and then 1 ms pin the delay: no player before 1200 ms, and exactly one right at
        // it.
        idleFor(1199);
        assertTrue(players.isEmpty());
        idleFor(1);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        List<DataSource> sources = new ArrayList<>();
        for (int clip : (int[]) field(clips)) {
            sources.add(DataSource.toDataSource(activity, Uri.parse("android.resource://one.pet.exchange/" + clip)));
        }
        // The clip is chosen at random, so the source must be one of the array's raw resources.
        assertTrue(sources.contains(players.get(0).getDataSource()));
        // Once the 300 ms clip completes, the play hint hides.
        idleFor(300);
        assertEquals(View.INVISIBLE, text(playHint).getVisibility());

        // A 500 ms press puts the too-short text in the play hint, and even after a full 1200 ms
        // it creates no second player.
        hold(button, 500);
        assertEquals(View.VISIBLE, text(playHint).getVisibility());
        assertEquals(TOO_SHORT, text(playHint).getText().toString());
        idleFor(1200);
        assertEquals(1, players.size());
    }

    @Test
    public void personToDogPlaysADogClip() throws Exception {
        assertSpeaker(R.id.tv_person_transcribe_dog, R.id.tv_person_translate_hint_dog,
                R.id.tv_person_play_hint_dog, "PERSON_SPEAK_DOG_ARRAY");
    }

    @Test
    public void personToCatPlaysACatClip() throws Exception {
        assertSpeaker(R.id.tv_person_transcribe_cat, R.id.tv_person_translate_hint_cat,
                R.id.tv_person_play_hint_cat, "PERSON_SPEAK_CAT_ARRAY");
    }

    @Test
    public void eachHintIconOpensTheExplanationThatItsSureButtonOrATouchOutsideCloses() {
        for (int icon : new int[]{R.id.iv_ad_hint, R.id.iv_ad_hint2, R.id.iv_ad_hint3, R.id.iv_ad_hint4}) {
            activity.findViewById(icon).performClick();
            // Each icon opens a new LogoutTipDialog, which is the latest dialog shown.
            LogoutTipDialog dialog = (LogoutTipDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Only the start of the explanation text is checked.
            assertTrue(dialog.getContentView().getText().toString().startsWith("每使用3次宠物或者人狗对话录音功能"));
            dialog.getSureView().performClick();
            assertFalse(dialog.isShowing());

            // Reshown, the same dialog gets an up event at negative coordinates, outside its
            // window, which must close it as well.
            dialog.show();
            dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -50, -50, 0));
            assertFalse(dialog.isShowing());
        }
    }
}
