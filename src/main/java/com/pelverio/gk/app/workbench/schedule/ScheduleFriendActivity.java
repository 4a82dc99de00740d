/*
 * Hosts the contact list in the shared fragment container under a 日程权限设置 title. afterViews sets up
 * the title bar, where the left action closes this screen and the right action opens
 * SchedulePermissionActivity. It then obtains a ContactPickViewModel scoped to this activity and
 * puts a ContactListFragment into the container.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.contact.ContactListFragment;
import cn.talravia.kit.contact.pick.ContactPickViewModel;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class ScheduleFriendActivity extends BaseActivity {

    ContactPickViewModel viewModel;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity_2;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        titleBar.setTitle("日程权限设置").setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                startActivity(new Intent(ScheduleFriendActivity.this,SchedulePermissionActivity.class));
            }
        });
        // Scoped to this activity, so any later request for the same class against this activity
        // returns this instance.
        viewModel = ViewModelProviders.of(this).get(ContactPickViewModel.class);

        // replace removes any fragment already in the container before adding the list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, ContactListFragment.newInstance(true, true))
                .commit();
    }


}
