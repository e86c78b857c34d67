/*
 * Spaces the items of a staggered grid: for each item it reads the column (span) index from the
 * item's layout params, adds a left offset on odd columns and a bottom offset on every item, both
 * equal to interval dp converted to pixels.
 */
package one.pet.exchange;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int interval;

    public StaggeredDividerItemDecoration(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use StaggeredGridLayoutManager; other layout
        // params would throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // The dp value is converted on every call. For example, interval 5 at density 2.0 gives 10
        // px, and the cast drops any fraction.
        // 设置view的间距为interval dp
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,interval,context.getResources().getDisplayMetrics());

        // With the three columns used by PetPicFragment, spans 0 and 2 get a left offset of 0 and
        // span 1 gets the spacing.
        if (spanIndex % 2 == 0) {
            //偶数列的Item距离左边为0
            outRect.left = 0;
        } else {
            //奇数列的Item距离左边为interval
            outRect.left = spacingInPixels;
        }
        //底部间距
        outRect.bottom = spacingInPixels;
    }

}
