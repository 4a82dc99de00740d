/*
 * Lists the current user's favorites, fetched from the app server through WfcUIKit's service
 * provider, one title and origin per row. When opened in pick mode with a conversation, tapping a
 * row sends that favorite's title as a text message to the conversation. The screen closes once
 * the send succeeds.
 */
package cn.talravia.kit.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;

import java.util.List;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.ServerApi;
import cn.talravia.kit.WfcUIKit;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * 我的收藏：应用服务器上收藏的内容；从会话里打开时，点一条就把它发到那个会话
 */
public class FavoriteListActivity extends BaseActivity {
    private static final String PICK_MODE = "pickMode";
    private static final String CONVERSATION = "conversation";

    public static Intent buildIntent(Context context, boolean pickMode, Conversation conversation) {
        // The cast picks the Parcelable overload of putExtra; afterViews reads the conversation
        // back only in pick mode.
        return new Intent(context, FavoriteListActivity.class).putExtra(PICK_MODE, pickMode).putExtra(CONVERSATION, (Parcelable) conversation);
    }

    private final BaseRecyclerAdapter<FavoriteItem> adapter = new BaseRecyclerAdapter<FavoriteItem>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.kit_item_record;
        }

        @Override
        protected void onBindItem(FavoriteItem item, CommonViewHolder holder, int position, int viewType) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_detail, item.getOrigin());
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_record_list;
    }

    @Override
    protected void afterViews() {
        setTitle("收藏");
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the fetch, so results can be set on it as soon as they
        // arrive.
        list.setAdapter(adapter);
        // Outside pick mode no click listener is set, so rows are display-only.
        if (getIntent().getBooleanExtra(PICK_MODE, false)) {
            Conversation conversation = getIntent().getParcelableExtra(CONVERSATION);
            adapter.setItemClickListener(new RecyclerAdapterListener<FavoriteItem, CommonViewHolder>() {
                @Override
                public void onItemClick(FavoriteItem item, CommonViewHolder holder, int position) {
                    // Only the title is sent, as plain text; a failure shows the error code and
                    // keeps the screen open for another try.
                    ChatManager.Instance().sendMessage(conversation, new TextMessageContent(item.getTitle()), new SendMessageCallback() {
                        @Override
                        public void onSuccess(long messageUid, long timestamp) {
                            finish();
                        }

                        @Override
                        public void onFail(int errorCode) {
                            showToast("发送失败：" + errorCode);
                        }
                    });
                }

                @Override
                public boolean onItemLongClick(FavoriteItem data, CommonViewHolder holder, int position) {
                    return false;
                }
            });
        }
        TextView empty = findViewById(R.id.tv_empty);
        // A single request fills the whole list; hasMore is not read.
        WfcUIKit.getInstance().getAppServiceProvider().fetchFavorites(0, 100, new ServerApi.FavoriteListCallback() {
            @Override
            public void onSuccess(List<FavoriteItem> list, boolean hasMore) {
                adapter.setItems(list);
                // The empty-state text appears only for an empty result and is cleared otherwise;
                // on failure it is left unchanged and only the description is toasted.
                empty.setText(list.isEmpty() ? "暂无收藏" : "");
            }

            @Override
            public void onFailure(int errorCode, String description) {
                showToast(description);
            }
        });
    }
}
