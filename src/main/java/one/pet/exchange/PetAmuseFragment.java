/*
 * Shows 25 dog sounds in a three-column grid, each built from the same index of three parallel
 * resource arrays. Tapping one highlights it and plays its clip through MediaPlayControl, and the
 * highlight clears when playback completes. One adapter serves both sound cells and feed ads:
 * initNativeExpressAD loads ads into mData, getItemViewType checks mData by position, and a
 * non-null ad there turns that cell into an ad holder bound by bindData. onCreateView must have
 * run before initNativeExpressAD's callback fires, because that callback refreshes
 * petHolderAdapter.
 */
package one.pet.exchange;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class PetAmuseFragment extends Fragment {

  /**
   * Built by initDataList. Positions here match adapter positions, so an ad placed at position p
   * takes the place of entry p.
   */
  private final List<PetAmuseBean> mDataList = new ArrayList<>();

  /**
   * Index i in each of the three arrays makes up entry i. All three hold 25 ids, matching the loop
   * in initDataList.
   */
  private int[] PET_VOICE_ARRAY = new int[]{R.raw.dog_01, R.raw.dog_02, R.raw.dog_03, R.raw.dog_04,
      R.raw.dog_05, R.raw.dog_06, R.raw.dog_07, R.raw.dog_08, R.raw.dog_09, R.raw.dog_10,

      R.raw.dog_11, R.raw.dog_12, R.raw.dog_13, R.raw.dog_14, R.raw.dog_15, R.raw.dog_16,
      R.raw.dog_17, R.raw.dog_18, R.raw.dog_19, R.raw.dog_20,

      R.raw.dog_21, R.raw.dog_22, R.raw.dog_23, R.raw.dog_24, R.raw.dog_25,};

  private int[] PET_IMG_ARRAY = new int[]{R.mipmap.d01, R.mipmap.d02, R.mipmap.d03, R.mipmap.d04,
      R.mipmap.d05, R.mipmap.d06, R.mipmap.d07, R.mipmap.d08, R.mipmap.d09, R.mipmap.d10,

      R.mipmap.d11, R.mipmap.d12, R.mipmap.d13, R.mipmap.d14, R.mipmap.d15, R.mipmap.d16,
      R.mipmap.d17, R.mipmap.d18, R.mipmap.d19, R.mipmap.d20,

      R.mipmap.d21, R.mipmap.d22, R.mipmap.d23, R.mipmap.d24, R.mipmap.d25,};

  private int[] PET_TITLE_ARRAY = new int[]{R.string.dog01, R.string.dog02, R.string.dog03,
      R.string.dog04, R.string.dog05, R.string.dog06, R.string.dog07, R.string.dog08,
      R.string.dog09, R.string.dog10,

      R.string.dog11, R.string.dog12, R.string.dog13, R.string.dog14, R.string.dog15,
      R.string.dog16, R.string.dog17, R.string.dog18, R.string.dog19, R.string.dog20,

      R.string.dog21, R.string.dog22, R.string.dog23, R.string.dog24, R.string.dog25,};


  private RecyclerView gv_pet_voice;
  private RecyclerView.Adapter<RecyclerView.ViewHolder> petHolderAdapter;


  private static final int FOOTER_VIEW_COUNT = 1;
  /**
   * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
   */
  private static final int ITEM_VIEW_TYPE_LOAD_MORE = -1;
  private static final int ITEM_VIEW_TYPE_NORMAL = 0;
  private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
  private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
  private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
  private static final int ITEM_VIEW_TYPE_VIDEO = 4;
  private static final int ITEM_VIEW_TYPE_VERTICAL_PIC_AD = 5;
  /**
   * Number of null slots appended to mData on each ad load; the ads are scattered within that
   * block.
   */
  private static final int LIST_ITEM_COUNT = 30;
  private static final int AD_POSITION = 3;
  /**
   * Ads indexed by adapter position. A null entry, or a position past the end, means a sound cell.
   */
  private List<TTFeedAd> mData = new ArrayList<TTFeedAd>();


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent, so the layout's root params are not resolved against container.
    View root = View.inflate(getContext(), R.layout.fragment_pet_amuse, null);
    // Order matters: initAdapter sets the adapter on the RecyclerView found by initView, and
    // binding reads the list filled by initDataList.
    initView(root);
    initDataList();
    initAdapter();

    return root;
  }

  private void initView(View rootView) {
    gv_pet_voice = rootView.findViewById(R.id.gv_pet_voice);
  }

  private void initDataList() {
    // The list outlives the view, so a recreated view starts from an empty list.
    mDataList.clear();
    // The fixed count of 25 equals each array's length; a larger bound would throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 25; i++) {
      PetAmuseBean bean = new PetAmuseBean(PET_TITLE_ARRAY[i], PET_IMG_ARRAY[i], PET_VOICE_ARRAY[i]);
      mDataList.add(bean);
    }
  }

  private RequestManager mRequestManager;

  private void initAdapter() {
    // Glide request manager tied to the host activity. It is set here, before any ad bind uses it
    // for icons and images.
    mRequestManager = Glide.with(getActivity());
    petHolderAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so the holder class follows the kind of item at
        // that position.
        switch (viewType) {
          case ITEM_VIEW_TYPE_GROUP_PIC_AD: {
            holder = new GroupAdViewHolder(
                LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_ad_group_pic, viewGroup, false));
            break;
          }
          case ITEM_VIEW_TYPE_SMALL_PIC_AD: {
            holder = new SmallAdViewHolder(
                LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_ad_small_pic, viewGroup, false));
            break;
          }

          case ITEM_VIEW_TYPE_VIDEO: {
            holder = new VideoAdViewHolder(
                LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_ad_large_video, viewGroup, false));
            break;
          }
          case ITEM_VIEW_TYPE_VERTICAL_PIC_AD: {
            holder = new VerticalAdViewHolder(
                LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_ad_vertical_pic, viewGroup, false));
            break;
          }
          // Reached by ITEM_VIEW_TYPE_NORMAL and also by ITEM_VIEW_TYPE_LARGE_PIC_AD, which has no
          // case of its own; both get a sound cell.
          default:
            holder = new PetHolder(
                LayoutInflater.from(getContext())
                    .inflate(R.layout.item_pet_voice, viewGroup, false));

            break;
        }


        return holder;


      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Branches go by holder class. The ad branches read mData at the same position, which
        // holds a non-null ad because getItemViewType gave an ad type only for one.
        if (viewHolder instanceof SmallAdViewHolder) {
          TTFeedAd ad = mData.get(position);
          SmallAdViewHolder adViewHolder = (SmallAdViewHolder) viewHolder;
          bindData(adViewHolder, ad);
          // Only the first image is used; a missing or invalid image loads nothing into the view.
          if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
              mRequestManager.load(image.getImageUrl()).into(adViewHolder.mSmallImage);
            }
          }
        } else if (viewHolder instanceof GroupAdViewHolder) {
          TTFeedAd ad = mData.get(position);
          GroupAdViewHolder adViewHolder = (GroupAdViewHolder) viewHolder;
          bindData(adViewHolder, ad);

          // Needs at least three images. Each of the first three loads on its own, so one invalid
          // image leaves only its own view unset.
          if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            TTImage image1 = ad.getImageList().get(0);
            TTImage image2 = ad.getImageList().get(1);
            TTImage image3 = ad.getImageList().get(2);

            if (image1 != null && image1.isValid()) {
              mRequestManager.load(image1.getImageUrl()).into(adViewHolder.mGroupImage1);
            }
            if (image2 != null && image2.isValid()) {
              mRequestManager.load(image2.getImageUrl()).into(adViewHolder.mGroupImage2);
            }
            if (image3 != null && image3.isValid()) {
              mRequestManager.load(image3.getImageUrl()).into(adViewHolder.mGroupImage3);
            }
          }


        } else if (viewHolder instanceof VideoAdViewHolder) {
          TTFeedAd ad = mData.get(position);
          VideoAdViewHolder adViewHolder = (VideoAdViewHolder) viewHolder;
          bindData(adViewHolder, ad);

          // Each bind replaces the listener on the ad; all of its callbacks are empty.
          ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
            }
          });

          // The SDK's ad view is added only when it has no parent, since Android rejects adding a
          // view that already has one. removeAllViews first drops whatever ad view a recycled
          // holder held.
          if (adViewHolder.videoView != null) {
            View adView = ad.getAdView();
            if (adView != null) {
              if (adView.getParent() == null) {
                adViewHolder.videoView.removeAllViews();
                adViewHolder.videoView.addView(adView);
              }
            }
          }
        } else if (viewHolder instanceof PetHolder) {
          final PetAmuseBean bean = mDataList.get(position);
          PetHolder holder = (PetHolder) viewHolder;
          holder.iv_pet_image.setImageResource(bean.imgId);

          holder.tv_pet_title.setText(bean.titleId);

          // The background is reset in both cases because a recycled cell may still carry another
          // entry's highlight; 0 removes the background.
          if (bean.isSelect) {
            holder.iv_pet_image.setBackgroundResource(R.drawable.button_query_over);
          } else {
            holder.iv_pet_image.setBackgroundResource(0);
          }

          holder.iv_pet_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Stop and clear before selecting, so at most one entry is flagged and the old clip
              // is released before the new one is scheduled.
              MediaPlayControl.getInstance().stopPlay();

              for (PetAmuseBean bean : mDataList) {
                bean.isSelect = false;
              }

              // position is the one captured at bind time. Only initDataList changes the list, so
              // it still names the tapped entry.
              final PetAmuseBean amuseBean = mDataList.get(position);
              amuseBean.isSelect = true;

              petHolderAdapter.notifyDataSetChanged();

              // The clip starts 1200 ms after this call, posted by MediaPlayControl; the highlight
              // shows during that wait.
              MediaPlayControl.getInstance().play(BaseLocalApplication.getContext(), amuseBean.voiceId,
                  new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                      // Clears only this entry's flag and redraws, so its background resets.
                      amuseBean.isSelect = false;
                      petHolderAdapter.notifyDataSetChanged();
                    }
                  });
            }
          });

        }
      }

      @Override
      public int getItemCount() {
        // The count follows the 25 sound entries, not mData, so ads placed at positions 25 or
        // later are never bound.
        return mDataList.size();
      }

      @Override
      public int getItemViewType(int position) {
        // Before any ad load mData is empty, so every position is ITEM_VIEW_TYPE_NORMAL. After one
        // load of 30 slots, positions 0–24 can turn into ads.
        TTFeedAd ad = position < mData.size() ? mData.get(position) : null;
        if (ad == null) {
          return ITEM_VIEW_TYPE_NORMAL;
        }
        // Each image mode maps onto one view type; any unknown mode falls back to a sound cell.
        switch (ad.getImageMode()) {
          case TTAdConstant.IMAGE_MODE_SMALL_IMG:
            return ITEM_VIEW_TYPE_SMALL_PIC_AD;
          case TTAdConstant.IMAGE_MODE_LARGE_IMG:
            return ITEM_VIEW_TYPE_LARGE_PIC_AD;
          case TTAdConstant.IMAGE_MODE_GROUP_IMG:
            return ITEM_VIEW_TYPE_GROUP_PIC_AD;
          case TTAdConstant.IMAGE_MODE_VIDEO:
            return ITEM_VIEW_TYPE_VIDEO;
          case TTAdConstant.IMAGE_MODE_VERTICAL_IMG:
            return ITEM_VIEW_TYPE_VERTICAL_PIC_AD;
          default:
            return ITEM_VIEW_TYPE_NORMAL;
        }
      }
    };

    // Three columns scrolling vertically. GAP_HANDLING_NONE keeps the layout from moving items to
    // fill gaps left by cells of different heights.
    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,
        StaggeredGridLayoutManager.VERTICAL);
    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    gv_pet_voice.setLayoutManager(staggeredGridLayoutManager);
    gv_pet_voice.setAdapter(petHolderAdapter);
  }

  public class PetHolder extends RecyclerView.ViewHolder {

    public ImageView iv_pet_image;
    public TextView tv_pet_title;

    public PetHolder(View itemView) {
      super(itemView);

      iv_pet_image = itemView.findViewById(R.id.iv_pet_image);

      tv_pet_title = itemView.findViewById(R.id.tv_pet_title);

    }
  }

  /**
   * Registers the whole item as the ad's click area and the creative button as its creative
   * trigger, then fills the shared AdViewHolder fields. The three interaction listener callbacks
   * are empty.
   */
  private void bindData(final AdViewHolder adViewHolder, final TTFeedAd ad) {
    //可以被点击的view
    List<View> clickViewList = new ArrayList<>();
    clickViewList.add(adViewHolder.itemView);
    //触发创意广告的view
    List<View> creativeViewList = new ArrayList<>();
    creativeViewList.add(adViewHolder.mCreativeButton);
    ad.registerViewForInteraction((ViewGroup) adViewHolder.itemView, clickViewList, creativeViewList,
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
    adViewHolder.mTitle.setText(ad.getTitle());
    adViewHolder.mDescription.setText(ad.getDescription());
    // A null source shows a fixed fallback label instead of empty text.
    String source = ad.getSource() == null ? "广告来源" : ad.getSource();
    adViewHolder.mSource.setText(source);
    TTImage icon = ad.getIcon();
    if (icon != null && icon.isValid()) {
      mRequestManager.load(icon.getImageUrl()).into(adViewHolder.mIcon);
    }
    Button creativeButton = adViewHolder.mCreativeButton;
    //根据广告交互类型设置按钮
    int interactionType = ad.getInteractionType();
    // The type picks the buttons: 4 shows all three and sets the activity for downloads, 2 and 3
    // label the creative button for viewing details, 5 labels it for calling, and any other value
    // hides all three.
    switch (interactionType) {
      case 4://下载
        // instanceof is false for null, so a detached fragment skips setting the download
        // activity.
        if (getActivity() instanceof Activity) {
          ad.setActivityForDownloadApp(getActivity());
        }
        creativeButton.setVisibility(View.VISIBLE);
        // The stop and remove buttons are shown only for download ads.
        adViewHolder.mStopButton.setVisibility(View.VISIBLE);
        adViewHolder.mRemoveButton.setVisibility(View.VISIBLE);
        break;
      case 2:
      case 3://查看详情
        creativeButton.setVisibility(View.VISIBLE);
        creativeButton.setText("查看详情");
        adViewHolder.mStopButton.setVisibility(View.GONE);
        adViewHolder.mRemoveButton.setVisibility(View.GONE);
        break;
      case 5: //拨打电话
        creativeButton.setVisibility(View.VISIBLE);
        creativeButton.setText("立即拨打");
        adViewHolder.mStopButton.setVisibility(View.GONE);
        adViewHolder.mRemoveButton.setVisibility(View.GONE);
        break;
      default:
        creativeButton.setVisibility(View.GONE);
        adViewHolder.mStopButton.setVisibility(View.GONE);
        adViewHolder.mRemoveButton.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Requests three feed ads sized 640 by 320 with deep links allowed. Results arrive
   * asynchronously in FeedAdListener; an error is ignored and leaves mData as it was.
   */
  public void initNativeExpressAD() {
    //feed广告请求类型参数
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId("931259935")
        .setSupportDeepLink(true)
        .setImageAcceptedSize(640, 320)
        .setAdCount(3)
        .build();
    //调用feed广告异步请求接口
    TTAdManagerHolder.get().createAdNative(getActivity()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
      @Override
      public void onError(int code, String message) {
      }

      @Override
      public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A null or empty result adds no slots, so mData grows only when ads arrive.
        if (ads != null && !ads.isEmpty()) {
          for (int i = 0; i < LIST_ITEM_COUNT; i++) { //先暂时把数据源设为null，再赋值
            mData.add(null);
          }
          // Slot index = random 0–29 + mData's size − 30, one of the 30 slots just appended. On the
          // first load, a random part of 12 gives 12 + 30 − 30 = 12.
          int adPositionOffset = mData.size();
          // Positions are drawn independently, so two ads can hit the same slot; the later one
          // overwrites the earlier one and fewer ads show.
          for (TTFeedAd ad : ads) {
            int adPosition = (int) (Math.random() * LIST_ITEM_COUNT) + adPositionOffset - LIST_ITEM_COUNT;
            mData.set(adPosition, ad); //广告数据赋值
          }

          // A full refresh is needed because ads may now occupy any of positions 0–24 and change
          // their view type.
          petHolderAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  /**
   * Shared fields used by bindData. Each subclass constructor fills them from its layout; this
   * constructor sets none.
   */
  private static class AdViewHolder extends RecyclerView.ViewHolder {
    TextView mTitle;
    TextView mSource;
    TextView mDescription;
    ImageView mIcon;
    Button mCreativeButton;
    Button mStopButton;
    Button mRemoveButton;

    public AdViewHolder(View view) {
      super(view);
    }

  }

  /**
   * Looks up the common ad views plus one image view from the vertical-picture layout.
   */
  private static class VerticalAdViewHolder extends AdViewHolder {
    ImageView mVerticalImage;

    public VerticalAdViewHolder(View view) {
      super(view);
      mTitle = view.findViewById(R.id.tv_listitem_ad_title);
      mSource = view.findViewById(R.id.tv_listitem_ad_source);
      mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
      mVerticalImage = view.findViewById(R.id.iv_listitem_image);
      mIcon = view.findViewById(R.id.iv_listitem_icon);
      mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
      mStopButton = view.findViewById(R.id.btn_listitem_stop);
      mRemoveButton = view.findViewById(R.id.btn_listitem_remove);

    }
  }

  /**
   * mSmallImage receives the ad's first image.
   */
  private static class SmallAdViewHolder extends AdViewHolder {
    ImageView mSmallImage;

    public SmallAdViewHolder(View view) {
      super(view);
      mTitle = view.findViewById(R.id.tv_listitem_ad_title);
      mSource = view.findViewById(R.id.tv_listitem_ad_source);
      mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
      mSmallImage = view.findViewById(R.id.iv_listitem_image);
      mIcon = view.findViewById(R.id.iv_listitem_icon);
      mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
      mStopButton = view.findViewById(R.id.btn_listitem_stop);
      mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
    }
  }

  /**
   * Takes three image views, which the group branch of onBindViewHolder fills when the ad has at
   * least three images.
   */
  private static class GroupAdViewHolder extends AdViewHolder {
    ImageView mGroupImage1;
    ImageView mGroupImage2;
    ImageView mGroupImage3;

    public GroupAdViewHolder(View view) {
      super(view);
      mTitle = view.findViewById(R.id.tv_listitem_ad_title);
      mSource = view.findViewById(R.id.tv_listitem_ad_source);
      mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
      mGroupImage1 = view.findViewById(R.id.iv_listitem_image1);
      mGroupImage2 = view.findViewById(R.id.iv_listitem_image2);
      mGroupImage3 = view.findViewById(R.id.iv_listitem_image3);
      mIcon = view.findViewById(R.id.iv_listitem_icon);
      mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
      mStopButton = view.findViewById(R.id.btn_listitem_stop);
      mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
    }
  }

  /**
   * videoView is a FrameLayout container into which onBindViewHolder puts the SDK's own ad view,
   * rather than an image.
   */
  private static class VideoAdViewHolder extends AdViewHolder {
    FrameLayout videoView;

    public VideoAdViewHolder(View view) {
      super(view);
      mTitle = view.findViewById(R.id.tv_listitem_ad_title);
      mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
      mSource = view.findViewById(R.id.tv_listitem_ad_source);
      videoView = view.findViewById(R.id.iv_listitem_video);
      mIcon = view.findViewById(R.id.iv_listitem_icon);
      mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
      mStopButton = view.findViewById(R.id.btn_listitem_stop);
      mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
    }
  }
}
