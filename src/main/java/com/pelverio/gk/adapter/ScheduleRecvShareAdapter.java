/*
 * Supplies the row layout for received shared-schedule messages; onBindItem writes nothing, so
 * rows show only what the layout itself contains.
 */
package com.pelverio.gk.adapter;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.pelverio.gk.R;

import im.chat.model.ImMessage;

public class ScheduleRecvShareAdapter extends BaseRecyclerAdapter<ImMessage> {

    @Override
    protected void onBindItem(ImMessage data, CommonViewHolder holder, int position, int viewType) {

    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_schedule_recv_share;
    }
}
