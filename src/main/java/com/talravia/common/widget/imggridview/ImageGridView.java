/*
 * A RecyclerView that shows a grid of image paths through a SelectedImageAdapter and a
 * GridLayoutManager that it creates itself. The layout attributes canClear, canAdd, maxSize and
 * itemCount are read once at construction and pushed into the adapter and layout manager. The
 * later setters and getters delegate to one of those two objects. The adapter holds the real list
 * of paths, so getData and the add methods work on its state, including its cap on how many images
 * it keeps.
 */
package com.talravia.common.widget.imggridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.R;

import java.util.List;

public class ImageGridView extends RecyclerView {

    private SelectedImageAdapter adapter;
    private GridLayoutManager layoutManager;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout manager and adapter must exist before the attribute setters below run, because
     * each setter delegates to one of them.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        layoutManager = new GridLayoutManager(context, 3);
        setLayoutManager(layoutManager);
        adapter = new SelectedImageAdapter();
        setAdapter(adapter);
        // Built in code, attrs is null and the defaults below apply.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ImageGridView);

        // setClear, setAdd and setMaxSize each make the adapter rebuild its visible list, so the
        // add tile and the cap take effect at once.
        setClear(type.getBoolean(R.styleable.ImageGridView_canClear, false));
        setAdd(type.getBoolean(R.styleable.ImageGridView_canAdd, false));
        // Defaults to a cap of 9 images; in the adapter, a value of 0 removes the cap.
        setMaxSize(type.getInteger(R.styleable.ImageGridView_maxSize, 9));
        setSpanCount(type.getInteger(R.styleable.ImageGridView_itemCount, 3));

        // The TypedArray has to be recycled once all attributes are read.
        type.recycle();
    }

    public void addImage(String path) {
        adapter.addOne(path);
    }

    public void addImages(List<String> paths) {
        adapter.addAll(paths);
    }

    public boolean isAdd() {
        return adapter.isAdd();
    }

    public boolean isClear() {
        return adapter.isClear();
    }

    /**
     * Returns the adapter's own list of paths, without the add tile entry.
     */
    public List<String> getData() {
        return adapter.getData();
    }

    public int getMaxSize() {
        return adapter.getMaxSize();
    }

    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }

    public void setAdd(boolean isAdd) {
        adapter.setAdd(isAdd);
    }

    public void setAddImgId(@DrawableRes int resId) {
        adapter.setAddImgResId(resId);
    }

    /**
     * Turns the add tile and the per-image clear buttons on or off together.
     */
    public void setCanModify(boolean canModify) {
        setAdd(canModify);
        setClear(canModify);
    }

    public void setClear(boolean isClear) {
        adapter.setClear(isClear);
    }

    public void setData(List<String> data) {
        adapter.setData(data);
    }

    public void setMaxSize(int maxSize) {
        adapter.setMaxSize(maxSize);
    }

    public void setOnPickListener(SelectedImageAdapter.PickListener listener) {
        adapter.setOnPickListener(listener);
    }

    public void setSpanCount(int spanCount) {
        layoutManager.setSpanCount(spanCount);
    }


}
