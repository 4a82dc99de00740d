/*
 * Binds note-category summaries to rows, showing the label from NotepadItem.Tag and the total
 * count; the type must be a valid index into that array, and the today count is written as a fixed
 * zero and then hidden.
 */
package com.pelverio.gk.adapter;

import android.view.View;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.pelverio.gk.R;
import com.pelverio.gk.bean.NotepadItem;
import com.pelverio.gk.bean.NotepadTypeInfo;

public class NotepadTypeAdapter extends BaseRecyclerAdapter<NotepadTypeInfo.ResultBean.ItemsBean> {
    @Override
    protected void onBindItem(NotepadTypeInfo.ResultBean.ItemsBean data, CommonViewHolder holder, int position, int viewType) {
        holder.setText(R.id.tv_tag, NotepadItem.Tag[data.getType()]);
        holder.setText(R.id.tv_total_num, "总共" + data.getTotal() + "篇");
        holder.setText(R.id.tv_today_num, "今日0篇");
        holder.setVisibility(R.id.tv_today_num, View.GONE);
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_notepad_type;
    }
}
