/*
 * A fragment that offers four press-and-hold buttons, two for dog and two for cat, and wraps them
 * in ads. On each press it first checks a stored counter and the loaded reward video: if the
 * counter is at or below zero and a video is ready, it shows the video instead of recording.
 * Otherwise releasing after more than one second either shows a random canned phrase or plays a
 * random bundled audio clip. initADView creates the ad loader, which loadRewardAd needs, then
 * requests one reward video and two native ads. A verified reward resets the counter to 3 and
 * fetches the next video.
 */
package one.pet.exchange;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PetTranslateFragment extends Fragment {
    private FrameLayout fl_ad_position1;
    private FrameLayout fl_ad_position2;
    private ImageView iv_ad_hint;
    private ImageView iv_ad_hint2;
    private ImageView iv_ad_hint3;
    private ImageView iv_ad_hint4;
    private ImageView iv_dog_transcribe;//汪汪手语
    private ImageView iv_person_transcribe_dog;//人-狗喇叭
    private TextView tv_dog_transcribe;//汪汪手语按钮
    private TextView tv_person_transcribe_dog;//人-狗喇叭按钮
    private TextView tv_translate_dog_content;//汪汪说啥
    private TextView tv_dog_translate_hint;//汪汪手语提示
    private TextView tv_person_translate_hint_dog;//人-狗喇叭提示
    private TextView tv_person_play_hint_dog;//放一首歌给狗子听提示
    private ImageView iv_cat_transcribe;//喵喵手语
    private ImageView iv_person_transcribe_cat;//人-猫喇叭
    private TextView tv_cat_transcribe;//喵喵手语按钮
    private TextView tv_person_transcribe_cat;//人-猫喇叭按钮
    private TextView tv_translate_cat_content;//喵喵说啥
    private TextView tv_cat_translate_hint;//喵喵手语提示
    private TextView tv_person_translate_hint_cat;//人-猫喇叭提示
    private TextView tv_person_play_hint_cat;//放一首歌给猫子听提示
    /**
     * The most recently loaded reward video. It is null until a load succeeds, and each touch
     * handler sets it back to null right after showing it so one video is never shown twice.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Created in initADView and used by loadRewardAd, so initADView must run before any ad
     * request.
     */
    private TTAdNative ttAdNative;
    /**
     * Phrases for the dog button; the release handler picks one with Random.nextInt(length), so
     * any index from 0 to length-1 can appear.
     */
    private String[] DOG_SPEAK_ARRAY = new String[]{
            "啧，年纪轻轻怎么是个傻子....",
            "今晚能和你睡么?",
            "哼，我最讨厌的就是巧克力了",
            "MDZZ。",
            "做狗不好吗，为什么要谈恋爱?",
            "死鬼 mua~~",
            "你站着不要动，我去买橘子!",
            "今天的狗生也是同样的苦涩...",
            "等一个亲亲~",
            "别惹我，我超凶哒!",
            "你不要来哄哄我吗?",
            "向你发射一颗爱心哦~",
            "再您罗圈的见，bye!",
            "你成功的引起了我的注意。",
            "亲爱的主子，是时候该给我洗澡了",
            "我可以撩你一下吗?",
            "厚，就你厉害咯~",
            "真的 骗你是小狗!",
            "emmm。。说点啥腻。。。",
            "睡觉吧，狗命重要",
            "你TM在逗我吗？",
            "听，狗哭的声音!",
            "别的小狗狗都有人抱!",
            "爱我你怕了吗?",
            "铲屎的你有什么要解释嘛？",
            "大概我已经是一条废狗了",
            "哼，我超记仇~",
            "嗯~想你想你想我....",
            "最近老掉毛，可能是缺维生素了哦~",
            "略略略，小可爱是本狗了。",
            "要狗带了...",
            "我是最喜欢吃肉，但仅限于熟的靴靴!",
            "主人，你节操掉了",
            "你没看到我已经很很暴躁了么?",
            "谁喂我吃葱，我就和谁绝交",
            "被隔壁的狗子欺负了，不想活了！！！",
            "总有刁民想害朕！",
            "如果你愿意一层一层的剥开狗的心。",
            "铲屎的，你要带我出去玩耍么?",
            "我觉得我需要一个灵魂伴侣!",
            "我们是两条单身狗么？",
            "我想换个晚餐。",
            "今天天气适合出去玩球，吼吼～",
            "我在春天和秋天可能会比较掉毛~",
    };
    /**
     * Mirrors the dog phrases with the animal word swapped; the cat release handler picks from it
     * the same way.
     */
    private String[] CAT_SPEAK_ARRAY = new String[]{
            "啧，年纪轻轻怎么是个傻子....",
            "今晚能和你睡么?",
            "哼，我最讨厌的就是巧克力了",
            "MDZZ。",
            "做猫不好吗，为什么要谈恋爱?",
            "死鬼 mua~~",
            "你站着不要动，我去买橘子!",
            "今天的猫生也是同样的苦涩...",
            "等一个亲亲~",
            "别惹我，我超凶哒!",
            "你不要来哄哄我吗?",
            "向你发射一颗爱心哦~",
            "再您罗圈的见，bye!",
            "你成功的引起了我的注意。",
            "亲爱的主子，是时候该给我洗澡了",
            "我可以撩你一下吗?",
            "厚，就你厉害咯~",
            "真的 骗你是小猫!",
            "emmm。。说点啥腻。。。",
            "睡觉吧，猫命重要",
            "你TM在逗我吗？",
            "听，猫哭的声音!",
            "别的小猫猫都有人抱!",
            "爱我你怕了吗?",
            "铲屎的你有什么要解释嘛？",
            "大概我已经是一条废猫了",
            "哼，我超记仇~",
            "嗯~想你想你想我....",
            "最近老掉毛，可能是缺维生素了哦~",
            "略略略，小可爱是本猫了。",
            "要猫带了...",
            "我是最喜欢吃肉，但仅限于熟的靴靴!",
            "主人，你节操掉了",
            "你没看到我已经很很暴躁了么?",
            "谁喂我吃葱，我就和谁绝交",
            "被隔壁的猫子欺负了，不想活了！！！",
            "总有刁民想害朕！",
            "如果你愿意一层一层的剥开猫的心。",
            "铲屎的，你要带我出去玩耍么?",
            "我觉得我需要一个灵魂伴侣!",
            "我们是两条单身猫么？",
            "我想换个晚餐。",
            "今天天气适合出去玩球，吼吼～",
            "我在春天和秋天可能会比较掉毛~",
    };
    /**
     * Twenty-five raw audio resource ids; the dog person-button handler plays one chosen at
     * random.
     */
    private int[] PERSON_SPEAK_DOG_ARRAY = new int[]{
            R.raw.scene_1,
            R.raw.scene_2,
            R.raw.scene_3,
            R.raw.scene_4,
            R.raw.scene_5,
            R.raw.scene_6,
            R.raw.scene_7,
            R.raw.scene_8,
            R.raw.scene_9,
            R.raw.scene_10,
            R.raw.scene_11,
            R.raw.scene_12,
            R.raw.scene_13,
            R.raw.scene_14,
            R.raw.scene_15,
            R.raw.scene_16,
            R.raw.scene_17,
            R.raw.scene_18,
            R.raw.scene_19,
            R.raw.scene_20,
            R.raw.scene_21,
            R.raw.scene_22,
            R.raw.scene_23,
            R.raw.scene_24,
            R.raw.scene_25,
    };
    /**
     * Twenty-five raw audio resource ids for the cat person-button handler, chosen the same way as
     * the dog clips.
     */
    private int[] PERSON_SPEAK_CAT_ARRAY = new int[]{
            R.raw.cat_01,
            R.raw.cat_02,
            R.raw.cat_03,
            R.raw.cat_04,
            R.raw.cat_05,
            R.raw.cat_06,
            R.raw.cat_07,
            R.raw.cat_08,
            R.raw.cat_09,
            R.raw.cat_10,
            R.raw.cat_11,
            R.raw.cat_12,
            R.raw.cat_13,
            R.raw.cat_14,
            R.raw.cat_15,
            R.raw.cat_16,
            R.raw.cat_17,
            R.raw.cat_18,
            R.raw.cat_19,
            R.raw.cat_20,
            R.raw.cat_21,
            R.raw.cat_22,
            R.raw.cat_23,
            R.raw.cat_24,
            R.raw.cat_25,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied as
        // LayoutParams; the container decides the final size.
        View view = View.inflate(getContext(), R.layout.fragment_pet_translate, null);
        fl_ad_position1 = view.findViewById(R.id.fl_ad_position1);
        fl_ad_position2 = view.findViewById(R.id.fl_ad_position2);
        iv_ad_hint = view.findViewById(R.id.iv_ad_hint);
        iv_ad_hint2 = view.findViewById(R.id.iv_ad_hint2);
        iv_ad_hint3 = view.findViewById(R.id.iv_ad_hint3);
        iv_ad_hint4 = view.findViewById(R.id.iv_ad_hint4);
        iv_dog_transcribe = view.findViewById(R.id.iv_dog_transcribe);
        iv_person_transcribe_dog = view.findViewById(R.id.iv_person_transcribe_dog);
        tv_dog_transcribe = view.findViewById(R.id.tv_dog_transcribe);
        tv_person_transcribe_dog = view.findViewById(R.id.tv_person_transcribe_dog);
        tv_translate_dog_content = view.findViewById(R.id.tv_translate_dog_content);
        tv_dog_translate_hint = view.findViewById(R.id.tv_dog_translate_hint);
        tv_person_translate_hint_dog = view.findViewById(R.id.tv_person_translate_hint_dog);
        tv_person_play_hint_dog = view.findViewById(R.id.tv_person_play_hint_dog);
        iv_cat_transcribe = view.findViewById(R.id.iv_cat_transcribe);
        iv_person_transcribe_cat = view.findViewById(R.id.iv_person_transcribe_cat);
        tv_cat_transcribe = view.findViewById(R.id.tv_cat_transcribe);
        tv_person_transcribe_cat = view.findViewById(R.id.tv_person_transcribe_cat);
        tv_translate_cat_content = view.findViewById(R.id.tv_translate_cat_content);
        tv_cat_translate_hint = view.findViewById(R.id.tv_cat_translate_hint);
        tv_person_translate_hint_cat = view.findViewById(R.id.tv_person_translate_hint_cat);
        tv_person_play_hint_cat = view.findViewById(R.id.tv_person_play_hint_cat);
        // initView has no body, and ads are not requested here; wiring the touch handlers is the
        // only setup step that runs on view creation.
        initView();
        initListener();
        return view;
    }

    /**
     * 加载广告视图
     */
    public void initADView() {
        // Must come first, because loadRewardAd on the next line calls loadRewardVideoAd on this
        // object.
        ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        //请求激励视频广告
        loadRewardAd("REWARD_VIDEO_CODE_ID", 2);
        // Both frames become visible before either load returns; if a load fails, the frame stays
        // visible but holds no ad.
        fl_ad_position1.setVisibility(View.VISIBLE);
        fl_ad_position2.setVisibility(View.VISIBLE);
        // Asks for up to three native ads at 640x300, but the load callback shows only the first
        // one returned.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("NATIVE_AD_CODE_ID_1")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 300)
                .setNativeAdType(1)
                .setAdCount(3)
                .build();
        // Loads asynchronously; the callback inflates an ad view into the first frame.
        ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            // Load errors are ignored, so the first frame simply keeps no ad view.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {

                // Skips display when the first returned ad is null.
                if (ads.get(0) == null) {
                    return;
                }

                // attachToRoot is false so the view can be inserted at a chosen index below.
                final View adView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.native_ad2, fl_ad_position1, false);
                if (adView == null)
                    return;
                // Index 0 puts the ad beneath any children the frame already has, since
                // FrameLayout draws later children on top.
                fl_ad_position1.addView(adView, 0);

                // Index 0 selects the first image of the ad's image list.
                setAdData(adView, ads.get(0), 0);
            }
        });

        // Second native slot, built with the same size and count as the first but a different slot
        // id.
        AdSlot adSlot2 = new AdSlot.Builder()
                //广告位id
                .setCodeId("NATIVE_AD_CODE_ID_2")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 300)
                .setNativeAdType(1)
                .setAdCount(3)
                .build();
        // Same flow as the first listener, targeting the second frame.
        ttAdNative.loadNativeAd(adSlot2, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {

                // As in the first listener, a null first ad leaves the second frame empty.
                if (ads.get(0) == null) {
                    return;
                }

                final View adView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.native_ad2, fl_ad_position2, false);
                if (adView == null)
                    return;
                // Inserted at index 0 for the same drawing-order reason as the first frame.
                fl_ad_position2.addView(adView, 0);

                setAdData(adView, ads.get(0), 0);
            }
        });
    }

    /**
     * 填充广告视图
     */
    private void setAdData(View adView, TTNativeAd ad, int i) {
        // Fills one inflated ad view from an ad: main image, icon, download activity and click
        // registration.
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Takes the image at index i only after confirming the list is non-empty; with i = 0
            // this is the first image.
            TTImage image = ad.getImageList().get(i);
            if (image != null && image.isValid()) {
                ImageView view = adView.findViewById(R.id.iv_native_image);
                // Glide loads the URL asynchronously and is tied to this fragment's lifecycle
                // through with(this).
                Glide.with(this).load(image.getImageUrl()).into(view);
            }
        }
        // The icon is optional; a null or invalid icon leaves that ImageView untouched.
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView view = adView.findViewById(R.id.iv_native_icon);
            Glide.with(this).load(icon.getImageUrl()).into(view);
        }

        // Only type 4 gets extra setup; types 2 and 3 and any other value fall through with
        // nothing done.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 2:
            case 3:
                break;
            case 4:
                // Hands the SDK the host activity, which it needs for this interaction type.
                ad.setActivityForDownloadApp(getActivity());
                break;
        }

        // The whole inflated ad view is the click target, so a tap anywhere on it counts as an ad
        // click.
        List<View> clickViewList = new ArrayList<View>();
        clickViewList.add(adView);

        // Left empty, so no child view is registered for creative clicks.
        List<View> creativeViewList = new ArrayList<View>();

        // The cast assumes the native_ad2 root is a ViewGroup; the click, creative and show
        // callbacks all have empty bodies.
        ad.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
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
     * Has no body; all view lookups happen in onCreateView.
     */
    private void initView() {

    }

    /**
     * Wires the four hint icons to a dialog and the four press-and-hold buttons to their recording
     * flows.
     */
    private void initListener() {
        // Each of the four hint icons opens the same dismissible dialog, explaining that ads may
        // appear after every three uses.
        iv_ad_hint.setOnClickListener((view) -> {
            LogoutTipDialog logoutTipDialog = new LogoutTipDialog(getActivity());
            logoutTipDialog.setContent("每使用3次宠物或者人狗对话录音功能，可能会弹出一次激励视频广告，广告观看完即可正常使用，如给您带来不便还请谅解，非常感谢您的支持！");
            logoutTipDialog.setCanceledOnTouchOutside(true);
            logoutTipDialog.show();
        });
        iv_ad_hint2.setOnClickListener((view) -> {
            LogoutTipDialog logoutTipDialog = new LogoutTipDialog(getActivity());
            logoutTipDialog.setContent("每使用3次宠物或者人狗对话录音功能，可能会弹出一次激励视频广告，广告观看完即可正常使用，如给您带来不便还请谅解，非常感谢您的支持！");
            logoutTipDialog.setCanceledOnTouchOutside(true);
            logoutTipDialog.show();
        });
        iv_ad_hint3.setOnClickListener((view) -> {
            LogoutTipDialog logoutTipDialog = new LogoutTipDialog(getActivity());
            logoutTipDialog.setContent("每使用3次宠物或者人狗对话录音功能，可能会弹出一次激励视频广告，广告观看完即可正常使用，如给您带来不便还请谅解，非常感谢您的支持！");
            logoutTipDialog.setCanceledOnTouchOutside(true);
            logoutTipDialog.show();
        });
        iv_ad_hint4.setOnClickListener((view) -> {
            LogoutTipDialog logoutTipDialog = new LogoutTipDialog(getActivity());
            logoutTipDialog.setContent("每使用3次宠物或者人狗对话录音功能，可能会弹出一次激励视频广告，广告观看完即可正常使用，如给您带来不便还请谅解，非常感谢您的支持！");
            logoutTipDialog.setCanceledOnTouchOutside(true);
            logoutTipDialog.show();
        });
        // Dog phrase button. DOWN either shows a pending reward video or starts the recording
        // animation and timer; UP or CANCEL stops it and shows the outcome.
        tv_dog_transcribe.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Defaults to 0 when never stored, so on the very first press a loaded video
                    // is shown at once.
                    int Adcount = Utility.getPref("reward_video_count",0);
                    // Both conditions are needed. If the counter is used up but no video has
                    // loaded yet, the press goes on as a normal recording.
                    if ( mttRewardVideoAd != null && Adcount <= 0){ //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        // Clears the reference so a later press cannot replay the same video; the
                        // next one arrives only after onRewardVerify reloads.
                        mttRewardVideoAd = null;
                        // Returns before the animation starts, so the UP handler's instanceof
                        // check fails and no phrase is produced for this press.
                        return true ;
                    }
                    // Counts this use down. After a reward stores 3, presses one to three store 2,
                    // 1 and 0, and the fourth press reads 0 and hits the ad check.
                    Utility.storePref("reward_video_count",Adcount - 1);
                    tv_dog_translate_hint.setVisibility(View.VISIBLE);
                    // Shared with the cat phrase button through one field; each DOWN overwrites
                    // it.
                    startTimePet = System.currentTimeMillis();
                    iv_dog_transcribe.setImageResource(R.drawable.gif_gift_loading);
                    // The cast requires gif_gift_loading to be an animation-list drawable, or the
                    // press throws ClassCastException.
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_dog_transcribe.getDrawable();
                    animationDrawable.start();
                    break;
                // CANCEL is handled like UP so a gesture taken over by a parent still stops the
                // animation and restores the idle icon.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // These visibility changes run even when no recording started, so an ad-gated
                    // press can still reveal the previous result text.
                    tv_translate_dog_content.setVisibility(View.VISIBLE);
                    tv_dog_translate_hint.setVisibility(View.INVISIBLE);
                    Drawable drawable = iv_dog_transcribe.getDrawable();
                    // True only when DOWN reached the animation branch; this is how the release
                    // tells a real recording from an ad-gated press.
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable2 = (AnimationDrawable) drawable;
                        animationDrawable2.stop();
                        iv_dog_transcribe.setImageResource(R.mipmap.ic_record_level1);
                        // Measures the hold. For example, a 1500 ms hold gives a random phrase,
                        // while an 800 ms hold, or exactly 1000, shows the too-short message.
                        long time = System.currentTimeMillis() - startTimePet;
                        if (time > 1000) {
                            // A new Random per release; each phrase has equal odds, and the same
                            // one can repeat.
                            int phraseIndex = new Random().nextInt(DOG_SPEAK_ARRAY.length);
                            tv_translate_dog_content.setText(DOG_SPEAK_ARRAY[phraseIndex]);
                        } else {
                            tv_translate_dog_content.setText("录音时间过短鸭!");
                        }
                    }
                    break;
            }
            // Returning true consumes every event, which is required for this view to receive the
            // matching UP and CANCEL after DOWN.
            return true;
        });
        // Dog person button. It follows the same gate and timing as the phrase button, but on
        // release it plays a random clip instead of showing text.
        tv_person_transcribe_dog.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reads the same counter as the dog phrase button but does not lower it, so
                    // presses here only trigger the ad once the counter is already 0 or below.
                    int Adcount = Utility.getPref("reward_video_count",0);
                    if ( mttRewardVideoAd != null && Adcount <= 0){ //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        return true ;
                    }
                    tv_person_translate_hint_dog.setVisibility(View.VISIBLE);
                    // Shared with the cat person button through one field.
                    startTimePerson = System.currentTimeMillis();
                    iv_person_transcribe_dog.setImageResource(R.drawable.gif_gift_loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_person_transcribe_dog.getDrawable();
                    animationDrawable.start();
                    // Stops any clip still playing from an earlier release before the new
                    // recording begins.
                    MediaPlayControl.getInstance().stopPlay();
                    tv_person_play_hint_dog.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tv_person_translate_hint_dog.setVisibility(View.INVISIBLE);
                    Drawable drawable = iv_person_transcribe_dog.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable2 = (AnimationDrawable) drawable;
                        animationDrawable2.stop();
                        iv_person_transcribe_dog.setImageResource(R.mipmap.ic_record_level1);
                        tv_person_play_hint_dog.setVisibility(View.VISIBLE);
                        // Same one-second threshold as the phrase buttons.
                        long time = System.currentTimeMillis() - startTimePerson;
                        if (time > 1000) {
                            tv_person_play_hint_dog.setText("播放中...");
                            int playSceneIndex = new Random().nextInt(PERSON_SPEAK_DOG_ARRAY.length);
                            // The completion listener hides the playing hint once the clip ends.
                            MediaPlayControl.getInstance().play(getActivity(),
                                    PERSON_SPEAK_DOG_ARRAY[playSceneIndex], mp -> tv_person_play_hint_dog.setVisibility(View.INVISIBLE));
                        } else {
                            // The hint was made visible just above, so this message replaces it in
                            // place.
                            tv_person_play_hint_dog.setText("录音时间过短鸭!");
                        }

                    }
                    break;
            }
            return true;
        });

        // Cat phrase button, identical in flow to the dog one but drawing from the cat phrases. It
        // shares startTimePet with the dog button.
        tv_cat_transcribe.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reads the counter without lowering it, like the person buttons.
                    int Adcount = Utility.getPref("reward_video_count",0);
                    if ( mttRewardVideoAd != null && Adcount <= 0){ //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        return true ;
                    }
                    tv_cat_translate_hint.setVisibility(View.VISIBLE);
                    // Overwrites the same start time the dog phrase button uses.
                    startTimePet = System.currentTimeMillis();
                    iv_cat_transcribe.setImageResource(R.drawable.gif_gift_loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_cat_transcribe.getDrawable();
                    animationDrawable.start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tv_translate_cat_content.setVisibility(View.VISIBLE);
                    tv_cat_translate_hint.setVisibility(View.INVISIBLE);
                    Drawable drawable = iv_cat_transcribe.getDrawable();
                    // As with the dog button, an ad-gated press leaves no animation, so no phrase
                    // is chosen.
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable2 = (AnimationDrawable) drawable;
                        animationDrawable2.stop();
                        iv_cat_transcribe.setImageResource(R.mipmap.ic_record_level1);
                        long time = System.currentTimeMillis() - startTimePet;
                        // Same one-second rule as the dog phrase button.
                        if (time > 1000) {
                            int phraseIndex = new Random().nextInt(CAT_SPEAK_ARRAY.length);
                            tv_translate_cat_content.setText(CAT_SPEAK_ARRAY[phraseIndex]);
                        } else {
                            tv_translate_cat_content.setText("录音时间过短鸭!");
                        }
                    }
                    break;
            }

            return true;
        });
        // Cat person button, matching the dog person button but playing from the cat clips and
        // sharing startTimePerson.
        tv_person_transcribe_cat.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Reads the counter without lowering it.
                    int Adcount = Utility.getPref("reward_video_count",0);
                    if ( mttRewardVideoAd != null && Adcount <= 0){ //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        return true ;
                    }
                    tv_person_translate_hint_cat.setVisibility(View.VISIBLE);
                    startTimePerson = System.currentTimeMillis();
                    iv_person_transcribe_cat.setImageResource(R.drawable.gif_gift_loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_person_transcribe_cat.getDrawable();
                    animationDrawable.start();
                    // Stops any clip from either person button before recording.
                    MediaPlayControl.getInstance().stopPlay();
                    tv_person_play_hint_cat.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tv_person_translate_hint_cat.setVisibility(View.INVISIBLE);
                    Drawable drawable = iv_person_transcribe_cat.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable2 = (AnimationDrawable) drawable;
                        animationDrawable2.stop();
                        iv_person_transcribe_cat.setImageResource(R.mipmap.ic_record_level1);
                        tv_person_play_hint_cat.setVisibility(View.VISIBLE);
                        long time = System.currentTimeMillis() - startTimePerson;
                        // Same threshold; a successful hold plays a random cat clip and hides the
                        // hint when it completes.
                        if (time > 1000) {
                            tv_person_play_hint_cat.setText("播放中...");
                            int playSceneIndex = new Random().nextInt(PERSON_SPEAK_CAT_ARRAY.length);
                            MediaPlayControl.getInstance().play(getActivity(),
                                    PERSON_SPEAK_CAT_ARRAY[playSceneIndex], mp -> tv_person_play_hint_cat.setVisibility(View.INVISIBLE));
                        } else {
                            tv_person_play_hint_cat.setText("录音时间过短鸭!");
                        }
                    }
                    break;
            }
            return true;
        });
    }
    /**
     * Set on the first download-progress callback and cleared when the download goes idle.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * 加载激励视频广告
     *
     * @param codeId      广告位id
     * @param orientation 视频方向
     */
    private void loadRewardAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID("pet_user")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //调用激励视频广告异步请求接口
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load failures are only logged; mttRewardVideoAd stays as it was, and no retry is
            // scheduled here.
            @Override
            public void onError(int code, String message) {
                Log.e("pet_user" , "message : " + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有效减少视频播放卡顿。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频（不一定完全缓存完成），网络不好可能会卡顿
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the video arms the gate in every touch handler; from now on a press with
                // the counter at or below 0 shows it.
                mttRewardVideoAd = ad;
                // Only onRewardVerify has a body; closing, skipping or a video error leave the
                // counter and the next load untouched.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        // Grants three more uses before the next gate.
                        Utility.storePref("reward_video_count",3);
                        // Requests the replacement video right away so the gate can fire again
                        // once the three uses are spent.
                        loadRewardAd("REWARD_VIDEO_CODE_ID" , 2);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Follows download progress for ads that install an app; only idle and active
                // update state, and failures and completion are logged.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Cleared so the next active download sets the flag again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Flips only once per download, however many progress callbacks arrive.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logged under the same tag as load errors.
                        Log.e("pet_user" , "message : onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // Only logged; finishing a download does not change the reward counter.
                        Log.e("pet_user" , "message : onDownloadFinished");
                    }


                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }
    /**
     * Hold start time for both phrase buttons, written on DOWN and read on release.
     */
    private long startTimePet = 0 ;
    /**
     * Hold start time for both person buttons, used the same way as startTimePet.
     */
    private long startTimePerson = 0 ;
}
