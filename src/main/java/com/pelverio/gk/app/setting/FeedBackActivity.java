/*
 * Collects written feedback and optional images, then posts them to the app server. afterViews
 * sets up the title bar and the image grid's preview and gallery-pick callbacks. It also adds a
 * text watcher that enables the commit button only while the text box holds text. A commit click
 * runs submitFeedback, which reads the text and grid paths, Base64-encodes each image that exists
 * as a file, and posts both in one map. Success closes the screen; failure hides the loading
 * dialog and stays.
 */
package com.pelverio.gk.app.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talravia.common.ui.ImageCodec;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.imggridview.SelectedImageAdapter;
import com.talravia.common.widget.photo.PhotoPreviewer;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/feed/back")
public final class FeedBackActivity extends BaseActivity {
    @BindView(R.id.advise_edit)
    EditText mContentView;
    @BindView(R.id.gv_img)
    ImageGridView imageGridView;

    /**
     * Looked up with findViewById in afterViews rather than bound, and read by the text watcher,
     * so bindContentWatcher must run after that lookup.
     */
    private Button commitButton;

    @Override
    protected int contentLayout() {
        return R.layout.activity_feedback;
    }

    private void submitFeedback() {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/feedback/AddFeedback";
        Map<String, Object> obj = new HashMap<>();
        obj.put("content", mContentView.getText().toString());

        // Paths that do not exist or that name a directory are dropped silently, and each
        // remaining path goes through ImageCodec.toFile before encoding. The list sent can
        // therefore be shorter than the grid, and it is empty when no image was picked.
        List<String> list = imageGridView.getData();
        List<String> images = new ArrayList<>();
        for (String path : list) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file = ImageCodec.toFile(this, path);
                String image = ImageCodec.encodeFileToBase64(file);
                images.add(image);
            }
        }
        obj.put("attach_file", images);
        // The loading dialog shown above is hidden only in onUiFailure; on success the activity
        // finishes instead.
        HttpClient.post(url, obj, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                showToast("感谢你的反馈，我们会尽快完善！");
                finish();
            }

            @Override
            public void onUiFailure(int i, String s) {
                hideLoadDialog();
                showToast("反馈失败，请稍后重试！");
            }
        });
    }

    @Override
    protected void afterViews() {
        tv_title.setText("意见反馈");
        tv_right.setText("提交");
        // The right-hand title text is hidden and disabled, so submission goes only through the
        // bt_commit button.
        tv_right.setVisibility(View.GONE);
        tv_right.setEnabled(false);
        commitButton = findViewById(R.id.bt_commit);

        imageGridView.setOnPickListener(new SelectedImageAdapter.PickListener() {
            @Override
            public void onImageClick(List<String> datas, int position) {
                PhotoPreviewer.startPreviewAt(FeedBackActivity.this, datas, position);
            }

            @Override
            public void onAddClick(List<String> datas, int position, int count) {
                PictureSelector.create(FeedBackActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(count - position)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> list) {
                                // A null or empty result adds nothing. Each picked item is added
                                // by its real path, which submitFeedback later reads back from the
                                // grid.
                                if (null != list && list.size() > 0) {
                                    for (LocalMedia media : list) {
                                        imageGridView.addImage(media.getRealPath());
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        imageGridView.setItemAnimator(null);
        imageGridView.setAddImgId(R.mipmap.ic_camera);

        bindContentWatcher();
    }


    /**
     * Receives bt_commit clicks through the binding class; the id check lets only that button
     * start a submission.
     */
    @OnClick(R.id.bt_commit)
    public void onClick(View v) {
        if (v.getId() == R.id.bt_commit) {
            submitFeedback();
        }
    }


    protected void bindContentWatcher() {
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so deleting all text disables the button again;
                // whitespace-only text still counts as non-empty.
                commitButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
