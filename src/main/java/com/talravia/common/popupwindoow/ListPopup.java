/*
 * Shows a vertical list of items of type D in a popup window, passes item taps and dismissals to
 * an optional PopupListener, and places the window relative to an anchor view. init runs once from
 * the constructor and wires the builder, the inflated layout, the adapter and the listeners. The
 * setters then change either the builder or the adapter and return this, so calls can be chained.
 * build() makes a new BasePopWindow and stores it in popupWindow, which the tap and dismiss
 * callbacks read. Each show method measures the content first, then calls build, then places the
 * window.
 */
package com.talravia.common.popupwindoow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.R;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表类型的Popup，使用setTextFormatter方法来格式化列表文本
 */
public class ListPopup<D> {

    private Context context;

    /**
     * Inflated popup_list layout; the builder uses it as the window content, and the show methods
     * measure it to place the window.
     */
    private View contentView;

    private BasePopWindow.PopupWindowBuilder builder;

    private RecyclerView recyclerView;

    private PopupAdapter adapter;

    private LinearLayout rootView;

    private PopupListener<D> listener;

    private TextFormatter<D> formatter;

    /**
     * The window from the latest build call; until build runs, the callbacks receive null and no
     * dismiss happens.
     */
    private BasePopWindow popupWindow;

    public ListPopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        builder = new BasePopWindow.PopupWindowBuilder(context);
        builder.setFocusable2(false);
        // A null parent means the layout's root layout params are not applied here; the builder
        // sets the size instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        rootView = contentView.findViewById(R.id.ll_rootview);
        builder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    // Passes the most recently built window, which may be null if build was never
                    // called.
                    listener.onDismiss2(popupWindow);
                }
            }
        });

        // Starts at wrap-content; the layout listener below overwrites this size with the list's
        // real size.
        builder.setContentView(contentView).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        adapter = new PopupAdapter();
        recyclerView = contentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setItemClickListener(new RecyclerAdapterListener<D, CommonViewHolder>() {
            @Override
            public void onItemClick(D data, CommonViewHolder viewHolder, int position) {
                if (listener != null) {
                    // The item is looked up by position in the adapter and passed with the window
                    // it belongs to.
                    listener.onItemClick(popupWindow, position, adapter.getItem(position));
                }
                // The listener runs first, so it still sees the window open; the window is then
                // dismissed after every tap.
                if (popupWindow != null) {
                    popupWindow.handleDismiss();
                }
            }

            @Override
            public boolean onItemLongClick(D data, CommonViewHolder viewHolder, int position) {
                return false;
            }
        });

        // On each layout pass the list's size is written into the builder, e.g. bounds 0..300 by
        // 0..480 give 300x480, so a later build uses the measured list size.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setPopupSize(right - left, bottom - top);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 添加子项
     */
    public ListPopup<D> addItems(D... items){
        // Copies the varargs into a new ArrayList before giving it to the adapter, so the adapter
        // never holds the fixed-size Arrays.asList view.
        adapter.addItems(new ArrayList<>(Arrays.asList(items)));
        return this;
    }


    /**
     * Each call creates a new window and replaces the stored one, so the callbacks always act on
     * the latest window.
     */
    public BasePopWindow build(){
        popupWindow = builder.build();
        return popupWindow;
    }

    public ListPopup<D> setAnimStyle(int res){
        builder.setAnimationStyle(res);
        return this;
    }

    public ListPopup<D> setDimAmount(float dim){
        builder.setDimAmount(dim);
        return this;
    }

    /**
     * 设置列表选项
     */
    public ListPopup<D> setItems(List<D> items) {
        adapter.setItems(items);
        return this;
    }

    /**
     * 设置格式化文本的接口
     */
    public ListPopup<D> setTextFormatter(TextFormatter<D> formatter){
        this.formatter = formatter;
        return this;
    }

    public ListPopup<D> setListener(PopupListener<D> listener) {
        this.listener = listener;
        return this;
    }

    public ListPopup<D> setPopupSize(int width,int height){
        builder.setSize(width,height);
        return this;
    }

    /**
     * 将Pop显示在一个视图中间
     */
    public void showAtCenter(View view){
        int width = view.getWidth();
        int height = view.getHeight();
        // Measures with no size limit to get the content's natural size, because the window is not
        // shown yet.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        BasePopWindow popWindow = build();
        // The offsets are relative to the view's bottom-left corner and centre the popup on the view.
        // For example, width=200 and popup width 100 give 50; height=60 and popup height 40 give -50.
        popWindow.showAsDropDownWithOffset(view,(width - measuredWidth)/2,-(height + measuredHeight)/2);
    }

    /**
     * 将Pop显示在一个视图上方或者下方
     * @param view 参照的视图
     * @param parent 参照的父类，用来获取屏幕高度对应坐标
     */
    public void showAboveOrBelow(View view, View parent){
        showAboveOrBelowWithOffset(view,parent,0);
    }

    /**
     * 显示在一个视图上方或者下方，自带偏移
     */
    public void showAboveOrBelowWithOffset(View view, View parent, int offset){
        // Measures the content's natural size first, because the position below depends on the
        // popup's height and width.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        BasePopWindow popWindow = build();
        int[] location = new int[2];
        // Window coordinates of the anchor's top-left corner: index 0 is x and index 1 is y.
        view.getLocationInWindow(location);

        // Opens above when the anchor's top lies below the middle of the parent, e.g. parent
        // height 1000 and top 600 give above.
        boolean above = location[1] > parent.getHeight()/2;

        // Centres the popup on the anchor with integer division, e.g. x 100, anchor width 200,
        // popup width 120 and offset 0 give 140; y is the anchor top minus the popup height, or
        // the anchor bottom.
        popWindow.showAtLocation(view,Gravity.NO_GRAVITY,
                location[0] + view.getWidth()/2 - measuredWidth/2 + offset,
                above ? location[1]-measuredHeight: location[1] + view.getHeight());

    }

    /**
     * 用于格式化文本的接口
     */
    public interface TextFormatter<D>{
        String getText(D data);
    }

    /**
     * 用于自定义一些列表事件
     */
    public interface PopupListener<D> {
        /**
         * 点击了某一项
         */
        void onItemClick(BasePopWindow popWindow, int position, D condition);

        /**
         * 关闭弹窗
         */
        void onDismiss2(BasePopWindow popWindow);
    }

    /**
     * Inner, non-static class, so onBindItem can read the enclosing popup's current formatter at
     * bind time.
     */
    public class PopupAdapter extends BaseRecyclerAdapter<D>{

        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.item_popup;
        }

        @Override
        protected void onBindItem(D data, CommonViewHolder holder, int position, int type) {
            // Strings are shown as they are; any other item goes through the formatter, or shows
            // as empty text when no formatter is set.
            if(data instanceof String){
                holder.setText(R.id.tv_menu_text, (String) data);
            }else{
                holder.setText(R.id.tv_menu_text, formatter == null ? "" : formatter.getText(data));
            }
        }
    }
}
