/*
 * Screen for editing the current user's display name: it fills the field from the cached profile,
 * and the Save button sends the trimmed text through UserViewModel, closing the screen on success
 * or showing the error.
 */
package cn.talravia.kit.user;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import java.util.Collections;

import butterknife.BindView;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.util.TextFormatUtils;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.remote.ChatManager;

/**
 * 修改我的昵称：空白的昵称不能保存
 */
public class SetNameActivity extends BaseActivity {
    @BindView(R2.id.nameEditText)
    EditText nameEditText;

    private UserViewModel viewModel;

    @Override
    protected int contentLayout() {
        return R.layout.user_set_name_activity;
    }

    @Override
    protected void afterViews() {
        setTitle("修改昵称");
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(v -> save());
        // Reads the user's info without refreshing from the server, so the field starts with the
        // locally known name.
        nameEditText.setText(ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false).displayName);
    }

    void onAliasEditTextChange() {
        // Enables Save only when the field holds a non-whitespace character; a field of only
        // spaces disables it.
        tv_right.setEnabled(!TextFormatUtils.isEmpty(nameEditText.getText().toString()));
    }

    private void save() {
        showLoadDialog();
        // Trimming here means leading and trailing spaces are never saved as part of the name.
        String name = nameEditText.getText().toString().trim();
        viewModel.modifyMyInfo(Collections.singletonList(new ModifyMyInfoEntry(ModifyMyInfoType.Modify_DisplayName, name)))
                .observe(this, result -> {
                    // The load dialog is hidden before either outcome, so it never stays up after
                    // the reply arrives.
                    hideLoadDialog();
                    if (result.isSuccess()) {
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast("修改失败：" + result.getError());
                    }
                });
    }
}
