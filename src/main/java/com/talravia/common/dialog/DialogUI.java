/*
 * Builds the app's common dialogs (loading, custom layout, date/time picker, item list, text input
 * and message) on top of BaseDialog.BaseBuilder. Each builder sets its layout in the constructor
 * before looking up any views, so later setters can find and change views in that layout. Button
 * and item clicks first notify the listener, if one is set, and then dismiss the dialog. Setters
 * return the builder for chaining. ListBuilder's self type V lets setters inherited by
 * SimpleListBuilder return SimpleListBuilder. addItems and setItems need an adapter to be set
 * first.
 */
package com.talravia.common.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.R;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.ui.AndroidUtils;
import com.talravia.common.widget.ClearEditText;

import java.util.Arrays;
import java.util.List;

public class DialogUI {
    /** 加载对话框 */
    public static class LoadBuilder extends LayoutBuilder {
        /**
         * Reuses LayoutBuilder with the loading layout, so it also gets zero dim and the
         * cancelable flag turned off.
         */
        public LoadBuilder(Context context) {
            super(context, R.layout.dialog_load);
        }
    }

    /** 设置自定义布局 */
    public static class LayoutBuilder extends BaseDialog.BaseBuilder<LayoutBuilder> {
        /**
         * The layout is set before anything else so that later setters can find its views; a dim
         * of 0 leaves the screen behind the dialog undimmed.
         */
        public LayoutBuilder(Context context, int res) {
            super(context);
            setContentLayout(res);
            setDimAmount(0f);
            setCancelable2(false);
        }
    }

    /** 时间选择对话框 */
    public static class TimerBuilder extends BaseDialog.BaseBuilder<TimerBuilder> {
        /**
         * Both pickers are looked up once in initView; the getters below read their live values at
         * call time.
         */
        private DatePicker datePicker;
        private TimePicker timePicker;
        private boolean timeVisible = true;
        private long maxDate = -1;
        private long minDate = 0;
        /**
         * May stay null; then both buttons only dismiss the dialog.
         */
        TimerListener listener;

        /**
         * onTimeSet receives the month from getMonth, so it is 1-based (1 to 12), not the picker's
         * 0-based value.
         */
        public interface TimerListener{
            void onTimeSet(int year, int month, int day, int hour, int minute);
            void onCancel();
        }

