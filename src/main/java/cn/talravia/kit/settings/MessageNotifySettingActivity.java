/*
 * Settings screen with two switches, each bound to a boolean preference: whether to notify on new
 * messages and whether notifications show the message text.
 */
package cn.talravia.kit.settings;

import android.widget.CompoundButton;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.util.PreferenceUtils;

/**
 * 新消息通知：是否通知，通知里是否显示消息内容；存在偏好设置里
 */
public class MessageNotifySettingActivity extends BaseActivity {
    /**
     * The keys are public so code outside this screen can read the same preferences.
     */
    public static final String NOTIFY_KEY = "notifyNewMessage";
    public static final String SHOW_CONTENT_KEY = "notifyShowContent";

    @Override
    protected int contentLayout() {
        return R.layout.kit_activity_notify_setting;
    }

    @Override
    protected void afterViews() {
        setTitle("新消息通知");
        bind(findViewById(R.id.notifySwitch), NOTIFY_KEY);
        bind(findViewById(R.id.showContentSwitch), SHOW_CONTENT_KEY);
    }

    private void bind(CompoundButton toggle, String key) {
        // A key never written reads as true, so both options start switched on; each toggle is
        // saved at once as a Boolean.
        toggle.setChecked((boolean) PreferenceUtils.get(this, key, true));
        toggle.setOnCheckedChangeListener((button, checked) -> PreferenceUtils.put(this, key, checked));
    }
}
