/*
 * Multi-select list screen shared by the pickers. afterViews reads the cap and the preset and
 * locked ids from the intent, shows a loading dialog and calls the subclass's loadItems, which
 * ends in showItems. Taps toggle ids in the checked set and redraw that row. The confirm button
 * collects the loaded items whose ids are checked, in list order, and returns them under
 * resultKey.
 */
package cn.talravia.kit.conversation.pick;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.GlideHelper;
import cn.talravia.kit.R;

/**
 * 多选列表：最多选 maxCount 项（0 为不限），已选的 id 事先勾上，不可选的 id 不能改；确定后交回所选
 */
public abstract class PickListActivity<T extends android.os.Parcelable> extends BaseActivity {
    public static final String MAX_COUNT = "maxCount";
    public static final String CHECKED_IDS = "checkedIds";
    public static final String UNCHECKABLE_IDS = "uncheckableIds";

    /**
     * Holds ids, not items, so selections survive showItems replacing the list and preset ids can
     * be checked before any item loads.
     */
    private final Set<String> checked = new HashSet<>();
    /**
     * Locked ids: drawn checked but disabled, and taps on them are ignored.
     */
    private final Set<String> uncheckable = new HashSet<>();
    private int maxCount;

    private final BaseRecyclerAdapter<T> adapter = new BaseRecyclerAdapter<T>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.kit_item_pick;
        }

        @Override
        protected void onBindItem(T item, CommonViewHolder holder, int position, int viewType) {
            holder.setText(R.id.tv_name, nameOf(item));
            CheckBox box = holder.findView(R.id.cb_pick);
            // Locked ids show as checked even when they are not in the checked set, yet confirm
            // returns them only if they are also in checked.
            box.setChecked(checked.contains(idOf(item)) || uncheckable.contains(idOf(item)));
            box.setEnabled(!uncheckable.contains(idOf(item)));
            GlideHelper.withFragmentActivity(PickListActivity.this).load(portraitOf(item))
                    .placeholder(R.mipmap.avatar_def).error(R.mipmap.avatar_def)
                    .into((ImageView) holder.findView(R.id.iv_avatar));
        }
    };

    protected abstract String idOf(T item);

    protected abstract String nameOf(T item);

    protected abstract String portraitOf(T item);

    /** Loads the items and hands them to showItems. */
    protected abstract void loadItems();

    protected abstract String resultKey();

    /** 只能选一项时，所选的这一项也单独交回，在这个键下 */
    protected abstract String singleResultKey();

    /**
     * Hides the loading dialog that afterViews opened, then replaces the adapter's items.
     */
    protected void showItems(List<T> items) {
        hideLoadDialog();
        adapter.setItems(items);
    }

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_pick_contact;
    }

    @Override
    protected void afterViews() {
        // A missing extra gives 0, meaning no cap.
        maxCount = getIntent().getIntExtra(MAX_COUNT, 0);
        List<String> checkedIds = getIntent().getStringArrayListExtra(CHECKED_IDS);
        if (checkedIds != null) {
            checked.addAll(checkedIds);
        }
        List<String> uncheckableIds = getIntent().getStringArrayListExtra(UNCHECKABLE_IDS);
        if (uncheckableIds != null) {
            uncheckable.addAll(uncheckableIds);
        }
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setItemClickListener(new RecyclerAdapterListener<T, CommonViewHolder>() {
            @Override
            public void onItemClick(T item, CommonViewHolder holder, int position) {
                String id = idOf(item);
                if (uncheckable.contains(id)) {
                    return;
                }
                // The cap only blocks adding; unchecking always works. With maxCount 2 and two ids
                // checked, a third tap shows the toast and changes nothing. Preset ids count
                // toward the cap.
                if (checked.contains(id)) {
                    checked.remove(id);
                } else if (maxCount > 0 && checked.size() >= maxCount) {
                    showToast("最多选择" + maxCount + "个");
                    return;
                } else {
                    checked.add(id);
                }
                // Rebinds just the tapped row so its checkbox matches the set.
                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(T item, CommonViewHolder holder, int position) {
                return false;
            }
        });
        tv_right.setText("确定");
        tv_right.setOnClickListener(v -> {
            ArrayList<T> picked = new ArrayList<>();
            // Walks the loaded items rather than the set, so checked ids with no loaded item are
            // not returned.
            for (T item : adapter.getData()) {
                if (checked.contains(idOf(item))) {
                    picked.add(item);
                }
            }
            Intent result = new Intent().putParcelableArrayListExtra(resultKey(), picked);
            // The single extra is added only when the cap is 1 and exactly one item is picked;
            // with nothing picked only the empty list is returned.
            if (maxCount == 1 && picked.size() == 1) {
                result.putExtra(singleResultKey(), picked.get(0));
            }
            setResult(RESULT_OK, result);
            finish();
        });
        showLoadDialog();
        loadItems();
    }
}
