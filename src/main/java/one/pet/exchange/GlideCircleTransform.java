/*
 * Glide transformation that turns a bitmap into a square of its shorter side, fills the centred
 * circle with the source and strokes a ring of the given width and colour at the circle's edge.
 * equals, hashCode and updateDiskCacheKey all depend on ID plus both fields. Glide's memory and
 * disk caches therefore treat transforms with different borders as different results and equal
 * ones as the same.
 */
package one.pet.exchange;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops a bitmap to its centred circle and draws a ring of borderWidth pixels in borderColor
 * around it.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "one.pet.exchange.GlideCircleTransform";
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output square takes the shorter side: for a 120x160 source, size is 120 and radius
        // 60.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Centres the source on the square: for 120x160 the shift is (0, -20), so the middle 120
        // rows are the ones the circle shows.
        matrix.setTranslate((size - toTransform.getWidth()) / 2f, (size - toTransform.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // The picture stops borderWidth short of the edge so the ring drawn next covers its rim;
        // with borderWidth 0 it fills the whole circle.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // A stroke is centred on its path, so radius minus half the width places the ring between
        // radius - borderWidth and radius, inside the bitmap.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * borderWidth + 961 * borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the ID and then both ints as 8 bytes, so the disk cache keeps transforms that
        // differ in width or colour apart.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }
}
