package one.pet.exchange;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the one CSJ ad manager of the app.
 */
public class TTAdManagerHolder {
    private static TTAdManager ttAdManager;

    public static synchronized TTAdManager get() {
        if (ttAdManager == null) ttAdManager = new TTAdManager();
        return ttAdManager;
    }
}
