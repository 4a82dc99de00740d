/*
 * Shows the notice screen: it inflates the notice layout and sets the activity title to the notice
 * heading.
 */
package com.pelverio.gk.app.workbench;

import cn.talravia.kit.BaseActivity;

import com.pelverio.gk.R;

public class NoticeActivity extends BaseActivity {


    @Override
    protected int contentLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void afterViews() {
        setTitle("公告");
    }


}
