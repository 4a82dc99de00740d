/*
 * Screen for either creating a group solitaire or appending to an existing one, chosen by the
 * integer "flag" extra that startCreate and startAppend put into the intent. afterViews reads the
 * extras, wires the title bar, creates the adapter and then calls initContent. In create mode
 * initContent prefills the current user's name as the first row; in append mode it fetches the
 * existing solitaire from the server. Rows live in SolitaireItemAdapter's data list: the add
 * button appends to it and the row editors write into it. Sending checks the theme, can drop rows
 * with duplicate text, keeps only new or own rows and posts them to the create or append endpoint.
 */
package cn.talravia.kit.solitaire;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.util.ImageLoader;
import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.bean.SolitaireInfo;
import cn.talravia.kit.bean.SolitaireItemInfo;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.BaseActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

@Route(path = "/group/solitaire")
public final class SolitaireActivity extends BaseActivity {
    /**
     * Taken from the intent in create mode, and overwritten from the server reply in append mode.
     */
    String groupId;
    /**
     * Id of an existing solitaire; null in create mode, where submitItems sends an empty string
     * instead.
     */
    String solitaireId;
    /**
     * 0 means create and 1 means append; it is set from the "flag" extra in afterViews and read by
     * the add button, initContent and submitItems.
     */
    int mMode = 0;
    /**
     * In create mode this is the current user. In append mode it is the user who started the
     * solitaire, and it stays null until loadSolitaireInfo's reply arrives.
     */
    UserInfo mInitiatorUser;
    /**
     * Current user, fetched lazily by onAddItemClick the first time it is needed.
     */
    UserInfo mSelfUser;
    SolitaireItemAdapter mAdapter;
    Button mSendButton;

    /**
     * These view fields are filled in by SolitaireActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R2.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.theme)
    EditText mTheme;
    @BindView(R2.id.supplement)
    EditText mSupplement;
    @BindView(R2.id.template)
    EditText mTemplate;

    @BindView(R2.id.portraitImageView)
    ImageView mPortraitImageView;

    @BindView(R2.id.add_item)
    ImageView mAddItemView;

    @BindView(R2.id.contentTextView)
    TextView mContentTextView;

    /**
     * A TreeSet ordered by content keeps one entry per distinct text, so the set ends up smaller
     * than the list exactly when some text repeats. For contents A, B, A the set holds 2 entries
     * against 3 in the list, giving true. An empty list gives false.
     */
    private Boolean hasDuplicateContent(List<SolitaireItemInfo> solitaireItemInfoList) {
        class ContentComparator implements Comparator<SolitaireItemInfo> {
            @Override
            public int compare(SolitaireItemInfo p1, SolitaireItemInfo p2) {
                return p1.getContent().compareTo(p2.getContent());
            }
        }

        Set<SolitaireItemInfo> solitaireItemInfos = new TreeSet<>(new ContentComparator());
        solitaireItemInfos.addAll(solitaireItemInfoList);
        if(solitaireItemInfos.size() < solitaireItemInfoList.size()){
            return true;
        }
        return false;
    }

    /**
     * afterViews closes the screen at once when this id is null.
     */
    public static void startAppend(Context context, String id) {
        Intent intent = new Intent(context, SolitaireActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    /**
     * A theme that is empty or only whitespace stops with a toast. If rows repeat a text, a dialog
     * lets the user either go back and edit, where cancel does nothing, or continue with one row
     * per text. Otherwise the full list is submitted unchanged.
     */
    private void send(View v) {
        if(mTheme.getText().toString().trim().equals("")){
            showToast("主题不能为空！");
            return;
        }
        if(hasDuplicateContent(mAdapter.getData())){
            new CustomDialog.MessageBuilder(this)
                    .setTitleText("系统提示")
                    .setContentText("重复内容将不再计入接龙结果")
                    .setCancelText("返回编辑")
                    .setSureText("继续发送")
                    .setCancelColor(R.color.black)
                    .setSureColor(R.color.red)
                    .setCallback(new DialogCallbacks.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialog baseDialog, Object data) {
                            submitItems(distinctByContent(mAdapter.getData()));
                        }

                        @Override
                        public void onCancel(BaseDialog baseDialog) {

                        }
                    }).showFromManager(getSupportFragmentManager());
        }else{
            submitItems(mAdapter.getData());
        }

    }

