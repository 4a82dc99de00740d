/*
 * Binds one album per row, where each item is a list of image paths and the names list, read at
 * the same position, supplies the title and the selection test. The first path becomes the cover
 * through Glide, the list size fills the count text, and the row's check box shows whether its
 * name equals selectedName. setNames replaces the names in place, so they must match the items in
 * order and length, or names.get(position) throws.
 */
package com.talravia.common.widget.imggridview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talravia.common.R;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.widget.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<List<String>> {

    private List<String> names = new ArrayList<>();
    private String selectedName;

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_album;
    }

    @Override
    protected int getItemType(List<String> item, int position) {
        return 0;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void onBindEmptyView(CommonViewHolder holder, int position, int type) {

    }

    @Override
    protected void onBindItem(List<String> item, CommonViewHolder holder, int position, int type) {
        // An empty album loads an empty string instead of calling get(0), which would throw on an
        // empty list.
        Glide.with(holder.getRootView()).load(getItem(position).size() == 0 ? "" : getItem(position).get(0)).into((ImageView) holder.findView(R.id.iv_album_icon));
        holder.setText(R.id.tv_album_count, String.format("共 %d 张", getItem(position).size()));
        holder.setText(R.id.tv_album_name, names.get(position));
        CheckBoxView checkBox = holder.findView(R.id.rb_album_check);
        boolean checked = names.get(position).equals(selectedName);
        // Disabled so the user cannot toggle the box directly; its checked state is set only here,
        // from selectedName.
        checkBox.setEnabled(false);
        checkBox.setChecked(checked);
    }

    public List<String> getNames() {
        return names;
    }

    /**
     * Nothing is notified here, so rows show the new selection only when they are next bound.
     */
    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    public void setNames(List<String> names) {
        this.names.clear();
        this.names.addAll(names);
    }
}
