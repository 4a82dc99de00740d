/*
 * Edits schedule permissions for one user. afterViews requires a UserInfo extra named userInfo and
 * finishes at once without it. Otherwise it creates a SchedulePermissionFragment for that user and
 * places it in the container. It also wires the title bar so that 完成 calls the fragment's save and
 * the left action closes the screen.
 */
package com.pelverio.gk.app.workbench.schedule;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.wildfirechat.model.UserInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

@Route(path = "/work/schedule/permission")
public class SchedulePermissionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * User whose permissions are edited, read from the intent.
     */
    UserInfo userInfo;
    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity_2;
    }

    @Override
    protected void afterViews() {
        userInfo = getIntent().getParcelableExtra("userInfo");
        if(userInfo==null) {
            finish();
            return;
        }
        // Created before the listener so that the same instance is both committed to the container
        // and saved from the title bar.
        SchedulePermissionFragment fragment = SchedulePermissionFragment.newInstance(userInfo);
        titleBar.setTitle("日程权限设置").setRightTitle("完成").setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                fragment.save();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout,fragment)
                .commit();
    }

}
