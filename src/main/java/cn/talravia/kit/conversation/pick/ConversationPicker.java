package cn.talravia.kit.conversation.pick;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;

import java.util.ArrayList;
import java.util.List;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.GlideHelper;
import cn.talravia.kit.R;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetUserInfoListCallback;

/**
 * 选择一个联系人，作为结果 pickedUsers 交回
 */
public class ConversationPicker extends BaseActivity {
    public static final String PICKED_USERS = "pickedUsers";

    public static Intent buildPickIntent(Context context) {
        return new Intent(context, ConversationPicker.class);
    }

    private final BaseRecyclerAdapter<UserInfo> adapter = new BaseRecyclerAdapter<UserInfo>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.kit_item_contact;
        }

        @Override
        protected void onBindItem(UserInfo user, CommonViewHolder holder, int position, int viewType) {
            holder.setText(R.id.tv_name, ChatManager.Instance().getUserDisplayName(user));
            GlideHelper.withFragmentActivity(ConversationPicker.this).load(user.portrait)
                    .placeholder(R.mipmap.avatar_def).error(R.mipmap.avatar_def)
                    .into((ImageView) holder.findView(R.id.iv_avatar));
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_pick_contact;
    }

    @Override
    protected void afterViews() {
        setTitle("选择联系人");
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setItemClickListener(new RecyclerAdapterListener<UserInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(UserInfo user, CommonViewHolder holder, int position) {
                ArrayList<UserInfo> picked = new ArrayList<>();
                picked.add(user);
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PICKED_USERS, picked));
                finish();
            }

            @Override
            public boolean onItemLongClick(UserInfo user, CommonViewHolder holder, int position) {
                return false;
            }
        });
        showLoadDialog();
        ChatManager.Instance().getMyFriendListInfo(new GetUserInfoListCallback() {
            @Override
            public void onSuccess(List<UserInfo> users) {
                hideLoadDialog();
                adapter.setItems(users);
            }

            @Override
            public void onFail(int errorCode) {
                hideLoadDialog();
                showToast("获取联系人失败");
            }
        });
    }
}
