/*
 * Shows the user's friends in a RecyclerView, in a mode set by the newInstance arguments. Each
 * onResume reloads the friend list from ChatManager and the schedule-permission maps over HTTP.
 * Each finished load replaces its data and refreshes the whole adapter. UserViewHolder gets this
 * fragment as SchedulePermissionProvider, so it can read the maps while binding rows. In pick
 * mode, a tapped contact goes back to the host activity as userInfo, with the permission that
 * contact gave as perInfo, and the activity then finishes.
 */
package cn.talravia.kit.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.talravia.kit.R;
import cn.talravia.kit.bean.SchedulePerInfo;
import cn.talravia.kit.contact.model.ContactItem;
import cn.talravia.kit.contact.viewholder.UserViewHolder;
import cn.talravia.kit.fragment.BaseFragment;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetUserInfoListCallback;

/**
 * 联系人列表。选人模式下点一个人，把他和他给我的日程权限交回（userInfo、perInfo）；日程权限模式下每行显示
 * 双方的日程权限，可允许/不允许对方为我建日程，也可打开“日程权限设置”
 */
public class ContactListFragment extends BaseFragment implements SchedulePermissionProvider {
    private static final String PICK = "pick";
    private static final String SCHEDULE_PERMISSION = "schedulePermission";

    /**
     * Both maps are keyed by the other party's uid. The provider getters hand out these live maps,
     * so holders see later loads.
     */
    private final Map<String, SchedulePerInfo> granted = new HashMap<>();
    private final Map<String, SchedulePerInfo> received = new HashMap<>();
    private final List<ContactItem> items = new ArrayList<>();
    private final RecyclerView.Adapter<UserViewHolder> adapter = new RecyclerView.Adapter<UserViewHolder>() {
        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(ContactListFragment.this, ContactListFragment.this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            ContactItem item = items.get(position);
            holder.bind(item);
            // Every row gets a click listener, and onContactClick ignores it outside pick mode.
            holder.itemView.setOnClickListener(v -> onContactClick(item.getUserInfo()));
            // The schedule icon shows only in schedule-permission mode. A tap opens the ARouter
            // route /work/schedule/permission with this row's UserInfo.
            holder.scheduleImageView.setVisibility(isSchedulePermissionMode() ? View.VISIBLE : View.GONE);
            holder.scheduleImageView.setOnClickListener(v -> ARouter.getInstance().build("/work/schedule/permission")
                    .withParcelable("userInfo", item.getUserInfo()).navigation(getContext()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /**
     * The two flags are independent. With both false, the list only displays contacts and a tap
     * does nothing.
     */
    public static ContactListFragment newInstance(boolean pick, boolean schedulePermission) {
        Bundle args = new Bundle();
        args.putBoolean(PICK, pick);
        args.putBoolean(SCHEDULE_PERMISSION, schedulePermission);
        ContactListFragment fragment = new ContactListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void afterViews() {
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatManager.Instance().getMyFriendListInfo(new GetUserInfoListCallback() {
            @Override
            public void onSuccess(List<UserInfo> users) {
                // A null result from buildContactItems empties the list instead of keeping the old
                // rows.
                List<ContactItem> contacts = ContactItem.buildContactItems(users, false);
                items.clear();
                if (contacts != null) {
                    items.addAll(contacts);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode) {
                // On failure the previous rows stay as they were.
                showToast("获取联系人失败：" + errorCode);
            }
        });
        // The granted map is only needed in permission mode. The received map is always loaded,
        // because pick mode returns perInfo from it.
        if (isSchedulePermissionMode()) {
            loadPermissions("/permissionApi/granted", granted);
        }
        loadPermissions("/permissionApi/received", received);
    }

    /** 权限按对方 uid 存：我给的记在 fid 下，给我的记在 uid 下 */
    private void loadPermissions(String path, Map<String, SchedulePerInfo> into) {
        HttpClient.get(path, null, new HttpCallback<List<SchedulePerInfo>>() {
            @Override
            public void onUiSuccess(List<SchedulePerInfo> permissions) {
                into.clear();
                for (SchedulePerInfo permission : permissions) {
                    // The reference comparison chooses the key. A record with uid A and fid B is
                    // stored under B in granted and under A in received.
                    into.put(into == granted ? permission.getFid() : permission.getUid(), permission);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void onContactClick(UserInfo user) {
        // Outside pick mode a tap does nothing.
        if (!getArguments().getBoolean(PICK)) {
            return;
        }
        // perInfo is null when received has no entry for this uid, for example before that load
        // has finished.
        Intent result = new Intent().putExtra("userInfo", user).putExtra("perInfo", received.get(user.uid));
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public boolean isSchedulePermissionMode() {
        // The mode comes from the arguments that newInstance wrote.
        return getArguments().getBoolean(SCHEDULE_PERMISSION);
    }

    @Override
    public Map<String, SchedulePerInfo> getGrantedPermissions() {
        return granted;
    }

    @Override
    public Map<String, SchedulePerInfo> getReceivedPermissions() {
        return received;
    }
}
