/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: a plain ad
 * network of its own that answers each load on the main thread with plain ads made from the AdSlot.
 */
package com.bytedance.sdk.openadsdk;

/** An ad image; the stand-in's ads have none. */
public class TTImage {
    private String imageUrl;

    public boolean isValid() {
        return imageUrl != null;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
