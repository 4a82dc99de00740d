/*
 * Renders one contact row in a RecyclerView. When a permission provider is in schedule-permission
 * mode, it also shows and toggles per-contact schedule permissions. bind fills the header, name,
 * description and avatar from a ContactItem, then reads the granted and received permission maps,
 * keyed by user id, from the provider. Tapping the add button opens a confirm dialog; confirming
 * posts an update request behind a loading dialog and, on success, calls the fragment's onResume.
 * The holder is built from either an activity or a fragment, the other reference stays null, and
 * each step uses whichever one is set.
 */
package cn.talravia.kit.contact.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.util.ImageLoader;
import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.bean.SchedulePerInfo;
import cn.talravia.kit.contact.SchedulePermissionProvider;
import cn.talravia.kit.contact.model.ContactItem;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.RequestBuilder;
import cn.talravia.kit.net.base.StatusResult;
import cn.talravia.kit.ui.util.DisplayUtils;
import cn.talravia.kit.user.UserViewModel;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.listener.DialogCallbacks;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import okhttp3.RequestBody;

public class UserViewHolder extends RecyclerView.ViewHolder {
    protected FragmentActivity activity;
    protected Fragment fragment;
    /**
     * Supplies the mode switch and the two permission maps; when it is null, bind hides the
     * schedule icon and skips the permission views.
     */
    protected SchedulePermissionProvider permissions;
    /**
     * Last item passed to bind; updatePermission reads its user id when building the request.
     */
    protected ContactItem item;
    private View.OnClickListener clickListener;

    @BindView(R2.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R2.id.tagImageView)
    public ImageView tagImageView;
    @BindView(R2.id.scheduleAddImageView)
    public ImageButton scheduleAddImageView;
    @BindView(R2.id.scheduleImageView)
    public ImageButton scheduleImageView;

    @BindView(R2.id.nameTextView)
    TextView nameTextView;

    @BindView(R2.id.descTextView)
    TextView descTextView;

    @BindView(R2.id.categoryTextView)
    protected TextView categoryTextView;

    public ContactItem getItem() {
        return item;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public UserViewHolder(FragmentActivity activity, SchedulePermissionProvider permissions, View itemView) {
        super(itemView);
        this.activity = activity;
        this.permissions = permissions;
        // Fills the annotated view fields from itemView; this must happen before bind touches any
        // view.
        ButterKnife.bind(this, itemView);
    }

    public UserViewHolder(Fragment fragment, SchedulePermissionProvider permissions, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.permissions = permissions;
        ButterKnife.bind(this, itemView);
    }

    private void showPermissionDialog(final SchedulePerInfo spi, View v) {
        // The current state counts as granted only when a record exists with edit equal to 1. The
        // dialog offers the opposite state, so confirming toggles it. For example, a null record
        // gives grant true and the "allow" prompt.
        boolean granted = spi != null && spi.getEdit() == 1;
        final boolean grant = !granted;
        // The dialog takes the fragment's context and is shown from the fragment, so this path
        // relies on the holder having been built with the Fragment constructor.
        new CustomDialog.MessageBuilder(this.fragment.getContext())
                .setTitleText("系统提示")
                .setContentText(grant ? "允许TA为我创建日程？" : "不允许TA为我创建日程？")
                .setSureText("确定").setCancelText("取消")
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object extra) {
                        updatePermission(spi,grant);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).showFromFragment(this.fragment);
    }

