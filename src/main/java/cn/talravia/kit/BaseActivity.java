/*
 * Base for the app's activities. onCreate calls the subclass hooks in a fixed order: beforeViews,
 * then contentLayout inflated by setContentView, then ButterKnife binding and title-bar lookup,
 * then afterViews. The activity applies a saved font scale when its context is attached. It
 * registers with EventBus from onStart until onDestroy, sends back presses to the fragment in
 * containerFrameLayout first, and keeps at most one loading dialog.
 */
package cn.talravia.kit;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;

import butterknife.ButterKnife;
import cn.talravia.file.callback.ActivityEventListener;
import cn.talravia.kit.util.ObserverManager;
import cn.talravia.kit.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 聊天组件与应用页面的基类：contentLayout 里有标题栏（kit_title_bar）时接上它；按保存的字体大小显示文字
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 字体大小设置页保存的缩放比例，0 为未设置 */
    public static final String FONT_SCALE_KEY = "字体大小调整";

    /**
     * These title-bar views are optional. When the layout lacks an id they stay null, so every use
     * checks for null first.
     */
    protected TextView tv_title;
    protected TextView tv_right;
    protected ImageView left_back;
    protected ImageView right_more;
    private BaseDialog loadDialog;

    @Override
    protected void attachBaseContext(Context base) {
        // A saved value of 0 or less keeps the system font scale, while 1.15, for example,
        // enlarges all sp text by 15 percent.
        float scale = (float) PreferenceUtils.get(base, FONT_SCALE_KEY, 0f);
        if (scale > 0) {
            // The configuration is copied so the base context's own configuration is not changed.
            // Because this runs before onCreate, every resource the activity loads sees the new
            // scale.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.fontScale = scale;
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.getInstance().register(this);
        // beforeViews runs before inflation, so it cannot reach views, and afterViews runs once
        // the views are bound.
        beforeViews();
        setContentView(contentLayout());
        ButterKnife.bind(this);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        left_back = findViewById(R.id.left_back);
        right_more = findViewById(R.id.right_more);
        if (left_back != null) {
            left_back.setVisibility(showHomeMenuItem() ? View.VISIBLE : View.GONE);
            // The arrow calls finish directly, so it skips the fragment back handling in
            // onBackPressed.
            left_back.setOnClickListener(v -> finish());
        }
        afterViews();
    }

    /** 有 @Subscribe 方法的页面在显示时收 EventBus 事件（自己注册过的不再注册） */
    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so the check stops a second onStart after onStop
        // from registering again. EventBus throws EventBusException for a class with no @Subscribe
        // methods, and such activities simply stay unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException noSubscriberMethods) {
                // nothing to receive
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Activities that never registered are skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** 返回键先交给容器里的页面（ActivityEventListener）处理 */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        // The default back action runs when no fragment is there, when the fragment does not
        // implement ActivityEventListener, or when handleBackPress returns false.
        if (!(page instanceof ActivityEventListener) || !((ActivityEventListener) page).handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before onCreate looks up the title bar, or when there is no tv_title, only the window
        // title changes.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    protected abstract int contentLayout();

    protected void beforeViews() {
    }

    protected void afterViews() {
    }

    /** 是否显示返回键 */
    protected boolean showHomeMenuItem() {
        return true;
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoadDialog() {
        // Calls made while a dialog is already showing do nothing. hideLoadDialog clears the
        // field, so the next call builds a new dialog.
        if (loadDialog == null) {
            loadDialog = new DialogUI.LoadBuilder(this).build();
            loadDialog.showFromActivity(this);
        }
    }

    protected void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
