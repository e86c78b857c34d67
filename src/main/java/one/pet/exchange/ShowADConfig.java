/*
 * Holds one process-wide flag for whether ads are shown, starting false, in a single lazily
 * created instance; getInstance is synchronized so concurrent first calls create only one.
 */
package one.pet.exchange;

/**
 * 判断是否开屏广告
 */

public class ShowADConfig {
    private static ShowADConfig showADConfig;
    // 是否开屏广告
    private boolean isShowAd = false;

    private ShowADConfig(){
    }

    public static synchronized ShowADConfig getInstance(){
        if (showADConfig==null) showADConfig = new ShowADConfig();
        return showADConfig;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public void setShowAd(boolean isShowAd) {
        this.isShowAd = isShowAd;
    }
}