        public TimerBuilder(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            setContentLayout(R.layout.dialog_timer);
            datePicker = findView(R.id.picker_date);
            timePicker = findView(R.id.picker_time);
            // With the 24-hour view, getHour yields 0 to 23 and there is no AM/PM to combine.
            timePicker.setIs24HourView(Boolean.TRUE);
            setDimAmount(0.4f);
            setOnClickListener2(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        listener.onCancel();
                    }
                    dialog.dismiss();
                }
            });
            setOnClickListener2(R.id.bt_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        // The values are read from the pickers at click time, so changes the user
                        // made after setup are included.
                        listener.onTimeSet(getYear(), getMonth(), getDay(), getHour(), getMinute());
                    }
                    dialog.dismiss();
                }
            });
        }

        public int getDay(){
            return datePicker.getDayOfMonth();
        }

        public int getHour(){
            return timePicker.getCurrentHour();
        }

        public int getMinute(){
            return timePicker.getCurrentMinute();
        }

        public int getMonth(){
            // DatePicker months are 0-based; March is reported as 2 and returned here as 3.
            return datePicker.getMonth() + 1;
        }

        public int getYear(){
            return datePicker.getYear();
        }

        /** 设置时间选择器是否可见 */
        public TimerBuilder setTimeVisible(boolean timeVisible) {
            this.timeVisible = timeVisible;
            // GONE takes the time picker out of the layout, but getHour and getMinute still read
            // it and report whatever time it holds.
            setVisibility2(R.id.picker_time, timeVisible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The value is in milliseconds since the epoch and goes straight to the date picker, which
         * then limits what the user can pick.
         */
        public TimerBuilder setMaxDate(long maxDate) {
            this.maxDate = maxDate;
            datePicker.setMaxDate(maxDate);
            return this;
        }

        public TimerBuilder setMinDate(long minDate) {
            this.minDate = minDate;
            datePicker.setMinDate(minDate);
            return this;
        }

        public TimerBuilder setListener(TimerListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /** 简单列表对话框 */
    public static class SimpleListBuilder extends ListBuilder<SimpleListBuilder, String, SimpleListBuilder.SimpleListAdapter> {
        /**
         * Kept here and also passed to ListBuilder.setItemListener, which holds the copy that the
         * click handler reads.
         */
        private DialogCallbacks.ItemSelectListener<String> listener;

        public SimpleListBuilder(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // setAdapter2 leaves clicks enabled, so tapping an item notifies the listener and
            // dismisses the dialog.
            setAdapter2(new SimpleListAdapter());
        }

        public SimpleListBuilder setListener(DialogCallbacks.ItemSelectListener<String> listener) {
            this.listener = listener;
            setItemListener(listener);
            return this;
        }

        public static class SimpleListAdapter extends BaseRecyclerAdapter<String> {
            /**
             * 0 or any negative value makes getItemLayoutRes fall back to the default simple-list
             * item layout.
             */
            int layoutRes = 0;
            public SimpleListAdapter() {

            }

            public SimpleListAdapter(int layoutRes) {
                this.layoutRes = layoutRes;
            }

            @Override
            protected int getContentView() {
                return 0;
            }

            @Override
            protected int getItemType(String item, int position) {
                return 0;
            }

            @Override
            protected void onBindItem(String item, CommonViewHolder holder, int position, int payloadSize) {
                holder.setText(R.id.tv_content, getItem(position));
                // The last item is shown in red and every other item in the normal text colour;
                // with items A, B, C, C at position 2 (getItemCount() - 1) is red. The else branch
                // resets the colour because view holders are reused while scrolling.
                if(position == getItemCount() - 1){
                    holder.setTextColorRes(R.id.tv_content, R.color.red);
                }else {
                    holder.setTextColorRes(R.id.tv_content, R.color.text_color);
                }
            }

            @Override
            protected void onBindEmptyView(CommonViewHolder holder, int viewType, int layoutId) {

            }

            @Override
            protected int getItemLayoutRes(int viewType) {
                // For example, layoutRes 0 gives common_item_simplelist, while a positive resource
                // id is used as given.
                return layoutRes <= 0 ? R.layout.common_item_simplelist : layoutRes;
            }
        }
    }

    /** 列表对话框 */
    public static class ListBuilder<V extends ListBuilder, D, T extends BaseRecyclerAdapter<D>> extends BaseDialog.BaseBuilder<V> {
        /**
         * May be null; the item click handler then only dismisses the dialog.
         */
        private DialogCallbacks.ItemSelectListener<D> itemListener;
        /**
         * Null until setAdapter2 or setAdapterWithClick runs, so addItems and setItems must come
         * after one of them.
         */
        private T adapter;

        public ListBuilder(Context context) {
            super(context);
            initView();
        }

        /**
         * The list layout gets a vertical LinearLayoutManager so items stack one per row.
         */
        private void initView() {
            setContentLayout(R.layout.dialog_list);
            setDimAmount(0.4f);
            RecyclerView recyclerView = findView(R.id.rv_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        public V addItems(D... items){
            // Arrays.asList wraps the varargs array as a fixed-size list before handing it to the
            // adapter.
            adapter.addItems(Arrays.asList(items));
            // Unchecked cast: it holds as long as each subclass names itself as V, as
            // SimpleListBuilder does.
            return (V) this;
        }

        public V addItemDecoration2(RecyclerView.ItemDecoration decor){
            RecyclerView recyclerView = findView(R.id.rv_list);
            recyclerView.addItemDecoration(decor);
            return (V) this;
        }

        public RecyclerView getRecyclerView(){
            return findView(R.id.rv_list);
        }

        public V setAdapter2(T adapter) {
            return setAdapterWithClick(adapter, false);
        }

        /**
         * With disableClick true, this method sets no click listener, so it never calls
         * itemListener and a click does not dismiss the dialog.
         */
        public V setAdapterWithClick(T adapter, boolean disableClick){
            this.adapter = adapter;
            if(!disableClick){
                adapter.setItemClickListener(new RecyclerAdapterListener<D, CommonViewHolder>() {
                    @Override
                    public void onItemClick(D item, CommonViewHolder helper, int position) {
                        if (null != itemListener) {
                            // The item passed on is looked up from the adapter by position, and
                            // the listener gets the dialog, the position and that item.
                            itemListener.onItemSelected(dialog, position, adapter.getItem(position));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public boolean onItemLongClick(D item, CommonViewHolder helper, int position) {
                        // Returning false leaves long clicks unconsumed.
                        return false;
                    }
                });
            }
            RecyclerView recyclerView = findView(R.id.rv_list);
            recyclerView.setAdapter(adapter);
            return (V) this;
        }

        public V setItems(List<D> list){
            adapter.setItems(list);
            return (V) this;
        }

        public V setItemListener(DialogCallbacks.ItemSelectListener<D> itemListener) {
            this.itemListener = itemListener;
            return (V) this;
        }

    }

    /** 输入对话框 */
    public static class InputBuilder extends BaseDialog.BaseBuilder<InputBuilder> {
        /**
         * Gets the entered text on confirm, or only the dialog on cancel.
         */
        private DialogCallbacks.ConfirmListener<String> o;

        public InputBuilder(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            setContentLayout(R.layout.common_dialog_input);
            // Width is three quarters of the screen width; multiplying before dividing keeps the
            // rounding to one step, e.g. 1082 gives 3246 / 4 = 811, while 1082 / 4 * 3 would give
            // 810.
            setWidth(((AndroidUtils.getScreenWidth(context) * 3) / 4));
            setDimAmount(0.1f);
            setCancelable2(false);
            // The cancelable flag is turned off while cancel-on-touch-outside is turned on.
            setCancelOnTouchOutside(true);
            // Marks the input field as the view to focus.
            setFocusViewId(R.id.tv_content);
            setOnClickListener2(R.id.bt_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != o) {
                        // The field's text is read at click time and passed as the confirmed
                        // value.
                        o.onConfirm(dialog, getEditText(R.id.tv_content));
                    }
                    dialog.dismiss();
                }
            });
            setOnClickListener2(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != o) {
                        o.onCancel(dialog);
                    }
                    dialog.dismiss();
                }
            });
        }

        public InputBuilder setCancelRes(@StringRes int res){
            setTextRes(R.id.bt_cancel, res);
            return this;
        }

        public InputBuilder setCancelText(String text){
            setText2(R.id.bt_cancel, text);
            return this;
        }

        public InputBuilder setHintRes(@StringRes int res){
            setHintRes(R.id.tv_content, res);
            return this;
        }

        public InputBuilder setHint3(String text){
            setHint2(R.id.tv_content, text);
            return this;
        }

        public InputBuilder setContentRes(@StringRes int res){
            // The resource is resolved to a string and routed through setContent so the cursor
            // also ends up after the text.
            setContent(getString2(res));
            return this;
        }

        public InputBuilder setContent(String text){
            setText2(R.id.tv_content, text);
            EditText editText = findView(R.id.tv_content);
            // Puts the cursor after the last character, e.g. "abc" gives position 3; text must not
            // be null, because its length is read here.
            editText.setSelection(text.length());
            return this;
        }

        public InputBuilder setImeOptions2(int res){
            // The view is cast to ClearEditText, so the layout's tv_content must be of that type.
            ClearEditText editText = findView(R.id.tv_content);
            editText.setImeOptions(res);
            return this;
        }

        public InputBuilder setInputType2(int type){
            ClearEditText editText = findView(R.id.tv_content);
            editText.setInputType(type);
            return this;
        }

        public InputBuilder setListener(DialogCallbacks.ConfirmListener<String> o) {
            this.o = o;
            return this;
        }

        /** 设置最多可输入的字数 */
        public InputBuilder setMaxLength(int length){
            EditText editText = findView(R.id.tv_content);
            // setFilters replaces every filter already on the field with this single length
            // filter; with length 10, characters typed beyond the tenth are dropped.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(length);
            editText.setFilters(filters);
            return this;
        }

        public InputBuilder setSureRes(@StringRes int res){
            setTextRes(R.id.bt_sure, res);
            return this;
        }

        public InputBuilder setSureText(String text){
            setText2(R.id.bt_sure, text);
            return this;
        }

        public InputBuilder setTitleRes(@StringRes int res) {
            setTextRes(R.id.tv_title, res);
            return this;
        }

        public InputBuilder setTitle(String title) {
            setText2(R.id.tv_title, title);
            return this;
        }
    }

    public static class MessageBuilder extends BaseDialog.BaseBuilder<MessageBuilder> {

        private DialogCallbacks.ConfirmListener o;

        public MessageBuilder(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            setContentLayout(R.layout.common_dialog_message);
            // Same three-quarter-screen width rule as InputBuilder.
            setWidth(((AndroidUtils.getScreenWidth(context) * 3) / 4));
            setDimAmount(0.3f);
            setCancelable2(false);
            setOnClickListener2(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != o) {
                        o.onCancel(dialog);
                    }
                    dialog.dismiss();
                }
            });
            setOnClickListener2(R.id.bt_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != o) {
                        // The message dialog has no input, so confirm passes null as the value.
                        o.onConfirm(dialog, null);
                    }
                    dialog.dismiss();
                }
            });
        }

        public MessageBuilder setContentRes(int res) {
            setTextRes(R.id.tv_content, res);
            return this;
        }

        public MessageBuilder setContent(String title) {
            setText2(R.id.tv_content, title);
            return this;
        }

        public MessageBuilder setListener(DialogCallbacks.ConfirmListener o) {
            this.o = o;
            return this;
        }

        public MessageBuilder setTitleRes(int res) {
            setTextRes(R.id.tv_title, res);
            return this;
        }

        public MessageBuilder setTitle(String title) {
            setText2(R.id.tv_title, title);
            return this;
        }
    }
}
