/*
 * Keeps every chosen image path in data2 and derives the displayed list from it in refreshData.
 * When add is on and the cap is not reached, an ADD marker goes first, which shifts displayed
 * positions by one. The add, remove, setData and flag or cap setters change data2 or a flag and
 * then call refreshData. Tapping the add tile hands control to the PickListener or opens
 * PhotoSelector for the remaining slots. Tapping an image goes to the listener or to
 * PhotoPreviewer, with the position mapped back into data2. A maxSize of 0 means no cap.
 */
package com.talravia.common.widget.imggridview;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.talravia.common.R;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.PermissionCallback;
import com.talravia.common.widget.SquareImageView;
import com.talravia.common.widget.photo.PhotoPreviewer;
import com.talravia.common.widget.photo.PhotoSelector;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends BaseRecyclerAdapter<String> {

    private int maxSize = 9;
    private boolean add = false;
    private boolean clear = false;
    private int addImgResId = 0;
    private List<String> data2 = new ArrayList<>();//所有的被添加的数据，与实际列表上所展现的既 data 不同
    private PickListener listener;
    /**
     * refreshData places this marker only in the displayed list, at index 0.
     */
    private static final String ADD_TAG = "ADD";

    @Override
    protected int getContentView() {
        return 0;
    }


    @Override
    protected int getItemLayoutRes(int type) {
        return R.layout.item_image_gridview;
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
        ImageView clearIv = holder.findView(R.id.iv_clear);
        SquareImageView imageView = holder.findView(R.id.iv_img);

        // Only index 0 can hold the add tile, since refreshData puts the marker first.
        if (position == 0 && getItem(position).equals(ADD_TAG)) { //显示加号
            // A resource id of 0 means none was set, so the default plus icon is used.
            imageView.setImageResource(addImgResId == 0 ? R.mipmap.ic_add_white : addImgResId);
            imageView.setBackgroundResource(R.color.bg_grey);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("test", "onClick1: " + position + "   " + getItem(position) + (position == 0 && getItem(position).equals(ADD_TAG)));
                    if (listener != null) {
                        // The listener gets the live data2 list and takes over picking entirely;
                        // the return skips PhotoSelector.
                        listener.onAddClick(data2, data2.size(), maxSize);
                        return;
                    }
                    // Requests only the remaining slots: with maxSize 9 and 4 chosen, it asks for
                    // 5. With no cap, it passes 0 through.
                    PhotoSelector.start(
                            context, maxSize == 0 ? 0 : maxSize - data2.size(), new PermissionCallback() {
                                @Override
                                public void onDenied(List<String> permissions) {
                                    addAll(permissions);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
            // The add tile never shows a clear button, and the return keeps the image binding
            // below from overwriting it.
            clearIv.setVisibility(View.GONE);
            return;
        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test", "onClick2: " + position + "   " + getItem(position) + (position == 0 && getItem(position).equals(ADD_TAG)));

                if (listener != null) {
                    // When the add tile is shown it takes index 0, so the displayed position is
                    // reduced by one to index into data2. For example, with add on and 3 of 9
                    // chosen, tapping displayed position 2 gives index 1.
                    listener.onImageClick(data2, add && data2.size() != maxSize ? position - 1 : position);
                    return;
                }
                PhotoPreviewer.startPreviewAt(context, getData(), add && data2.size() != maxSize ? position - 1 : position);
            }
        });

        Glide.with(holder.getRootView().getContext()).load(getItem(position)).into(imageView);
        clearIv.setVisibility(clear ? View.VISIBLE : View.GONE);
        clearIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value, so the first equal path in data2 is removed, which may not be
                // this row's index.
                removeItem(getItem(position));
            }
        });
    }

    private void refreshData() {
        List<String> list = new ArrayList<>();
        // At or over the cap, the list is cut to maxSize and no add tile is shown; for example, a
        // cap of 9 with 11 paths keeps the first 9.
        if (maxSize != 0 && data2.size() >= maxSize) {
            data2 = data2.subList(0, maxSize);
            list.addAll(data2);
            setItems(list);
        } else {
            if (add) {//显示加号
                list.add(ADD_TAG);
            }
            list.addAll(data2);
            setItems(list);
        }
    }

    public void addOne(String file) {
        // Wraps the single path in a one-element list so the cap logic in addAll applies.
        addAll(new ArrayList<String>(1) {{
            add(file);
        }});
    }

    public void addAll(List<String> files) {
        // Null input is ignored, and so is any call once data2 already exceeds the cap. At exactly
        // the cap, the next branch adds nothing.
        if (files == null || maxSize != 0 && data2.size() > maxSize) {
            return;
        }
        // a max size of 0 means no limit
        if (maxSize != 0 && files.size() + data2.size() > maxSize) {
            // Takes only as many paths as fit, from the front: a cap of 9 with 7 held and 4
            // offered adds the first 2.
            data2.addAll(files.subList(0, maxSize - data2.size()));
        } else {
            data2.addAll(files);
        }
        refreshData();
    }

    public void removeAt(int position) {
        // Expects an index into data2, not a displayed position, which may be offset by the add
        // tile.
        data2.remove(position);
        refreshData();
    }

    public void removeItem(String item) {
        data2.remove(item);
        refreshData();
    }

    public List<String> getData() {
        return data2;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isClear() {
        return clear;
    }

    public void setAdd(boolean add) {
        this.add = add;
        refreshData();
    }

    /**
     * No refresh here; the new icon appears when the add tile is next bound.
     */
    public void setAddImgResId(@DrawableRes int resId) {
        this.addImgResId = resId;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
        refreshData();
    }

    /**
     * Null leaves the current list unchanged. Otherwise the paths are copied into data2, so later
     * changes to the argument list do not show.
     */
    public void setData(@Nullable List<String> data) {
        if (data == null) {
            return;
        }
        data2.clear();
        data2.addAll(data);

        refreshData();
    }

    /**
     * Refreshing right away trims data2 when the new cap is below the current count.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        refreshData();
    }

    public void setOnPickListener(PickListener listener) {
        this.listener = listener;
    }

    public interface PickListener {
        void onImageClick(List<String> images, int index);

        void onAddClick(List<String> images, int curSize, int maxSize);
    }
}
