/*
 * Group variant of PickListActivity: it maps GroupInfo's target, name and portrait to the list's
 * id, name and avatar, and loads the current user's groups through ChatManager.
 */
package cn.talravia.kit.conversation.pick;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;

/**
 * 选群（可多选），结果 groupInfos
 */
public class PickGroupActivity extends PickListActivity<GroupInfo> {

    public static Intent newIntent(Context context, int maxCount) {
        // Only the cap is passed; no groups start checked or locked unless the caller adds those
        // extras.
        return new Intent(context, PickGroupActivity.class).putExtra(MAX_COUNT, maxCount);
    }

    @Override
    protected void afterViews() {
        // Set before super.afterViews, which starts the loading.
        setTitle("选择群组");
        super.afterViews();
    }

    @Override
    protected String idOf(GroupInfo group) {
        return group.target;
    }

    @Override
    protected String nameOf(GroupInfo group) {
        return group.name;
    }

    @Override
    protected String portraitOf(GroupInfo group) {
        return group.portrait;
    }

    @Override
    protected String singleResultKey() {
        return "groupInfo";
    }

    @Override
    protected String resultKey() {
        return "groupInfos";
    }

    @Override
    protected void loadItems() {
        ChatManager.Instance().getMyGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groups) {
                showItems(groups);
            }

            @Override
            public void onFail(int errorCode) {
                // showItems is not reached on failure, so the load dialog has to be hidden here;
                // the list stays empty.
                hideLoadDialog();
                showToast("获取群组失败");
            }
        });
    }
}
