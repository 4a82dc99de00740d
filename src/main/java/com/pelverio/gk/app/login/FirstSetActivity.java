/*
 * Profile-completion screen with two steps. afterViews loads the current user from UserViewModel,
 * finishing at once if none is found, and shows the nickname and a rounded portrait. Saving a
 * non-empty nickname through modifyMyInfo hides the nickname layout and shows the password layout.
 * Submitting two matching passwords then posts to /api/setpwd and closes the screen on success.
 * Tapping the portrait opens the gallery, uploads the first picked image and redraws it with the
 * same options; every click arrives through onClick, wired by FirstSetActivity_ViewBinding.
 */
package com.pelverio.gk.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.common.Result;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.HttpCallback;
import com.talravia.common.ui.AndroidUtils;
import cn.talravia.kit.user.UserViewModel;
import cn.talravia.kit.BaseActivity;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FirstSetActivity extends BaseActivity {
    private static final int REQUEST_CODE = 100;

    private UserViewModel viewModel;
    private UserInfo userInfo;
    /**
     * Built in afterViews and reused when redrawing an uploaded portrait, so the placeholder and
     * corner rounding match.
     */
    RequestOptions requestOptions ;


    @BindView(R.id.et_password_reset_code)
    EditText mCodeView;
    @BindView(R.id.et_password_reset_password)
    EditText mPasswordView;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;
    @BindView(R.id.et_nickname)
    EditText mNickNameView;
    @BindView(R.id.layout_nicker)
    View layoutNicker;
    @BindView(R.id.layout_SetPwd)
    View layoutSetPwd;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;

    //    设置密码
        private void SetUserPwd() {
        showLoadDialog();
        // The body carries only newPwd; onClick has already checked that mCodeView holds the same
        // text.
        final String url = AppService.APP_SERVER_ADDRESS + "/api/setpwd";
        Map<String, Object> params = new HashMap<>();
        params.put("newPwd", mPasswordView.getText().toString());
        HttpClient.post(url, params,new HttpCallback<Void>() {
                @Override
                public void onUiSuccess(Void s) {
                    hideLoadDialog();
                    showToast("设置成功！");
                    // Finishes only on success. On failure the screen stays open with the entered
                    // passwords, so the user can retry.
                    finish();
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    hideLoadDialog();
                    showToast("设置失败：" + msg);
                }
            });
    }

    //用户昵称设置
    private void updateNickname() {
        // Input is trimmed first, so a whitespace-only nickname is rejected as empty.
        String nickname = mNickNameView.getText().toString().trim();
        if(nickname.equals(""))
        {

            showToast("昵称不能为空！");
            return;
        }
        // progress(true, 100) gives an indeterminate spinner, and onNicknameUpdated dismisses it
        // whatever the result.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("修改中...")
                .progress(true, 100)
                .build();
        dialog.show();
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_DisplayName, nickname);
        // Observing with this ties delivery to the activity lifecycle, so the result is handled
        // only while the activity is active.
        viewModel.modifyMyInfo(Collections.singletonList(entry))
                .observe(this, result -> onNicknameUpdated(dialog, result));

    }

    private void onNicknameUpdated(MaterialDialog dialog, Result<Boolean> result) {
        dialog.dismiss();
        if (result.isSuccess()) {
            showToast("设置昵称成功！");
            // The password step appears only after the nickname is saved; on failure the nickname
            // step stays visible.
            layoutNicker.setVisibility(View.GONE);
            layoutSetPwd.setVisibility(View.VISIBLE);
        } else {
            showToast("修改失败");
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_first_set;
    }

    @Override
    protected void afterViews() {
        // 标题栏
        setTitle("信息完善");

        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = viewModel.getUserInfo(viewModel.getUserId(), false);
        // A missing user ends the screen, because the rest of the setup needs its displayName and
        // portrait.
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        } else {
         // The corner radius is 10 dp, converted to pixels for this device.
         requestOptions = new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .transform(new CenterCrop(), new RoundedCorners(AndroidUtils.dp2px(this, 10)));
            // 设置默认值
            mNickNameView.setText(userInfo.displayName);
            //显示用户头像
            Glide.with(this)
                .load(userInfo.portrait)
                .apply(requestOptions)
                .into(portraitImageView);

        }

    }
    @OnClick({R.id.btn_password_reset_commit, R.id.btn_next,R.id.portraitImageView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:  //点击下一步
                updateNickname();
                break;
            case R.id.portraitImageView:
            //跳转相册选择
                PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first picked item is used; a null or empty result does nothing.
                        if (result != null && result.size() > 0) {
                            viewModel.uploadPortrait(result.get(0).getRealPath())
                                .observe(FirstSetActivity.this, status ->{
                                    if (status.isSuccess()) {
                                        // On success the local file at getRealPath is shown, not
                                        // an address returned by the upload.
                                        Glide.with(FirstSetActivity.this)
                                            .load(result.get(0).getRealPath())
                                            .apply(requestOptions)
                                            .into(portraitImageView);
                                        showToast("设置头像成功");
                                    } else {
                                        showToast("更新头像失败：" + status.getError());
                                    }
                                });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // Checks run in order: mCodeView empty, then mPasswordView empty, then a mismatch.
            // Neither field is trimmed, so spaces count toward equality.
            case R.id.btn_password_reset_commit:
                //点击确认按钮重置密码
                if (mCodeView.getText().toString().equals("")) {
                    showToast("请输入登录密码");
                } else if (mPasswordView.getText().toString().equals("")) {
                    showToast("请再次输入登录密码");
                } else if (!mPasswordView.getText().toString().equals(mCodeView.getText().toString())) {
                    showToast("密码输入不一致，请重新输入！");
                } else {
                    SetUserPwd();
                }
                break;
        }
    }

}
