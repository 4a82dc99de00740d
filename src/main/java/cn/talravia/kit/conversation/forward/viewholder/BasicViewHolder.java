/*
 * Minimal `RecyclerView` holder that only stores its item view, for rows that need no binding
 * logic.
 */
package cn.talravia.kit.conversation.forward.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BasicViewHolder extends RecyclerView.ViewHolder {
    public BasicViewHolder(View itemView) {
        super(itemView);
    }
}
