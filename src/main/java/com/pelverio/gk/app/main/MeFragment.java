/*
 * Shows the signed-in user's profile tab and routes its menu taps. onCreateView inflates the
 * layout, ButterKnife binds the views and click handlers, and then initData loads the current user
 * and keeps listening for later changes. Both the one-time load and userObserver write the shared
 * userInfo field and call updateUserInfoView, so the header shows the latest copy for
 * viewModel.getUserId(). The click handlers do one of several things: open settings, QR code,
 * file, favorite or feedback screens; load web pages; share a bundled image after a storage
 * permission request; or switch the theme and relaunch the app.
 */
package com.pelverio.gk.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talravia.kit.AppConfig;
import com.talravia.common.widget.webview.Browser;
import cn.talravia.kit.conversation.file.FileRecordListActivity;
import cn.talravia.kit.favorite.FavoriteListActivity;
import cn.talravia.kit.qrcode.QRCodeActivity;
import cn.talravia.kit.settings.MessageNotifySettingActivity;
import cn.talravia.kit.user.UserViewModel;
import cn.talravia.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.talravia.common.ui.AndroidUtils;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelverio.gk.R;
import com.pelverio.gk.app.setting.FeedBackActivity;
import com.pelverio.gk.app.setting.MyInfoActivity;
import com.pelverio.gk.app.setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MeFragment extends Fragment {
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_query)
    ImageView right_query;
    @BindView(R.id.right_more)
    ImageView right_more;
    @BindView(R.id.meLinearLayout)
    RelativeLayout meLinearLayout;

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.accountTextView)
    TextView accountTextView;

    @BindView(R.id.notificationOptionItemView)
    OptionItemView notificationOptionItem;
    @BindView(R.id.settintOptionItemView)
    OptionItemView settingOptionItem;
    @BindView(R.id.fileRecordOptionItemView)
    OptionItemView fileRecordOptionItem;

    /**
     * Created in initData; onDestroyView relies on it being set so it can detach userObserver.
     */
    private UserViewModel viewModel;
    /**
     * Latest profile for the current user, written by both the async load and userObserver. It
     * stays null until one of them delivers, which showErcode checks and showMyInfo passes on as
     * it stands.
     */
    private UserInfo userInfo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // userObserver was registered with observeForever, which has no lifecycle owner. It has to
        // be removed by hand here, or it would keep writing into views of a destroyed layout.
        viewModel.userInfoLiveData().removeObserver(userObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment_me, container, false);
        // Binding has to come before initData, because initData writes straight into tv_title and
        // the other bound views.
        ButterKnife.bind(this, v);
        initData();
        return v;
    }

    private void initData() {
        tv_title.setText("我的");
        // The shared title bar's back, query and more buttons are hidden on this tab.
        left_back.setVisibility(View.GONE);
        right_query.setVisibility(View.GONE);
        right_more.setVisibility(View.GONE);

        // Scoped to this fragment, so the fragment's later lookups return the same model instance.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // One-shot fetch of the current user. The true flag is passed through to getUserInfoAsync,
        // and the result is observed with the view lifecycle, so delivery stops once the view is
        // destroyed.
        viewModel.getUserInfoAsync(viewModel.getUserId(), true).observe(getViewLifecycleOwner(), userInfo -> onUserInfoLoaded(userInfo));
        // Also listens for later profile updates, which arrive as a list; this observer outlives
        // the view lifecycle until onDestroyView removes it.
        viewModel.userInfoLiveData().observeForever(userObserver);

    }

    /**
     * Stores the result even when it is null, which clears any earlier value, but only refreshes
     * the views for a non-null profile.
     */
    private void onUserInfoLoaded(UserInfo info) {
        userInfo = info;
        if (userInfo == null) {
            return;
        }
        updateUserInfoView(userInfo);
    }

    /**
     * Picks the current user's entry out of a batch of changed profiles. For example, a list
     * holding two other users and the current one updates the header once, from the first match. A
     * list without the current uid changes nothing.
     */
    private Observer<List<UserInfo>> userObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@androidx.annotation.Nullable List<UserInfo> userInfos) {
            if (userInfos == null) {
                return;
            }

            for (UserInfo info : userInfos) {
                // equals is called on info.uid, so each entry in the list is expected to carry a
                // non-null uid.
                if (info.uid.equals(viewModel.getUserId())) {
                    userInfo = info;
                    updateUserInfoView(userInfo);
                    break;
                }
            }
        }
    };

    private void updateUserInfoView(UserInfo userInfo) {

        // CenterCrop runs before RoundedCorners, so the 5 dp corners (converted to pixels for this
        // screen) are cut into the already cropped square. The placeholder shows while loading.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.me_default_avatar)
                .transform(new CenterCrop(),new RoundedCorners(AndroidUtils.dp2px(getContext(), 5)));
        Glide.with(this)
                .load(userInfo.portrait)
                .apply(requestOptions)
                .into(portraitImageView);
        nameTextView.setText(userInfo.displayName);
        // The account line is a fixed prefix followed by the user's name field, while the line
        // above shows displayName.
        accountTextView.setText("手伴号: " + userInfo.name);

        AppConfig.gatewayUrl = userInfo.uid;
    }

    /**
     * Reached from both the setting entry and the setting option row.
     */
    @OnClick({R.id.setting, R.id.settintOptionItemView})
    void setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.ercode)
    void showErcode() {
        // Until my info has loaded there is no uid to put in the code.
        if (userInfo == null) {
            return;
        }
        String title = "二维码";
        // Payload is a fixed scheme prefix followed by the uid.
        String content = "eulergk://user/" + userInfo.uid;
        startActivity(QRCodeActivity.createIntentWithNicker(getActivity(), title, userInfo.portrait, content, userInfo.displayName));
    }

    @OnClick(R.id.meLinearLayout)
    void showMyInfo() {
        Intent intent = new Intent(getActivity(), MyInfoActivity.class);
        // Passes userInfo as an extra, which is still null if no profile has loaded yet.
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.notificationOptionItemView)
    void msgNotifySetting() {
        startActivity(new Intent(getActivity(), MessageNotifySettingActivity.class));
    }

    @OnClick(R.id.fileRecordOptionItemView)
    void files() {
        startActivity(new Intent(getActivity(), FileRecordListActivity.class));
    }

    @OnClick(R.id.share)
    void Share() {
        // Writing the image out needs storage permission, so all the share work runs only inside
        // onGranted.
        XXPermissions.with(this).permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        try {
                            // Target is share.png under the file subfolder of the app's external
                            // files directory. createNewFile leaves an existing file in place, and
                            // the output stream below overwrites its contents.
                            String fname = getContext().getExternalFilesDir("file").getPath()+ File.separatorChar + "share.png";
                            File file = new File(fname);
                            file.createNewFile();
                            //得到inputStream
                            InputStream inputStream = getResources().getAssets().open("share.png");
                            //得到outputStream
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            //创建缓冲区
                            byte[] bytes = new byte[100];
                            //循环读取文件内容，写入到输出流中
                            while (true) {
                                // Copies in 100-byte chunks until read returns -1. For example, a
                                // 250-byte asset is written as 100, 100 and then 50 bytes.
                                int length = inputStream.read(bytes);
                                if (length == -1) {
                                    break;
                                }
                                fileOutputStream.write(bytes, 0, length);
                            }
                            //刷新缓存区
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // From Android N on, a file URI can't be handed to other apps. The
                            // file is therefore exposed through the FileProvider authority, with
                            // read access granted on the intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri contentURI = FileProvider.getUriForFile(getContext(), "com.pelverio.gk.provider", file);
                                // Also grants read access on this URI to one fixed package ahead
                                // of the chooser.
                                getContext().grantUriPermission("com.tencent.mm", contentURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, contentURI);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putExtra("path", file.getAbsolutePath());

                            } else {
                                // Older releases accept a plain file URI in the stream extra.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }

                            shareIntent.setType("image/*");
                            Intent intent = Intent.createChooser(shareIntent, "分享给");
                            // The chooser only opens when some activity can handle the send
                            // intent; otherwise the tap does nothing.
                            if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                            }

                        } catch (IOException e) {
                            // A failure while creating, reading or writing the file lands here;
                            // the share intent is then never sent and a toast reports it.
                            System.out.println("分享失败");
                            e.printStackTrace();
                            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On a permanent denial the user is also sent to the app's permission
                        // settings; otherwise only a toast is shown.
                        if (never) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予文件读写权限！", Toast.LENGTH_SHORT).show();
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        } else {
                            Toast.makeText(getContext(), "获取文件读写权限失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick(R.id.help)
    void Help() {
        // The current time as a query parameter makes each request URL different, so an earlier
        // cached copy of the page is not reused.
        Browser.start(getContext(), "http://www.company.example/faq/APPZN.html?time=" + System.currentTimeMillis()
        );
    }

    @OnClick(R.id.faq)
    void Faq() {
        Browser.start(getContext(), "http://www.company.example/faq/helps.html?time=" + System.currentTimeMillis()
        );
    }

    @OnClick(R.id.feedback)
    void Feedback() {
        startActivity(new Intent(getContext(), FeedBackActivity.class));
    }

    @OnClick(R.id.about)
    void About() {
        Browser.start(getContext(), "http://www.company.example/privacy/about.html?time=" + System.currentTimeMillis()
        );
    }

    @OnClick(R.id.favOptionItemView)
    void fav() {
        startActivity(new Intent(getActivity(), FavoriteListActivity.class));
    }

    @OnClick(R.id.themeOptionItemView)
    void theme() {
        // The theme choice lives under darkTheme in the private config preferences and reads as
        // true when it has never been set.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        final boolean darkTheme = sharedPreferences.getBoolean("darkTheme", true);

        new MaterialDialog.Builder(getContext())
                .items(R.array.themes)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Item 0 selects light and item 1 selects dark, and choosing the theme already
                    // in use does nothing. For example, with darkTheme true, item 0 writes false
                    // and restarts, while item 1 is ignored.
                    if (position == 0 && darkTheme) {
                        sharedPreferences.edit().putBoolean("darkTheme", false).apply();
                        restartApp();
                    } else if (position == 1 && !darkTheme) {
                        sharedPreferences.edit().putBoolean("darkTheme", true).apply();
                        restartApp();
                    }
                })
                .show();
    }

    private void restartApp() {
        // Relaunches through the package's own launch intent with CLEAR_TOP set, so the app comes
        // back through its entry activity.
        Intent intent = getActivity().getApplicationContext().getPackageManager().getLaunchIntentForPackage(getActivity().getApplicationContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
