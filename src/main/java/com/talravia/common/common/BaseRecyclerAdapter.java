/*
 * Keeps a list of items for a RecyclerView and changes it through insert, move, remove, clear and
 * set calls. When notifications are on, these calls send fine-grained change notifications, and
 * most of them then schedule a full refresh through scheduleNotify. onBindViewHolder attaches
 * per-view and whole-item click listeners that look up the item by the holder's current position
 * at click time. Subclasses supply layouts per view type and the binding code; an optional
 * empty-view row and a size listener read the same data list.
 */
package com.talravia.common.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.listener.IndexListener;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.listener.RecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter<CommonViewHolder>{
    private final List<D> data=new ArrayList<>();
    //监听事件集合
    private Map<Integer, RecyclerItemListener<D,CommonViewHolder>> viewListeners=new HashMap<>();
    protected Context context;
    private RecyclerAdapterListener<D,CommonViewHolder> itemClickListener;
    /**
     * Returned by getItemViewType for the empty-view row; subclasses must not use this value as an
     * item type.
     */
    protected final int emptyViewType=Integer.MIN_VALUE;
    //空布局
    protected final int emptyLayoutRes=0;
    //显示空布局
    private boolean showEmptyView =false;
    //是否notify数据
    private boolean notifyEnabled =true;
    /**
     * 500 ms while notifications are on and 0 when they are off; the mutators pass it to
     * scheduleNotify.
     */
    private long notifyDelay=DEFAULT_DELAY;
    protected RecyclerView recyclerView;
    /**
     * Package-private; it is given the raw data count, not getItemCount, on every call to
     * scheduleNotify.
     */
    IndexListener sizeListener;

    public BaseRecyclerAdapter<D> setSizeListener(IndexListener sizeListener) {
        this.sizeListener = sizeListener;
        return this;
    }

    private void dispatchSizeChanged(){
        if(sizeListener!=null) {
            sizeListener.onIndexChanged(getDataSize());
        }
    }

    public void setItemClickListener(RecyclerAdapterListener<D,CommonViewHolder> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setNotifyEnabled(boolean notifyEnabled){
        this.notifyEnabled =notifyEnabled;
        // Turning notifications off also sets the delay to 0, so changes skip the per-item calls
        // and get an immediate notifyDataSetChanged from scheduleNotify instead of a delayed one.
        if(!notifyEnabled){
            this.notifyDelay=0;
        }else {
            this.notifyDelay=DEFAULT_DELAY;
        }
    }

    /**
     * 更新指定item内容
     */
    public void setItem(int position, D item) {
        // Unlike the other mutators, this notifies only the one item and does not call
        // scheduleNotify, so the size listener is not told.
        data.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 添加ViewHolder中控件的点击或长按事件
     * @param viewId 控件资源Id
     * @param itemListener 事件监听器
     */
    public void addViewListener(int viewId, RecyclerItemListener<D,CommonViewHolder> itemListener) {
        // Ids of 0 or less are ignored; an id already present is replaced, because the map keeps
        // one listener per id.
        if (viewId > 0) {
            viewListeners.put(viewId, itemListener);
        }
    }


    /**
     * 在指定位置插入单个数据
     */
    public void insertItem(int position, D item){
        insertItems(position, new ArrayList<D>(){{
            add(item);
        }});
    }

    /**
     * 在指定位置插入数据，并刷新列表
     */
    public void insertItems(int position, List<D> items) {
        // A null list is ignored with no notification; an empty list still reaches scheduleNotify.
        if (items == null) return;

        if (position < 0) {
            position = 0;
        }

        // Positions past the last index append. With 3 items, position 3 or 7 adds at the end and
        // notifies from index 3, while position 1 inserts there and notifies from 1. With no data,
        // size minus one is -1, so every position appends.
        if (position > data.size() - 1) {
            data.addAll(items);
            if(notifyEnabled){
                notifyItemRangeInserted(data.size() - items.size(), items.size());
            }
        } else {
            data.addAll(position, items);
            if(notifyEnabled) {
                notifyItemRangeInserted(position, items.size());
            }
        }

        // Runs even when notifications are off; there the zero delay turns it into an immediate
        // full refresh.
        scheduleNotify(notifyDelay);
    }

    /**
     * 添加单个数据
     */
    public void addItem(D item){
        addItems(new ArrayList<D>(){{
            add(item);
        }});
    }

    /**
     * 添加数据
     * @param items 添加的数据集合
     */
    public void addItems(List<D> items) {
        insertItems(data.size(), items);
    }

    /**
     * 获取Item项数据
     * @param position item位置
     * @return Item数据
     */
    public D getItem(int position) {
        return this.data.get(position);
    }

    /**
     * 获取数据总数
     * @return 可见列表item数总数
     */
    @Override
    public int getItemCount() {
        // One row is reported only when showEmptyView is on and the list is empty; otherwise the
        // count is the data size.
        if(!showEmptyView || data.size()!=0)
            return data.size();
        else
            return 1;
    }


    /**
     * 通过当前索引获取视图类型
     * @param position 索引值
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 with no data and showEmptyView on gets emptyViewType; every other case asks
        // getItemType, which returns 0 unless overridden.
        if(!showEmptyView || data.size()!=0 || position!=0)
            return getItemType(getItem(position),position);
        else
            return emptyViewType;
    }

    /**
     * Returns the live list, so changes made through it send no notifications and do not reach the
     * size listener.
     */
    public List<D> getData(){
        return this.data;
    }
    public int getDataSize(){
        return data.size();
    }

    /**
     * 获取文字资源
     */
    public String getString(@StringRes int resId){
        // Returns an empty string until context is known, which is first set when the adapter
        // creates a view holder.
        return context==null?"":context.getResources().getText(resId).toString();
    }

    public boolean isNotifyEnabled(){
        return notifyEnabled;
    }

    /**
     * 移动Item项
     * @param fromPosition 起始位置
     * @param toPosition 目标位置
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Out-of-range indices are ignored. Removing and then re-adding shifts the items in
        // between: with [A,B,C,D], moving 0 to 2 removes A to give [B,C,D] and inserts it at 2,
        // giving [B,C,A,D].
        if (fromPosition >= 0 && fromPosition < data.size() && toPosition >= 0 && toPosition < data.size()) {
            data.add(toPosition, data.remove(fromPosition));
            if(notifyEnabled)notifyItemMoved(fromPosition, toPosition);
            scheduleNotify(notifyDelay);
        }
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView=recyclerView;
    }

    /**
     * 移动Item项，不延时刷新列表
     * @param fromPosition 起始位置
     * @param toPosition 目标位置
     */
    public void moveItemNoRefresh(int fromPosition, int toPosition) {
        // Same move as moveItem but without scheduleNotify, so neither a delayed full refresh nor
        // a size callback follows.
        if (fromPosition >= 0 && fromPosition < data.size() && toPosition >= 0 && toPosition < data.size()) {
            data.add(toPosition, data.remove(fromPosition));
            if(notifyEnabled)notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * One shared runnable; each scheduleNotify with a nonzero delay posts it again on the
     * RecyclerView.
     */
    private Runnable notifyRunnable= new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };
    private  static  final long DEFAULT_DELAY=500;

    /**
     * 刷新列表
     */
    public void  scheduleNotify(long delay) {

        //触发大小改变监听
        dispatchSizeChanged();

        // A zero delay refreshes at once; otherwise the refresh is posted on the stored
        // RecyclerView, and nothing is posted before onAttachedToRecyclerView has stored it.
        if(delay==0){
            notifyDataSetChanged();
            return;
        }
        if(this.recyclerView!=null)
            recyclerView.postDelayed(this.notifyRunnable, delay);
    }


    /**
     * 绑定数据到ViewHolder中
     * @param viewHolder ViewHolder
     * @param position 索引位置
     */
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, int position) {
        if (viewHolder == null)
            return;

        // The empty-view row gets onBindEmptyView and no click listeners; every other row has its
        // listeners set again before onBindItem.
        if(getItemViewType(position)==emptyViewType)
            onBindEmptyView(viewHolder,position,getItemViewType(position));
        else {
            // 绑定其他ViewHolder
            bindClickListeners(viewHolder);
            onBindItem(getItem(position), viewHolder, position, getItemViewType(position));
        }
    }

    /**
     * 绑定ViewHolder监听事件
     * @param holder ViewHolder
     */
    private void bindClickListeners(CommonViewHolder holder) {
        // 绑定控件的单击和长按事件
        for (int id : viewListeners.keySet()) {
            final RecyclerItemListener<D,CommonViewHolder> listener = viewListeners.get(id);
            // Listeners are set only for ids found in this holder's layout, so one map can serve
            // several item layouts.
            if (listener != null && holder.findView(id) != null) {
                // 单击监听器
                holder.setOnClickListener(id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays right after moves or inserts that do not rebind; NO_POSITION,
                        // as for an item being removed, is ignored.
                        int index = holder.getAbsoluteAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) return;
                        listener.onItemClick(v, getItem(index), holder, index);
                    }
                });

                // 长按监听器
                holder.setOnLongClickListener(id, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int index = holder.getAbsoluteAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) return false;
                        return listener.onItemLongClick(v, getItem(index), holder, index);
                    }
                });
            }
        }

        // 项单击监听器
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These whole-item listeners are set on every bind but check itemClickListener
                // only when clicked, so a listener set later still takes effect.
                if (itemClickListener != null) {
                    int index = holder.getAbsoluteAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemClick(getItem(index), holder, index);
                }
            }
        });

        // 项长按监听器
        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int index = holder.getAbsoluteAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return false;
                    return itemClickListener.onItemLongClick(getItem(index), holder, index);
                }
                return false;
            }
        });
    }
    /**
     * 创建ViewHolder
     * @param parent 父容器
     * @param viewType 视图类型
     * @return ViewHolder
     */
    @NonNull
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context==null){
            context=parent.getContext();
        }
        // 定义一个ViewHolder
        if (viewType == emptyViewType) {
            // 判断是否需要显示空视图
            if (getContentView() > 0) {
                // The empty row is inflated from getContentView() only when that value is
                // positive, just as item rows below need a positive getItemLayoutRes for their
                // type.
                View rootView = LayoutInflater.from(parent.getContext()).inflate(getContentView(), parent, false);
                return new CommonViewHolder(rootView);
            }
            return null;
        }else {
            if (getItemLayoutRes(viewType) > 0) {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false);
                return new CommonViewHolder(rootView);
            }
            return null;
        }
    }

    /**
     * 移除指定Item项
     * @param position 要移除的项位置
     */
    public void removeItem(int position) {
        // Indices outside 0 to size minus one return silently.
        if(position>=getDataSize()||position<0)return;
        if(notifyEnabled)notifyItemRemoved(position);
        data.remove(position);
        scheduleNotify(notifyDelay);
    }

    /**
     * 清除列表Item项,并刷新视图
     */
    public void clearItems() {
        if(data.size()!=0&&notifyEnabled)
            notifyItemRangeRemoved(0, data.size());
        data.clear();
        scheduleNotify(notifyDelay);
    }

    /**
     * 设置列表数据，并更新视图
     * @param items 要更新的列表集合
     */
    public void setItems(List<D> items) {
        if (items == null) return;
        // A null list leaves the current data untouched; otherwise old rows are reported removed
        // and new rows inserted as two ranges before the refresh.
        if(notifyEnabled&&data.size()!=0)notifyItemRangeRemoved(0, data.size());
        data.clear();
        data.addAll(items);
        if(data.size()!=0&&notifyEnabled)notifyItemRangeInserted(0, data.size());
        scheduleNotify(notifyDelay);
    }

    /**
     * 获取对应视图类型的布局文件ID
     * @param viewType 视图类型
     * @return 布局文件ID
     */
    @LayoutRes
    protected abstract int getItemLayoutRes(int viewType);

    /**
     * 获取对应ViewType
     * @param item 数据项目
     * @param position 索引位置
     * @return 视图类型
     */
    protected int getItemType(D item, int position) {
        // Every item shares view type 0 unless a subclass overrides this.
        return 0;
    }

    /**
     * 绑定数据到ViewHolder中
     * @param item 数据
     * @param holder ViewHolder
     * @param position 索引位置
     * @param viewType 视图类型
     */
    protected abstract void onBindItem(D item, CommonViewHolder holder, int position, int viewType);

    /**
     * 空布局时候数据绑定
     */
    protected void onBindEmptyView(CommonViewHolder viewHolder,int position,int type){
    }

    //获取空布局
    protected int getContentView(){
        return 0;
    }
}
