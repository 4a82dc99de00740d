/*
 * Shows the signed-in user's avatar, nickname and account name from ChatManager, and lets the user
 * rename or change the avatar. loadUserInfo fetches the cached user, builds the shared
 * rounded-image options and fills the views, finishing the screen when no user is found. Avatar
 * taps open a two-item dialog to preview the portrait or pick a gallery image. A picked image is
 * uploaded through UserViewModel and shown from the local file once the upload reports success.
 * onResume re-reads the user, so a name changed in SetNameActivity appears on return.
 */
package com.pelverio.gk.app.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.common.Result;
import com.talravia.common.ui.AndroidUtils;
import cn.talravia.kit.user.SetNameActivity;
import cn.talravia.kit.user.UserViewModel;
import cn.talravia.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelverio.gk.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.talravia.common.widget.photo.PhotoPreviewer;

import java.util.ArrayList;

public final class MyInfoActivity extends BaseActivity {
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nickerOptionItemView)
    OptionItemView nicker;
    @BindView(R.id.accountOptionItemView)
    OptionItemView account;

    @Override
    protected int contentLayout() {
        return R.layout.activity_myinfo;
    }

    private UserInfo userInfo;
    private UserViewModel viewModel;
    /**
     * Built in loadUserInfo and reused after an upload, so the new avatar gets the same
     * placeholder and 10 dp rounded corners.
     */
    private RequestOptions requestOptions;

    private void showAvatarOptions() {
        String[] items = {"查看头像", "选择头像"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, (dialog, which) -> onAvatarOptionSelected(dialog, which));
        builder.show();
    }

    private void onAvatarOptionSelected(DialogInterface dialog, int which) {
        // Index 0 previews the current portrait, index 1 opens a gallery pick, and any other index
        // does nothing.
        if (which == 0) {
            PhotoPreviewer.startPreviewSingle(this, userInfo.portrait);
        } else if (which == 1) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).forResult(new OnResultCallbackListener<LocalMedia>() {
                private void handleUploadResult(ArrayList<LocalMedia> list, Result<String> result) {
                    if (result.isSuccess()) {
                        // Displays the picked local file rather than reloading userInfo.portrait.
                        Glide.with(MyInfoActivity.this)
                                .load(list.get(0).getRealPath())
                                .apply(requestOptions)
                                .into(portraitImageView);
                        Toast.makeText(MyInfoActivity.this, "更新头像成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyInfoActivity.this, "更新头像失败: " + result.getError(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResult(ArrayList<LocalMedia> list) {
                    // Only the first picked item is uploaded, and a null or empty pick is ignored.
                    // The upload result is observed with this activity as the lifecycle owner.
                    if (null != list && list.size() > 0) {
                        viewModel.uploadPortrait(list.get(0).getRealPath())
                                .observe(MyInfoActivity.this, result -> handleUploadResult(list, result));

                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void afterViews() {
        tv_title.setText("我的信息");
        tv_right.setText("提交");
        tv_right.setVisibility(View.GONE);
        loadUserInfo();
    }

    @OnClick({R.id.layout_avatar, R.id.portraitImageView, R.id.nickerOptionItemView})
    public void onClick(View v) {
        switch (v.getId()) {
            // The account row has no click binding, so only the nickname row and the two avatar
            // views reach this switch.
            case R.id.nickerOptionItemView:
                //修改名字
                startActivity(new Intent(MyInfoActivity.this, SetNameActivity.class));
                break;
            case R.id.portraitImageView:
            case R.id.layout_avatar:
                showAvatarOptions();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes userInfo and the nickname on every resume; a null lookup leaves the last shown
        // name in place.
        userInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        if (userInfo != null) nicker.setDesc(userInfo.displayName);
    }

    protected void loadUserInfo() {
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        String userId = ChatManager.Instance().getUserId();
        userInfo = ChatManager.Instance().getUserInfo(userId, false);
        if (userInfo != null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.avatar_def)
                    .transform(new CenterCrop(), new RoundedCorners(AndroidUtils.dp2px(this, 10)));
            Glide.with(this).load(userInfo.portrait).apply(requestOptions).into(portraitImageView);
            nicker.setDesc(userInfo.displayName);
            account.setDesc(userInfo.name);
        } else {
            // Without user info there is nothing to show or upload, so the screen closes and
            // requestOptions stays null.
            finish();
        }
    }
}
