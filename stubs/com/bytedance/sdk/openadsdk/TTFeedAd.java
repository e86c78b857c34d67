/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: a plain ad
 * network of its own that answers each load on the main thread with plain ads made from the AdSlot.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A feed ad of the stand-in: a small-image ad with no image and no video. */
public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdContinuePlay(TTFeedAd ad);
    }

    TTFeedAd(AdSlot slot) {
        super(slot);
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_SMALL_IMG;
    }

    /** No video plays, so the listener is never called. */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public View getAdView() {
        return null;
    }
}
