/*
 * Shows picture beans as a grid of image-and-title cards, loading each URL through ImageLoadUtil.
 * Tapping an image opens a full-screen preview of that single picture via PictureSelector, which
 * needs the adapter's context to be an Activity.
 */
package one.pet.exchange;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class NewExploreListAdapter extends RecyclerView.Adapter<NewExploreListAdapter.NewExploreListHolder> {

  Context mContext;
  List<DogPicBean.PicListBean> mDataList;

  private final int width;


  /**
   * context must be an Activity, since the click handler casts it. The list reference is kept, not
   * copied, so later changes need a notify call.
   */
  public NewExploreListAdapter(Context context, List<DogPicBean.PicListBean> dataList) {

    mContext = context;
    mDataList = dataList;

    DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
    width = outMetrics.widthPixels / 2;

  }

  @Override
  public NewExploreListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Inflates with the application context; passing parent with false applies its layout params
    // without attaching the view.
    View view = LayoutInflater.from(BaseLocalApplication.getContext())
        .inflate(R.layout.item_pet_oic, parent, false);
    return new NewExploreListHolder(view);
  }

  @Override
  public void onBindViewHolder(NewExploreListHolder holder, int i) {

    DogPicBean.PicListBean dataBean = mDataList.get(i);

    ImageLoadUtil.imageLoad2GlideWithAnim(holder.iv_pet_image, dataBean.getUrl());

    holder.tv_pet_title.setText(dataBean.getTitle());

    // Set on every bind so a recycled holder previews the bean at its current position, not an
    // earlier one.
    holder.iv_pet_image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        List<LocalMedia> selectListPic = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(dataBean.getUrl());
        selectListPic.add(media);

        // The preview opens at index 0 of a one-item list, so only the tapped picture is shown.
        PictureSelector.create((Activity) mContext)
            .openGallery(1)
            .openExternalPreview(0, selectListPic);
      }
    });
  }


  @Override
  public int getItemCount() {
    return mDataList.size();
  }


  public class NewExploreListHolder extends BaseRecycleViewHolder {

    LinearLayout ll_root_view;
    ImageView iv_pet_image;
    TextView tv_pet_title;

    public NewExploreListHolder(View itemView) {
      super(itemView);
      ll_root_view = (LinearLayout) $(R.id.ll_root_view);
      iv_pet_image = (ImageView) $(R.id.iv_pet_image);
      tv_pet_title = (TextView) $(R.id.tv_pet_title);
    }
  }
}
