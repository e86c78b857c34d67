/*
 * Hosts three pet pages in a ViewPager with a tab bar above and a banner-ad slot. onCreate asks
 * for missing permissions, then builds views, pages and tab listeners. Once the pager has laid
 * out, it fetches a remote JSON config. The config decides whether the gold-center button shows
 * and whether ads run. If ads run, one banner is loaded from either UnifiedBannerView or
 * TTAdNative into fl_content_view, and each page is asked to start its own ads. onDestroy tears
 * the banner down.
 */
package one.pet.exchange;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.duoyou.ad.openapi.DyAdApi;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the banner: either the UnifiedBannerView or the inflated native_ad view. doCloseBanner
     * removes both kinds.
     */
    private FrameLayout fl_content_view;
    private ViewPager vp_fragment_pager;
    private TextView tv_pet_translate, tv_pet_amuse, tv_pet_pic, tv_gold_center;
    /**
     * The order of this list sets the pager index each tab selects: translate 0, amuse 1, pictures
     * 2.
     */
    private List<Fragment> fragmentList;
    private PetAmuseFragment amuseFragment;
    private PetPicFragment petPicFragment;
    private PetTranslateFragment petTranslateFragment;
    /**
     * Created only when initAD takes the TTAdNative branch.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any exception during setup is posted to Bugly through CrashReport and printed, and the
        // screen stays as far as it got.
        try {
            // TTAdManagerHolder's own permission request runs first. On API 23 and above,
            // checkAndRequestPermission then asks for what is still missing.
            TTAdManagerHolder.get().requestPermissionIfNecessary(MainActivity.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();
            }
            initView();
            initFragment();
            initListener();
            // The config's answer starts the pages' ads, which need the pages' views: ask for it
            // once the pager has laid its pages out.
            vp_fragment_pager.post(this::initADView);
            Beta.checkUpgrade(false, false);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /**
     * android 6.0 动态权限申请
     */
    @TargetApi(23)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted. For example, with phone state granted and
        // location denied, one permission is requested. Request code 1024 is the value
        // onRequestPermissionsResult matches.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // 应用程序存在清单中未曾授予的权限
        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied entry and true otherwise. That includes an empty array,
     * which Android passes when the request is interrupted, so no settings prompt follows then.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume call here is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        fl_content_view = findViewById(R.id.fl_content_view);
        vp_fragment_pager = findViewById(R.id.vp_fragment_pager);
        tv_pet_translate = findViewById(R.id.tv_pet_translate);
        tv_pet_amuse = findViewById(R.id.tv_pet_amuse);
        tv_pet_pic = findViewById(R.id.tv_pet_pic);
        tv_gold_center = findViewById(R.id.tv_gold_center);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        //翻译
        petTranslateFragment = new PetTranslateFragment();
        fragmentList.add(petTranslateFragment);
        //逗宠
        amuseFragment = new PetAmuseFragment();
        fragmentList.add(amuseFragment);
        //宠物图片
        petPicFragment = new PetPicFragment();
        fragmentList.add(petPicFragment);
        //设置预加载数量
        vp_fragment_pager.setOffscreenPageLimit(5);
        // getItem returns the pre-built instances, so the fields petTranslateFragment,
        // amuseFragment and petPicFragment are the very pages on screen.
        vp_fragment_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    private void initListener() {
        // Each tab jumps without smooth scrolling and paints itself rgb_227_183_184, while the
        // other two get colorPrimary.
        tv_pet_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_fragment_pager.setCurrentItem(0, false);
                tv_pet_translate.setBackgroundColor(getResources().getColor(R.color.rgb_227_183_184));
                tv_pet_amuse.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_pet_pic.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        tv_pet_amuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_fragment_pager.setCurrentItem(1, false);
                tv_pet_translate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_pet_amuse.setBackgroundColor(getResources().getColor(R.color.rgb_227_183_184));
                tv_pet_pic.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        tv_pet_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_fragment_pager.setCurrentItem(2, false);
                tv_pet_translate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_pet_amuse.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_pet_pic.setBackgroundColor(getResources().getColor(R.color.rgb_227_183_184));
            }
        });

        tv_gold_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DyAdApi.getDyAdApi().jumpAdList(MainActivity.this, "tzy", 0);
            }
        });
    }

    private void initADView() {
        // Remote config controls the gold-center button and the ad switch. On network error or any
        // parse failure nothing changes: the button keeps its layout visibility and no ads are
        // requested. The system property pet.config.url points it at another server.
        RequestParams params = new RequestParams(System.getProperty("pet.config.url", "http://203.0.113.17:8080/pet/config"));
        // xUtils delivers these callbacks on the main thread, which lets onSuccess change views
        // directly.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An answer that comes after the user has left changes nothing.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // Any exception thrown while reading the answer ends in the empty catch below.
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);
                    tv_gold_center.setVisibility(adBean.getData().isShowDw() ? View.VISIBLE : View.GONE);
                    //广告开关
                    boolean showAd = adBean.getData().isShowGg();
                    // The switch is written both to preferences under ad_play_switch and to the
                    // ShowADConfig singleton. When it is false, neither the banner nor the pages'
                    // ads are requested.
                    Utility.storePref("ad_play_switch", showAd);
                    ShowADConfig.getInstance().setShowAd(showAd);
                    if (showAd){
                        // The activity banner starts first, then each page's own ads.
                        initAD();
                        if (null != petTranslateFragment) {
                            petTranslateFragment.initADView();
                        }
                        if (null != amuseFragment) {
                            amuseFragment.initNativeExpressAD();
                        }
                        if (null != petPicFragment) {
                            petPicFragment.initNativeExpressAD();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Kept as a field so doCloseBanner can destroy the GDT banner; it stays null when the other
     * branch is taken.
     */
    UnifiedBannerView GDTbv;

    private void initAD() {
        // RandomUtils.getRandomGDT picks which of the two ad SDKs serves the banner on this call.
        boolean randomGDT = RandomUtils.getRandomGDT();
        if (randomGDT) {
            GDTbv = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {

                }


                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            // The banner refreshes every 20000 ms, that is 20 seconds. It is attached with
            // screen-width layout params before loadAD is called.
            GDTbv.setRefresh(20000);
            fl_content_view.addView(GDTbv, getUnifiedBannerLayoutParams());
            GDTbv.loadAD();
        } else {
            //创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            loadCSJBannerAd("YOUR_CSJ_BANNER_CODE_ID");
        }
    }

    /**
     * 加载穿山甲banner广告
     *
     * @param codeId
     */
    private void loadCSJBannerAd(String codeId) {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100)
                .setNativeAdType(1) //banner类型
                .setAdCount(1) //请求广告数量为1到3条
                .build();
        // The 640x100 image size matches the 6.4:1 ratio used for the GDT banner's height. Load
        // errors are ignored, leaving the slot empty.
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Only the first ad is used, in line with setAdCount(1); a null first entry leaves
                // the slot empty.
                if (ads.get(0) == null) {
                    return;
                }
                // Inflated against fl_content_view but not attached, so the root gets FrameLayout
                // layout params. addView then attaches it before setAdData fills it.
                View bannerView = LayoutInflater.from(MainActivity.this).inflate(R.layout.native_ad, fl_content_view, false);
                if (bannerView == null) {
                    return;
                }
                fl_content_view.addView(bannerView);
                setAdData(bannerView, ads.get(0));
            }
        });
    }


    //显示广告
    private void setAdData(View bannerView, TTNativeAd mNativeAd) {
        //获取mainView中各组件并显示在bannerView中
        TTImage image = null;
        // The first entry of the ad's image list becomes the large picture, loaded only if the SDK
        // reports it valid; the icon below reuses the variable under the same check.
        if (mNativeAd.getImageList() != null && !mNativeAd.getImageList().isEmpty()) {
            image = mNativeAd.getImageList().get(0);
        }
        if (image != null && image.isValid()) {
            ImageView iv_listitem_image = bannerView.findViewById(R.id.iv_native_image);
            Glide.with(this).load(image.getImageUrl()).into(iv_listitem_image);
        }
        image = mNativeAd.getIcon();
        if (image != null && image.isValid()) {
            ImageView iv_listitem_icon = bannerView.findViewById(R.id.iv_native_icon);
            Glide.with(this).load(image.getImageUrl()).into(iv_listitem_icon);
        }
        int interactionType = mNativeAd.getInteractionType();

        // 下载类广告
        if (interactionType == 4) {
            //设置dialog监听,确保弹窗能响应
            mNativeAd.setActivityForDownloadApp(this);
        }


        //可以被点击的view, 也可以把convertView放进去意味item可被点击
        List<View> clickViewList = new ArrayList<>();
        // The whole banner is the click area. The creative list stays empty, so no view is set
        // aside for download or call actions.
        clickViewList.add(bannerView);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();

        // The cast needs native_ad's root view to be a ViewGroup.
        mNativeAd.registerViewForInteraction((ViewGroup) bannerView, clickViewList, creativeViewList, null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                    }
                });
    }

    /**
     * 按屏幕宽度和640:100的比例设置banner广告的尺寸
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Height is width divided by 6.4. For example, a 1080-pixel-wide screen gives 1080 / 6.4 =
        // 168.75, rounded to 169 pixels.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * 关闭banner广告
     */
    private void doCloseBanner() {
        // Removes whichever banner view was added, then destroys the GDT banner and clears the
        // field so a second call skips it.
        fl_content_view.removeAllViews();
        if (null != GDTbv) {
            GDTbv.destroy();
            GDTbv = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only checkAndRequestPermission uses code 1024. If anything was denied, the user sees a
        // toast and is sent to this app's system settings page.
        if (requestCode == 1024) {
            if (!hasAllPermissionsGranted(grantResults)) {
                Toast.makeText(MainActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                        Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        doCloseBanner();
        super.onDestroy();
    }
}
