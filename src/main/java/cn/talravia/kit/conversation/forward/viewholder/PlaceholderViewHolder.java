/*
 * Holder for placeholder rows; it only stores the item view and exposes a `recycle` hook that does
 * nothing.
 */
package cn.talravia.kit.conversation.forward.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    public void recycle() {

    }
}
