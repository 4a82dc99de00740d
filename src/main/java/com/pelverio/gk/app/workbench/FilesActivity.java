/*
 * Shows the received-files screen. It titles the bar and makes the back arrow close the activity.
 * It then places a file message fragment into the container of the same layout. The fragment is
 * created and committed in afterViews, after the title bar has been bound, so both live in the one
 * inflated layout.
 */
package com.pelverio.gk.app.workbench;

import butterknife.BindView;

import cn.talravia.file.fragment.FileBaseFragment;
import cn.talravia.file.fragment.FileMsgFragment;
import cn.talravia.kit.BaseActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class FilesActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected int contentLayout() {
        // Reuses the workbench layout, which must provide both title_bar and containerFrameLayout.
        return R.layout.fragment_work_bench;
    }

    @Override
    protected void afterViews() {
        titleBar.setTitle("收到的文件")
                .setOnTitleBarListener(new OnTitleBarListener() {
                    @Override
                    public void onLeftClick(TitleBar titleBar) {
                        finish();
                    }

                    @Override
                    public void onRightClick(TitleBar titleBar) {
                    }

                    @Override
                    public void onTitleClick(TitleBar titleBar) {
                        OnTitleBarListener.super.onTitleClick(titleBar);
                    }
                });
        FileBaseFragment fileMsgFragment = FileMsgFragment.newInstance();
        fileMsgFragment.bindHeaderViews(right_more, left_back, tv_right);
        // replace rather than add removes any fragment already in containerFrameLayout first, so
        // the container never holds two file lists.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerFrameLayout, fileMsgFragment)
                .commit();
    }
}
