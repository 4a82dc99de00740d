/*
 * Stand-in for the list divider of com.tangrun.kits, which no registry here serves: per view type,
 * a gap below each row and a margin on its sides, in dp.
 */
package com.tangrun.kits.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final SparseArray<int[]> dividers = new SparseArray<>();

    public DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public DividerItemDecoration setDivider(int viewType, int gapDp, int marginDp) {
        dividers.put(viewType, new int[]{Math.round(gapDp * density), Math.round(marginDp * density)});
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int[] divider = dividers.get(holder.getItemViewType());
        if (divider != null) {
            outRect.set(divider[1], 0, divider[1], divider[0]);
        }
    }
}
