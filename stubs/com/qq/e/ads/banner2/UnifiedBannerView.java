/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a banner that shows a plain
 * placeholder and reports it received when loaded.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener listener;
    private final TextView banner;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        banner = new TextView(activity);
        banner.setText("广告 " + posId);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(0xFF212121);
        banner.setBackgroundColor(0xFFFFE082);
    }

    /** The placeholder never changes, so there is nothing to refresh. */
    public void setRefresh(int refreshMillis) {
    }

    public void loadAD() {
        if (banner.getParent() == null) {
            addView(banner, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        handler.post(listener::onADReceive);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
