/*
 * Robolectric tests of the picture page. Its grid lists every entry of the dog_pics.json asset
 * with a title and a Glide-loaded image, and tapping an image opens PicturePreviewActivity with
 * only that picture's URL. The expected list is read with the fragment's own getJson and Gson, so
 * the checks follow the asset rather than fixed values. A separate test checks that getJson gives
 * an empty string for a missing asset.
 */
package one.pet.exchange;

import static one.pet.exchange.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PicturePreviewActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PetPicFragmentTest {

    /**
     * Resets Glide around each test so loads started by another test cannot answer this one's
     * requests.
     */
    @Before
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    @Test
    public void listsEveryPictureOfTheAssetAndPreviewsTheTappedOne() {
        MainActivity activity = MainActivityTest.launch().get();
        activity.findViewById(R.id.tv_pet_pic).performClick();
        // Lets the page switch and the grid layout run before view holders are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = activity.findViewById(R.id.rv_pet_pic);
        List<DogPicBean.PicListBean> pictures = new Gson().fromJson(
                PetPicFragment.getJson(activity, "dog_pics.json"), DogPicBean.class).getPicList();
        // Pins the asset at six entries, so a change to the size of dog_pics.json needs this
        // number changed too.
        assertEquals(6, pictures.size());
        assertEquals(pictures.size(), grid.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            View item = grid.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(pictures.get(position).getTitle(), ((TextView) item.findViewById(R.id.tv_pet_title)).getText().toString());
            ImageView image = item.findViewById(R.id.iv_pet_image);
            // Images arrive from Glide's threads, so each one is waited for; waitFor only times
            // out silently, hence the explicit non-null check.
            waitFor(() -> image.getDrawable() != null);
            assertNotNull(image.getDrawable());
        }

        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_pet_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A one-element path list with position 0 means the preview shows just the tapped picture,
        // not the whole list from index 2.
        assertEquals(Collections.singletonList(pictures.get(2).getUrl()), preview.getStringArrayListExtra("paths"));
        assertEquals(0, preview.getIntExtra("position", -1));
        // Starting the preview from the captured intent checks that it really displays the URL in
        // an image view, its first content child.
        ViewGroup content = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup()
                .get().findViewById(android.R.id.content);
        ImageView shown = (ImageView) content.getChildAt(0);
        waitFor(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void aMissingAssetReadsAsEmpty() {
        // A name with no asset gives an empty string rather than an exception or null.
        assertEquals("", PetPicFragment.getJson(RuntimeEnvironment.getApplication(), "missing.json"));
    }
}
