/*
 * Lists items of one kind and opens the conversation for whichever item is tapped; the subclass
 * supplies each title and conversation and does the loading. afterViews sets up the list and then
 * calls loadItems. The subclass's load answers through this class's GetListCallback, where
 * onSuccess hands the items to the adapter and onFail shows the error code.
 */
package cn.talravia.kit.conversation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;

import java.util.List;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.GetListCallback;

/**
 * 聊天室、频道这类会话对象的列表：点一个进入它的会话
 */
public abstract class TargetListActivity<T> extends BaseActivity implements GetListCallback<T> {
    private final BaseRecyclerAdapter<T> adapter = new BaseRecyclerAdapter<T>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.common_item_simplelist;
        }

        @Override
        protected void onBindItem(T item, CommonViewHolder holder, int position, int viewType) {
            // Each row shows only the subclass's title for the item.
            holder.setText(R.id.tv_content, titleOf(item));
        }
    };

    protected abstract String titleOf(T item);

    protected abstract Conversation conversationOf(T item);

    /** Loads the list; the answer comes to onSuccess / onFail. */
    protected abstract void loadItems();

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_pick_contact;
    }

    @Override
    protected void afterViews() {
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setItemClickListener(new RecyclerAdapterListener<T, CommonViewHolder>() {
            @Override
            public void onItemClick(T item, CommonViewHolder holder, int position) {
                // The tapped item is mapped to its conversation, and its title travels along as
                // ConversationActivity.TITLE.
                Conversation conversation = conversationOf(item);
                startActivity(ConversationActivity.buildConversationIntent(TargetListActivity.this, conversation.type,
                        conversation.target, conversation.line).putExtra(ConversationActivity.TITLE, titleOf(item)));
            }

            @Override
            public boolean onItemLongClick(T item, CommonViewHolder holder, int position) {
                return false;
            }
        });
        // Loading starts only after the adapter is attached, so items reaching onSuccess have a
        // list to fill.
        loadItems();
    }

    @Override
    public void onSuccess(List<T> items) {
        adapter.setItems(items);
    }

    @Override
    public void onFail(int errorCode) {
        showToast("加载失败：" + errorCode);
    }
}
