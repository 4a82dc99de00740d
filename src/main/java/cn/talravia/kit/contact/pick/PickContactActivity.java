/*
 * Adapts PickListActivity to friends. It tells the base class each user's id, display name and
 * portrait, and the keys under which results return. It fetches the friend list from ChatManager
 * and passes it to showItems.
 */
package cn.talravia.kit.contact.pick;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.talravia.kit.conversation.pick.PickListActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetUserInfoListCallback;

/**
 * 选联系人（可多选），结果 pickedUsers
 */
public class PickContactActivity extends PickListActivity<UserInfo> {

    /**
     * Packs the limit and two id lists under PickListActivity's extra keys. The ids are uid
     * values, matching idOf.
     */
    public static Intent buildPickIntent(Context context, int maxCount, ArrayList<String> checkedIds, ArrayList<String> uncheckableIds) {
        return new Intent(context, PickContactActivity.class)
                .putExtra(MAX_COUNT, maxCount)
                .putStringArrayListExtra(CHECKED_IDS, checkedIds)
                .putStringArrayListExtra(UNCHECKABLE_IDS, uncheckableIds);
    }

    @Override
    protected void afterViews() {
        setTitle("选择联系人");
        super.afterViews();
    }

    @Override
    protected String idOf(UserInfo user) {
        return user.uid;
    }

    @Override
    protected String nameOf(UserInfo user) {
        // Names come from ChatManager.getUserDisplayName rather than from a field of UserInfo.
        return ChatManager.Instance().getUserDisplayName(user);
    }

    @Override
    protected String portraitOf(UserInfo user) {
        return user.portrait;
    }

    /**
     * A single pick is returned as "userInfo", the same key ContactListFragment uses. Multiple
     * picks are returned as "pickedUsers".
     */
    @Override
    protected String singleResultKey() {
        return "userInfo";
    }

    @Override
    protected String resultKey() {
        return "pickedUsers";
    }

    @Override
    protected void loadItems() {
        ChatManager.Instance().getMyFriendListInfo(new GetUserInfoListCallback() {
            @Override
            public void onSuccess(List<UserInfo> users) {
                showItems(users);
            }

            @Override
            public void onFail(int errorCode) {
                // Only the failure path hides the loading dialog here. On success the list goes to
                // showItems unchanged.
                hideLoadDialog();
                showToast("获取联系人失败");
            }
        });
    }
}
