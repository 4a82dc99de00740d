/*
 * Hosts the urgent-message screens: a title bar whose right action opens SendUrgentMsgActivity,
 * and tabs over a pager holding two UrgentMsgListFragment instances. Box 0 holds received messages
 * and box 1 holds sent ones, and setupWithViewPager takes the tab titles from the adapter.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.TabPagerAdapter;
import com.talravia.common.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class UrgentMsgTabActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;

    TabPagerAdapter<UrgentMsgListFragment> pagerAdapter;

    @Override
    protected void afterViews() {
        titleBar.setTitle("着急令");
        titleBar.setRightTitle("添加");

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                onBackPressed();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // Opens the send screen without a recipient and without waiting for a result.
                startActivity(SendUrgentMsgActivity.newIntent(UrgentMsgTabActivity.this));
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }
        });

        pagerAdapter = new TabPagerAdapter<>(getSupportFragmentManager());
        // The int passed to newInstance becomes boxType; only 0 selects the received endpoint, so
        // each box number must match the tab title beside it.
        pagerAdapter.addFragment(UrgentMsgListFragment.newInstance(0), "收到的");
        pagerAdapter.addFragment(UrgentMsgListFragment.newInstance(1), "发出的");

        // setupWithViewPager runs before setAdapter, which works because TabLayout listens for the
        // adapter change and builds its tabs once the adapter is set.
        layoutTab.setupWithViewPager(vpContent);
        vpContent.setAdapter(pagerAdapter);
        vpContent.setNoScroll(false);
    }

    @Override
    protected int contentLayout() {
        return R.layout.layout_title_tab_view_pager;
    }


}
