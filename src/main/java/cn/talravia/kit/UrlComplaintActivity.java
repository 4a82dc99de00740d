/*
 * Collects a complaint about a web page and posts it to the server. The user picks a type from a
 * bottom list. For types 1, 3, 6 and 8 the user also picks a reason from a second list.
 * onTypeSelected and onReasonSelected fold those picks into typeIndex and reasonIndex, and
 * submitComplaint checks both before sending. Images chosen through the grid are Base64 encoded at
 * submit time and sent with the typed text, the target URL from the launching intent and the
 * current user id. A success code closes the screen, while any other reply only shows a toast.
 */
package cn.talravia.kit;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.file.CustomDialog;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.HttpCallback;
import cn.wildfirechat.remote.ChatManager;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.talravia.common.ui.ImageCodec;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.imggridview.SelectedImageAdapter;
import com.talravia.common.widget.photo.PhotoPreviewer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UrlComplaintActivity extends BaseActivity {

    @BindView(R2.id.layout_content)
    View contentView;
    @BindView(R2.id.tv_type)
    TextView tTypeView;
    @BindView(R2.id.tv_content)
    TextView tContentView;
    @BindView(R2.id.advise_edit)
    EditText mContentView;
    @BindView(R2.id.gv_img)
    ImageGridView imageGridView;
    /**
     * Looked up by id in afterViews rather than bound with the other views, so it stays null until
     * afterViews has run.
     */
    Button commitButton;
    /**
     * The URL under complaint, read from the "target" intent extra by readTargetUrl;
     * UrlViewActivity supplies it when its first menu option is chosen.
     */
    private String targetUrl;
    /**
     * The type list, whose tapped position becomes typeIndex. Reordering these entries changes
     * both the codes sent and which types ask for a second reason.
     */
    String[] webPageReasons = new String[]{
            "网页包含欺诈信息（如：假红包）",
            "网页包含违法信息",
            "网页可能包含谣言信息",
            "网页包含诱导分享/关注性质的内容",
            "网页包含虚拟支付信息",
            "网页包含有偿投票信息",
            "网页包含隐私泄露风险",
            "网页包含（虚假/抽奖性质/欺诈）信息",
            "网页包含不适当的内容对我造成骚扰"};
    /**
     * The reason lists for the second picker. showSelectContent chooses one by typeIndex, and the
     * picked position is added to typeIndex*10.
     */
    String[] contentReasons = new String[]{
            "色情",
            "暴恐血腥",
            "政治敏感",
            "赌博"
    };
    String[] spamReasons = new String[]{
            "内容低俗/题文不符",
            "骚扰/广告/垃圾信息"
    };
    String[] fraudReasons = new String[]{
            "好友助力加速",
            "砍价",
            "任务收集",
            "诱导下载"
    };
    String[] privacyReasons = new String[]{
            "收集个人隐私信息（如钓鱼链接）",
            "违规使用用户头像",
            "仿冒飞语功能"
    };

    /**
     * Both start at -1, meaning nothing is chosen yet; submitComplaint refuses to send while
     * either is negative.
     */
    private int typeIndex = -1, reasonIndex = -1;

    /**
     * Builds the reason picker for the current type: type 1 lists contentReasons, 3 lists
     * fraudReasons and 6 lists privacyReasons. Any other value, including 8 and the unset -1,
     * lists spamReasons. A cancel entry is appended after the reasons, and onReasonSelected
     * recognises it by its text.
     */
    @OnClick(R2.id.layout_content)
    void showSelectContent() {
        CustomDialog.SimpleListBuilder builder = new CustomDialog.SimpleListBuilder(this)
                .setGravity2(Gravity.BOTTOM)
                .setWidth(-1)
                .setWindowAnimations(R.style.BottomInOut)
                .setAdapter2(new DialogUI.SimpleListBuilder.SimpleListAdapter());
        String[] reasons;
        if (typeIndex == 1) {
            reasons = contentReasons;
        } else if (typeIndex == 3) {
            reasons = fraudReasons;
        } else if (typeIndex == 6) {
            reasons = privacyReasons;
        } else {
            reasons = spamReasons;
        }
        builder.addItems(reasons)
                .addItems(new String[]{"取消"})
                .setItemListener2((dialog, position, text) -> onReasonSelected(dialog, position, text))
                .showFromActivity(this);
    }

    /**
     * Opens the type picker with webPageReasons plus a trailing cancel entry; the tapped index is
     * handed to onTypeSelected.
     */
    @OnClick(R2.id.layout_type)
    void showSelectType() {
        new CustomDialog.SimpleListBuilder(this)
                .setGravity2(Gravity.BOTTOM)
                .setWidth(-1)
                .setWindowAnimations(R.style.BottomInOut)
                .setAdapter2(new DialogUI.SimpleListBuilder.SimpleListAdapter())
                .addItems(webPageReasons)
                .addItems(new String[]{"取消"})
                .setItemListener2((dialog, position, text) -> onTypeSelected(dialog, position, text))
                .showFromActivity(this);
    }

    /**
     * Wired to the commit button in afterViews.
     */
    private void onCommitClick(View view) {
        submitComplaint();
    }

    /**
     * Cancel returns before any state changes, so an earlier reason stays in effect. Otherwise the
     * code combines both picks: type 3 with the third fraud reason (position 2) gives 3*10+2 = 32.
     */
    private void onReasonSelected(BaseDialog dialog, int position, String text) {
        if (text.equals("取消")) return;
        tContentView.setText(text);
        // 投诉类型编码为 类型序号*10+内容序号
        reasonIndex = typeIndex * 10 + position;
    }

    /**
     * Records the chosen type. For types 1, 3, 6 and 8 it shows the reason row, resets its label
     * and clears reasonIndex, so a reason must be picked again. For every other type the type
     * position itself becomes the code and the reason row is hidden; for example, type 0 sends 0.
     */
    private void onTypeSelected(BaseDialog dialog, int position, String text) {
        if (text.equals("取消")) return;
        tTypeView.setText(text);
        typeIndex = position;
        if (typeIndex == 1 || typeIndex == 3 || typeIndex == 6 || typeIndex == 8) {
            tContentView.setText("请选择违法内容");
            contentView.setVisibility(View.VISIBLE);
            reasonIndex = -1;
        } else {
            reasonIndex = position;
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the type first and then the reason, so the toast names the first missing choice.
     * The load dialog is shown before the images are encoded, and both HTTP callbacks hide it.
     */
    private void submitComplaint() {
        if (typeIndex < 0) {
            showToast("请选择投诉该网页的原因！");
            return;
        }

        if (reasonIndex < 0) {
            showToast("请选择投诉内容！");
            return;
        }

        showLoadDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("content", mContentView.getText().toString());
        params.put("url", targetUrl);
        params.put("type", reasonIndex);
        params.put("uid", ChatManager.Instance().getUserId());
        List<String> attachments = new ArrayList<>();
        // Each grid entry is turned into a file and Base64 encoded one by one on the calling
        // thread, so all encoding finishes before the request is made.
        for (String imgUrl : imageGridView.getData()) {
            attachments.add(ImageCodec.encodeFileToBase64(ImageCodec.toFile(this, imgUrl)));
        }
        params.put("attachment", attachments);

        // A JSON reply with code 0 means the complaint was accepted and closes the screen; any
        // other code shows the server's message field. A transport failure only shows a fixed
        // toast and leaves the form filled for another try.
        HttpClient.postJson("/OtherAuth/UrlComplant", params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                hideLoadDialog();
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                int code = json.get("code").getAsInt();
                if (code == 0) {
                    showToast("感谢您的反馈，我们会尽快核实处理！");
                    finish();
                } else {
                    showToast(json.get("message").getAsString());
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("投诉失败，请稍后重试！");
            }
        });
    }

    /**
     * getStringExtra yields null when the launching intent has no "target" extra, so targetUrl is
     * then null.
     */
    protected void readTargetUrl() {
        targetUrl = getIntent().getStringExtra("target");
    }

    @Override
    protected void afterViews() {

        tv_title.setText("投诉网页");
        tv_right.setText("提交");
        tv_right.setVisibility(View.GONE);
        tv_right.setEnabled(false);

        commitButton = findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(view -> onCommitClick(view));

        imageGridView.setOnPickListener(new SelectedImageAdapter.PickListener() {
            @Override
            public void onImageClick(List<String> mDatas, int position) {
                PhotoPreviewer.startPreviewAt(UrlComplaintActivity.this, mDatas, position);
            }

            @Override
            public void onAddClick(List<String> list, int limit, int max) {
                // Allows only max minus limit further picks; for example, 9 and 3 allow 6 more.
                PictureSelector.create(UrlComplaintActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(max - limit)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // A null or empty result adds nothing and leaves the button
                                // unchanged. Each picked item is added by its real path, which is
                                // what submitComplaint later encodes.
                                if (result != null && result.size() > 0) {
                                    for (LocalMedia file : result) {
                                        imageGridView.addImage(file.getRealPath());
                                    }
                                    commitButton.setEnabled(true);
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

        readTargetUrl();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_complant;
    }
}
