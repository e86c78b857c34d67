/*
 * Robolectric tests that run ImageLoadUtil's Glide loaders against dog1.png with native graphics,
 * so pixel colours can be compared. The first test loads through each ImageView loader into a
 * fresh view and checks the colour at the drawable's centre. The second collects the bitmaps
 * handed to the listener loaders and checks their sizes, along with the circle's transparency,
 * border and centre. Glide is torn down before and after each test so no cached results or running
 * requests carry over.
 */
package one.pet.exchange;

import static one.pet.exchange.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** ImageLoadUtil's loaders on a bundled picture, decoded and drawn for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadUtilTest {
    /**
     * Asset URL form that Glide reads from the APK's assets; the first test also opens the same
     * file directly as pics/dog1.png.
     */
    private static final String PICTURE = "file:///android_asset/pics/dog1.png";

    @Before
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** The colour at the centre of what the view shows, under the fade-in if there is one. */
    private static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Takes layer 1 of a cross-fade, the incoming image, so sampling while the fade runs still
        // sees the picture rather than the previous layer.
        if (drawable instanceof TransitionDrawable) drawable = ((TransitionDrawable) drawable).getDrawable(1);
        // Drawing into a 40x40 bitmap scales any drawable to the same size, so pixel (20, 20) is
        // its centre whatever the source dimensions.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    @Test
    public void everyImageViewLoaderShowsThePicture() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bitmap bitmap;
        try (InputStream in = activity.getAssets().open("pics/dog1.png")) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // Pixel (60, 80) is the middle of the 120x160 picture (sizes asserted in the other test),
        // the colour each picture loader's result must show at its centre.
        int picture = bitmap.getPixel(60, 80);
        Bitmap d01Bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.d01);
        // The mipmap loader is checked against the centre of its own resource instead.
        int d01 = d01Bitmap.getPixel(d01Bitmap.getWidth() / 2, d01Bitmap.getHeight() / 2);
        List<Consumer<ImageView>> loaders = Arrays.asList(
                view -> ImageLoadUtil.imageLoad2GlideWithAnim(view, PICTURE),
                view -> ImageLoadUtil.imageLoad2GlideWithAnimNoCrop(view, PICTURE),
                view -> ImageLoadUtil.imageLoad2GlideNoAnimNoCrop(view, PICTURE),
                view -> ImageLoadUtil.imageLoad2RoundedGlideWithAnim(view, PICTURE),
                view -> ImageLoadUtil.imageLoad2GlideWithAnim(view, PICTURE, 8),
                view -> ImageLoadUtil.imageLoad2GlideWithAnim(view, bitmap, 8),
                view -> ImageLoadUtil.imageLoad2Glide4ListenerWithAnimContour(view, PICTURE, R.color.rgb_227_183_184),
                view -> ImageLoadUtil.imageLoad2GlideWithAnim(view, R.mipmap.d01));
        for (int i = 0; i < loaders.size(); i++) {
            // Each loader gets a new view set as content, so Glide has a measured, attached target
            // and one loader's request cannot replace another's.
            ImageView view = new ImageView(activity);
            activity.setContentView(view);
            loaders.get(i).accept(view);
            waitFor(() -> view.getDrawable() != null);
            // Index 7 is the R.mipmap.d01 loader; every other one loads the same picture.
            assertEquals("loader " + i, i == 7 ? d01 : picture, centre(view));
        }
    }

    @Test
    public void bitmapLoadersHandOverThePictureTheContourOnesCircledInTheBorderColour() {
        // Array slots let the callbacks write results out of the lambdas, one slot per loader.
        Bitmap[] received = new Bitmap[3];
        ImageLoadUtil.imageLoad2Glide4Listener(PICTURE, bitmap -> received[0] = bitmap);
        ImageLoadUtil.imageLoad2Glide4Listener(PICTURE, 8, bitmap -> received[1] = bitmap);
        ImageLoadUtil.imageLoad2Glide4ListenerWithAnimContour(PICTURE, 1, R.color.rgb_227_183_184, bitmap -> received[2] = bitmap);
        waitFor(() -> received[0] != null && received[1] != null && received[2] != null);
        // The plain listener hands over the full 120x160 picture; the overload called with 8 gives
        // a bitmap 100 wide.
        assertEquals(120, received[0].getWidth());
        assertEquals(160, received[0].getHeight());
        assertEquals(100, received[1].getWidth());

        Bitmap circle = received[2];
        int border = RuntimeEnvironment.getApplication().getResources().getColor(R.color.rgb_227_183_184);
        int size = circle.getWidth();
        assertEquals(size, circle.getHeight());
        // The corner lies outside the circle so it stays transparent, and two pixels in from the
        // top at mid-width must already be the border colour.
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(border, circle.getPixel(size / 2, 2));
        int centre = circle.getPixel(size / 2, size / 2);
        assertNotEquals(border, centre);
        // Centring a square of the shorter side keeps the middle pixel in place, so the circle's
        // centre matches the full picture's (60, 80).
        assertEquals(received[0].getPixel(60, 80), centre);
    }
}
