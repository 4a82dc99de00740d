/*
 * Binds a list of photo paths into thumbnails, each with a check box that is checked when its path
 * is in selectedPhotos. The adapter never changes that list itself. A tap on a box is forwarded,
 * with the row position, to the CheckListener. The caller edits the list returned by
 * getSelectedPhotos, and the boxes reflect it when rows are bound again.
 */
package com.talravia.common.widget.imggridview;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talravia.common.R;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.widget.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<String> {

    private List<String> selectedPhotos = new ArrayList<>();
    private CheckListener listener;

    @Override
    public int getContentView() {
        return R.layout.item_img_empty;
    }

    @Override
    protected int getItemLayoutRes(int type) {
        return R.layout.item_photo;
    }

    @Override
    protected int getItemType(String item, int position) {
        return 0;
    }

    @Override
    protected void onBindEmptyView(CommonViewHolder holder, int position, int type) {
    }

    @Override
    protected void onBindItem(String item, CommonViewHolder holder, final int position, int type) {

        // Glide loads the path into the thumbnail using the root view's context.
        Glide.with(holder.getRootView().getContext()).load(getItem(position)).into((ImageView) holder.findView(R.id.iv_photo));
        ((CheckBoxView) holder.findView(R.id.cb_photo_check)).setChecked(selectedPhotos.contains(getItem(position)));
        ((CheckBoxView) holder.findView(R.id.cb_photo_check)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is not forwarded anywhere.
                if (listener != null) {
                    listener.onCheck(v, position);
                }
            }
        });

    }

    /**
     * Returns the live list; checked states are read from it only at bind time.
     */
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setOnCheckListener(CheckListener listener) {
        this.listener = listener;
    }

    public interface CheckListener {
        void onCheck(View view, int position);
    }
}