    /**
     * In create mode the initiator's name is added. Otherwise the current user is fetched once if
     * still unknown, and in append mode that user's name is added. Each add enables the send
     * button, which initContent disables in append mode until the user contributes a row.
     */
    private void onAddItemClick(View v) {
        if (mMode == 0 && mInitiatorUser != null) {
            SolitaireItemInfo solitaireItemInfo = new SolitaireItemInfo();
            solitaireItemInfo.setContent(mInitiatorUser.displayName);
            mAdapter.addItem(solitaireItemInfo);
            tv_right.setEnabled(true);
        } else if (mSelfUser == null) {
            mSelfUser = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        }
        if (mMode == 1 && mSelfUser != null) {
            SolitaireItemInfo solitaireItemInfo = new SolitaireItemInfo();
            solitaireItemInfo.setContent(mSelfUser.displayName);
            mAdapter.addItem(solitaireItemInfo);
            tv_right.setEnabled(true);
        }

    }

    /**
     * The TreeSet keeps the first entry it meets for each text. It orders the result by content
     * instead of by list position, so contents B, A, B come back as A, B.
     */
    private static List<SolitaireItemInfo> distinctByContent(List<SolitaireItemInfo> solitaireItemInfoList) {

        class ContentSortComparator implements Comparator<SolitaireItemInfo> {
            @Override
            public int compare(SolitaireItemInfo p1, SolitaireItemInfo p2) {
                return p1.getContent().compareTo(p2.getContent());
            }
        }

        Set<SolitaireItemInfo> solitaireItemInfos = new TreeSet<>(new ContentSortComparator());
        solitaireItemInfos.addAll(solitaireItemInfoList);
        return new ArrayList<>(solitaireItemInfos);
    }
    /**
     * On success it fills groupId and the initiator, shows the avatar and participant count, and
     * copies theme, supplement and template into the editors. It locks those three editors unless
     * the current user started the solitaire. Any failure shows a toast and closes the screen.
     */
    private void loadSolitaireInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", solitaireId);
        HttpClient.post("/group/solitaire/getSolitaireInfo", params, new HttpCallback<SolitaireInfo>() {
            @Override
            public void onUiSuccess(SolitaireInfo solitaireInfo) {
                groupId = solitaireInfo.getGroupId();
                mInitiatorUser = ChatManager.Instance().getUserInfo(solitaireInfo.getUserId(), false);
                if (mInitiatorUser != null) {
                    ImageLoader.loadAvatar(SolitaireActivity.this, mInitiatorUser.portrait, mPortraitImageView);
                    mContentTextView.setText("由" + mInitiatorUser.displayName + "发起接龙，参与接龙目前共" + solitaireInfo.getItems().size() + "人");
                }
                mTheme.setText(solitaireInfo.getTheme());
                mSupplement.setText(solitaireInfo.getSupply());
                mTemplate.setText(solitaireInfo.getTemplate());
                if (!solitaireInfo.getUserId().equals(ChatManager.Instance().getUserId())) {
                    mTheme.setEnabled(false);
                    mSupplement.setEnabled(false);
                    mTemplate.setEnabled(false);
                }
                // Server rows keep their ids and owners, which the adapter and submitItems use to
                // decide which rows the user may edit and resend.
                mAdapter.setItems(solitaireInfo.getItems());
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("加载接龙信息失败：" + msg);
                finish();
            }
        });

    }

    /**
     * Mode 1 posts to the append endpoint and any other mode to create.
     */
    private void submitItems(List<SolitaireItemInfo> solitaireItemInfoList) {
        showLoadDialog();
        List<SolitaireItemInfo> items = new ArrayList<>();
        String url = "/group/solitaire/create";
        if (mMode == 1) {
            url = "/group/solitaire/append";
        }
        // only new items and items of the current user are submitted
        for (SolitaireItemInfo i : solitaireItemInfoList) {
            // This is the same test the adapter uses to enable a row's editor, so the submitted
            // rows match the rows the user could change.
            if (i.getSolitaireItemId() == 0 ||
                    i.getUserId().equals(ChatManager.Instance().getUserId())) {
                items.add(i);
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", solitaireId == null ? "" : solitaireId);
        params.put("groupId", groupId);
        params.put("theme", mTheme.getText().toString());
        params.put("template", mTemplate.getText().toString());
        params.put("supply", mSupplement.getText().toString());
        // The rows travel as one JSON string field, not as separate parameters.
        params.put("items", new Gson().toJson(items));

        HttpClient.post(url, params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                // A reply code of 0 means success; any other code comes with a message that is
                // shown. A body that fails to parse lands in the catch and shows a generic failure
                // toast.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") != 0) {
                        showToast(jsonObject.getString("message"));
                    } else {
                        showToast("接龙成功！");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("接龙失败！");
                }
                // Reached on every path through the try, so the loading dialog closes whether the
                // reply was accepted, rejected or unreadable.
                hideLoadDialog();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("反馈失败，请稍后重试！");
            }
        });
    }

    public static void startCreate(Context context, String groupId) {
        Intent intent = new Intent(context, SolitaireActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }


    @Override
    protected int contentLayout() {
        return R.layout.activity_solitaire;
    }

    /**
     * mAdapter must already exist here, because this method registers its listener and adds rows
     * to it.
     */
    protected void initContent() {
        mAddItemView.setOnClickListener(this::onAddItemClick);
        mAdapter.setItemClickListener(new RecyclerAdapterListener<SolitaireItemInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(SolitaireItemInfo item, CommonViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(SolitaireItemInfo item, CommonViewHolder holder, int position) {
                return false;
            }
        });
        // Send stays disabled until onAddItemClick adds the user's own row.
        if (mMode == 1) {
            tv_right.setEnabled(false);
            loadSolitaireInfo();
        } else {
            // The initiator is the current user, the count starts at 0 and the initiator's name
            // becomes the first row.
            mInitiatorUser = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
            if (mInitiatorUser != null) {
                ImageLoader.loadAvatar(this, mInitiatorUser.portrait, mPortraitImageView);
                mContentTextView.setText("由" + mInitiatorUser.displayName + "发起接龙，参与接龙目前共0人");
                SolitaireItemInfo solitaireItemInfo = new SolitaireItemInfo();
                solitaireItemInfo.setContent(mInitiatorUser.displayName);
                mAdapter.addItem(solitaireItemInfo);
            }
        }
    }

    @Override
    protected void afterViews() {
        // A missing flag defaults to 0, so the screen opens in create mode.
        mMode = getIntent().getIntExtra("flag", 0);
        groupId = getIntent().getStringExtra("groupId");
        solitaireId = getIntent().getStringExtra("id");
        if (mMode == 1) {
            // Append mode cannot load anything without an id, so the screen closes before any
            // views are wired.
            if (solitaireId == null) {
                showToast("参数有误，获取接龙信息失败！");
                finish();
                return;
            }
        }
        tv_title.setText("接龙结果");
        tv_right.setText("发送");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this::send);
        // The back arrow asks for confirmation first, because unsent edits are lost.
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.MessageBuilder(SolitaireActivity.this)
                        .setTitleText("系统提示")
                        .setContentText("退出接龙后此次编辑将不再保存")
                        .setCallback(new DialogCallbacks.ConfirmListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog, Object data) {
                                finish();
                            }

                            @Override
                            public void onCancel(BaseDialog baseDialog) {

                            }
                        }).showFromManager(SolitaireActivity.this.getSupportFragmentManager());
            }
        });
        // Created before initContent, which depends on it.
        mAdapter = new SolitaireItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initContent();

    }
}