    private void updatePermission( SchedulePerInfo spi,boolean grant) {
        final LoadingDialog loadingView = new LoadingDialog(this.fragment.getContext());
        loadingView.setLoadingText("设置中")
                .setSuccessText("设置成功")
                .setFailedText("设置失败").show();

        // The id is 0 when no record exists yet, otherwise the existing record's id. look and edit
        // are both set from the same grant flag.
        HttpClient.post("permissionApi/update",
                (RequestBody) RequestBuilder.create()
                        .add("id", spi == null ? 0L : spi.getId().longValue())
                        .add("fid", item.getUserInfo().uid)
                        .add("look", grant ? 2 : 0)
                        .add("edit", grant ? 1 : 0)
                        .build(), new HttpCallback<StatusResult>() {
                    @Override
                    public void onUiFailure(int i, String str) {
                        // The failure path shows the server text before closing.
                        DisplayUtils.post(()->{
                            loadingView.setFailedText(str);
                            loadingView.loadFailed();
                            loadingView.close();
                        });
                    }

                    @Override
                    public void onUiSuccess(StatusResult status) {
                        // A response can arrive on the success callback and still report failure;
                        // its message then becomes the failed text.
                        if (status.isSuccess()) {
                            DisplayUtils.post(()->{
                                loadingView.loadSuccess();
                                loadingView.close();
                            });
                            // Called directly on the fragment after a successful update; the row's
                            // icons change only when bind runs again.
                            UserViewHolder.this.fragment.onResume();
                        } else {
                            DisplayUtils.post(()->{
                                loadingView.setFailedText(status.getMessage());
                                loadingView.loadFailed();
                                loadingView.close();
                            });
                        }
                    }
                });
    }

    public void bind(final ContactItem contactItem) {
        this.item = contactItem;
        // Only section heads show the category header, whose text is the section letter or the
        // star label.
        if (contactItem.isSectionHead()) {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(contactItem.getSectionLetter());
        } else {
            categoryTextView.setVisibility(View.GONE);
        }

        // Takes the view model from the fragment when one was given, otherwise from the activity.
        UserViewModel userViewModel = (this.fragment == null ? ViewModelProviders.of(this.activity) : ViewModelProviders.of(this.fragment)).get(UserViewModel.class);
        nameTextView.setText(userViewModel.getUserDisplayName(contactItem.getUserInfo()));

        if (!TextUtils.isEmpty(contactItem.getDescription())) {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(contactItem.getDescription());
        } else {
            descTextView.setVisibility(View.GONE);
        }

        // Avatar loading likewise uses the fragment's context when present, else the activity.
        ImageLoader.loadAvatar(this.fragment != null ? this.fragment.getContext() : this.activity, contactItem.getUserInfo().portrait, portraitImageView);

        if (this.permissions == null || !this.permissions.isSchedulePermissionMode()) {
            //不显示、不处理 日程权限
            scheduleImageView.setVisibility(View.GONE);
            return;
        }
        //显示处理
        SchedulePerInfo spi = (SchedulePerInfo) this.permissions.getGrantedPermissions().get(contactItem.getUserInfo().uid);
        scheduleAddImageView.setImageResource(spi != null && spi.getEdit() == 1
                ? R.mipmap.ic_permission_on : R.mipmap.ic_permission_off);
        scheduleAddImageView.setVisibility(View.VISIBLE);
        // The listener captures the entry read during this bind, so the dialog shows and toggles
        // that snapshot until the row is bound again.
        scheduleAddImageView.setOnClickListener((v)->{
            showPermissionDialog(spi,v);
        });

        // The received entry picks the tag icon. No entry, or edit 0 with look 0, hides it. A
        // nonzero edit shows the edit icon whatever look holds. Otherwise the look icon appears;
        // for example, edit 0 with look 2 gives the look icon.
        SchedulePerInfo perInfo = (SchedulePerInfo) this.permissions.getReceivedPermissions().get(contactItem.getUserInfo().uid);
        if (perInfo == null) {
            tagImageView.setVisibility(View.GONE);
            return;
        }
        if (perInfo.getEdit() != 0) {
            tagImageView.setImageResource(R.mipmap.ic_permission_edit);
            tagImageView.setVisibility(View.VISIBLE);
        } else if (perInfo.getLook() == 0) {//不可见
            tagImageView.setVisibility(View.GONE);
        } else {
            tagImageView.setImageResource(R.mipmap.ic_permission_look);
            tagImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is only stored here; this class never attaches it to a view.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
