/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a banner that shows a plain
 * placeholder and reports it received when loaded.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADClosed();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
