/*
 * Robolectric test of the amuse page, a 25-tile grid of titled pictures. Tapping a tile plays its
 * raw sound through MediaPlayer and highlights the tile until playback ends or another tile is
 * tapped. Every MediaPlayer is given a 300 ms length and recorded on creation, so the test can
 * check each player's sound, its state and when the highlight clears. The test ends by detaching
 * and reattaching the fragment, to check that the rebuilt view still lists all tiles.
 */
package one.pet.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PetAmuseFragmentTest {
    /**
     * Set once the page shows and again after reattach; image and sound read views and resources
     * from it.
     */
    private RecyclerView grid;

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ImageView image(int position) {
        // findViewHolderForAdapterPosition gives null for a position without a bound view, so
        // callers keep to the first three tiles, which are laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_pet_image);
    }

    private void assertHighlighted(Integer tile) {
        for (int position = 0; position < 3; position++) {
            ImageView image = image(position);
            if (tile != null && tile == position) {
                // The highlighted tile carries button_query_over as its background; all others
                // must have no background at all.
                assertEquals(R.drawable.button_query_over, shadowOf(image.getBackground()).getCreatedFromResId());
            } else {
                assertNull(image.getBackground());
            }
        }
    }

    private DataSource sound(String name) {
        int id = grid.getResources().getIdentifier(name, "raw", "one.pet.exchange");
        // Resolves the raw resource id by name and wraps its android.resource URI in the form
        // ShadowMediaPlayer records, so it can be compared with a player's data source.
        return DataSource.toDataSource(grid.getContext(), Uri.parse("android.resource://one.pet.exchange/" + id));
    }

    @Test
    public void tappingATilePlaysItsSoundAndHighlightsItUntilItEndsOrAnotherIsTapped() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player reports a 300 ms length so completion fires on the looper clock; the create
        // listener collects players in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = MainActivityTest.launch().get();
        activity.findViewById(R.id.tv_pet_amuse).performClick();
        // Gives the pager switch and the grid's layout looper time before any view holders are
        // read.
        idleFor(100);
        grid = activity.findViewById(R.id.gv_pet_voice);
        assertEquals(25, grid.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            TextView title = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_pet_title);
            // Titles are numbered from 01 with two digits, and tile n shows mipmap dNN for the
            // same number, e.g. position 0 shows 狗叫声01 with d01.
            assertEquals(String.format("狗叫声%02d", position + 1), title.getText().toString());
            int picture = activity.getResources().getIdentifier(String.format("d%02d", position + 1), "mipmap", "one.pet.exchange");
            assertEquals(picture, shadowOf(image(position).getDrawable()).getCreatedFromResId());
        }
        assertHighlighted(null);

        image(0).performClick();
        // After 1200 ms, exactly one player exists, playing dog_01, while tile 0 is highlighted.
        idleFor(1200);
        assertHighlighted(0);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(sound("dog_01"), players.get(0).getDataSource());

        image(1).performClick();
        // Tapping another tile releases the current player at once, before any looper time passes,
        // which is why END is checked before idling.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        idleFor(1200);
        assertHighlighted(1);
        assertEquals(sound("dog_02"), players.get(1).getDataSource());
        // The extra 300 ms lets the second player reach completion, and completion clears the
        // highlight.
        idleFor(300);
        assertHighlighted(null);

        FragmentManager fragments = activity.getSupportFragmentManager();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
        // position 1 is the amuse page.
        Fragment amuse = fragments.findFragmentByTag("android:switcher:" + R.id.vp_fragment_pager + ":1");
        // Detach and attach with commitNow destroy and recreate the fragment's view at once, so
        // the grid must be looked up again from the new view.
        fragments.beginTransaction().detach(amuse).commitNow();
        fragments.beginTransaction().attach(amuse).commitNow();
        grid = amuse.getView().findViewById(R.id.gv_pet_voice);
        assertEquals(25, grid.getAdapter().getItemCount());
    }
}
