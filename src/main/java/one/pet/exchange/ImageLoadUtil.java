/*
 * Wraps Glide in static helpers that each build a RequestOptions and start a request from the
 * context that BaseLocalApplication.getContext() returns. The result either goes straight into an
 * ImageView or is decoded as a Bitmap and handed to an OnResourceReady4BitmapListener. All helpers
 * cache on disk with DiskCacheStrategy.ALL and ask for IMMEDIATE priority. They differ in shape
 * transform, thumbnail fraction, cross-fade length and memory-cache use. No fields are kept, so
 * the calls share no state and need no order.
 */
package one.pet.exchange;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadUtil {

    /**
     * Loads the URL with no transform, so the view's own scale type applies. A half-size thumbnail
     * is requested alongside the full image and shown until it arrives, then a 1500 ms cross-fade
     * swaps in the full image.
     */
    public static void imageLoad2GlideWithAnim(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        // The request is tied to the context from BaseLocalApplication.getContext(), not to the
        // screen that holds imageView.
        Glide.with(BaseLocalApplication.getContext())
                .load(url)
                .thumbnail(0.5f)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1500))
                .into(imageView);
    }

    /**
     * Same steps as the URL overload, for a drawable resource id: error icon, disk cache,
     * half-size thumbnail and a 1500 ms fade.
     */
    public static void imageLoad2GlideWithAnim(ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(resId)
                .thumbnail(0.5f)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1500))
                .into(imageView);

    }

    /**
     * The image is center-cropped to the view's bounds first and then given round-pixel corners,
     * so the rounding lands on the visible edges. For example, round 12 on a 200x200 view yields a
     * 200x200 bitmap with 12-pixel radii. A 0.8 thumbnail and a 1000 ms fade are used here.
     */
    public static void imageLoad2GlideWithAnim(ImageView imageView, String url, int round) {
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(round))
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(url)
                .thumbnail(0.8f)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    /**
     * Puts an in-memory Bitmap through the same crop, rounding, 0.8 thumbnail and 1000 ms fade as
     * the URL overload above.
     */
    public static void imageLoad2GlideWithAnim(ImageView imageView, Bitmap bitmap, int round) {
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(round))
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(bitmap)
                .thumbnail(0.8f)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    /**
     * Identical in effect to the first URL overload: no transform, half-size thumbnail and a 1500
     * ms fade.
     */
    public static void imageLoad2GlideWithAnimNoCrop(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(url)
                .thumbnail(0.5f)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(1500))
                .into(imageView);
    }

    /**
     * skipMemoryCache(true) makes each call decode again from the disk cache or the network.
     * dontAnimate removes the fade, so the full image replaces the thumbnail at once.
     */
    public static void imageLoad2GlideNoAnimNoCrop(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(true)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(url)
                .thumbnail(0.5f)
                .apply(options)
                .into(imageView);
    }


    /**
     * circleCropTransform clips the image to a circle, shown without a fade over a half-size
     * thumbnail.
     */
    public static void imageLoad2RoundedGlideWithAnim(ImageView imageView, String url) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .dontAnimate()
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(url)
                .thumbnail(0.5f)
                .apply(options)
                .into(imageView);
    }

    /**
     * Two option sets are applied in order: the first brings the circle crop and the launcher
     * error icon, the second a GlideCircleTransform plus cache and priority settings. borderColor
     * must be a colour resource id, since it is resolved through getResources().getColor.
     */
    public static void imageLoad2Glide4ListenerWithAnimContour(ImageView imageView, String url, int borderColor) {
        RequestOptions options_basic = RequestOptions.circleCropTransform().error(R.mipmap.ic_launcher);// 设置错误的图片
        RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleTransform(10, BaseLocalApplication.getContext().getResources().getColor(borderColor)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .dontAnimate()
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        Glide.with(BaseLocalApplication.getContext())
                .load(url)
                .thumbnail(0.5f)
                .apply(options_basic)
                .apply(options)
                .into(imageView);
    }

    /**
     * Called with the decoded Bitmap by the listener-based loaders below, and only after a
     * successful load.
     */
    public static interface OnResourceReady4BitmapListener {
        void onResourceReady(Bitmap bitmap);
    }

    public static interface OnResourceFail4BitmapListener {
        void onResourceFail();
    }

    /**
     * 加载圆角图片
     *
     * @param obj
     * @param round    圆角大小，为0时按2处理
     * @param readyRun 加载完成的装填返回
     * @param <T>
     */
    public static <T> void imageLoad2Glide4Listener(final T obj, int round, OnResourceReady4BitmapListener readyRun) {
        // CenterCrop runs before RoundedCorners, so the radius is cut into the corners of the
        // already cropped bitmap.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(round != 0 ? round : 2))
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        // asBitmap makes Glide decode to a Bitmap rather than a Drawable, which is what the
        // listener receives. obj can be any model Glide accepts, such as a URL string or a
        // resource id.
        RequestBuilder<Bitmap> builder = Glide.with(BaseLocalApplication.getContext())
                .asBitmap()
                .load(obj)
                .apply(options);
        // round also picks the decode size. A non-zero value asks for a 100x100 bitmap. Zero uses
        // SimpleTarget's no-argument constructor, which requests the source's original size, while
        // the radius still becomes 2.
        if (round != 0)
            builder.into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // A null readyRun means the loaded bitmap goes to no one.
                    if (readyRun != null) readyRun.onResourceReady(bitmap);
                }
            });
        else
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (readyRun != null) readyRun.onResourceReady(bitmap);
                }
            });
    }

    /**
     * 加载带描边的圆形图片
     *
     * @param obj
     * @param round    非0时按100x100的尺寸加载
     * @param colorRes 描边颜色
     * @param readyRun 加载完成的装填返回
     * @param <T>
     */
    public static <T> void imageLoad2Glide4ListenerWithAnimContour(final T obj, int round, int colorRes, OnResourceReady4BitmapListener readyRun) {
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_launcher);
        // The outline comes from GlideCircleTransform, with the colour resolved from colorRes.
        // Unlike the rounded loader above, no CenterCrop or RoundedCorners runs.
        RequestOptions optionsContour = RequestOptions.bitmapTransform(new GlideCircleTransform(10, BaseLocalApplication.getContext().getResources().getColor(colorRes)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        RequestBuilder<Bitmap> builder = Glide.with(BaseLocalApplication.getContext())
                .asBitmap()
                .load(obj)
                .apply(optionsContour);
        // Here round only chooses between the 100x100 target and the original size; it sets no
        // radius.
        if (round != 0)
            builder.into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (readyRun != null) readyRun.onResourceReady(bitmap);
                }
            });
        else
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (readyRun != null) readyRun.onResourceReady(bitmap);
                }
            });
    }

    /**
     * Glide加载网络图片并回调
     *
     * @param obj      图片的路径
     * @param readyRun 回调
     * @param <T>      图片的url或者本地资源
     */
    public static <T> void imageLoad2Glide4Listener(final T obj, OnResourceReady4BitmapListener readyRun) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)// 设置错误的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置图片下载的缓存策略
                .skipMemoryCache(false)//设置缓存策略
                .priority(Priority.IMMEDIATE);//设置图片的优先级
        // No transform and no target size are given, so the bitmap arrives at the source's
        // original dimensions. The caller hears only of success, through readyRun.
        Glide.with(BaseLocalApplication.getContext())
                .asBitmap()
                .load(obj)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (readyRun != null) readyRun.onResourceReady(resource);
                    }
                });
    }


}
