package one.pet.exchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder whose $(id) finds a view inside its item.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    protected View $(int id) {
        return itemView.findViewById(id);
    }
}
