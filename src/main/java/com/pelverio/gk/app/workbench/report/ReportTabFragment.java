/*
 * Builds a tabbed pager with five ReportListFragments, one for each report type code (Report,
 * Daily, Week, Month, Year). Every page shares the same "isFinish" value from this fragment's
 * arguments. setupViews depends on findViews having already located the tab layout and the pager.
 */
package com.pelverio.gk.app.workbench.report;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelverio.gk.R;
import com.pelverio.gk.app.workbench.report.filter.ReportTab;

import java.util.ArrayList;
import java.util.List;

public class ReportTabFragment extends BaseLoadingFragment<BaseActivity> {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    TabPagerAdapter<ReportListFragment> pagerAdapter;
    public static ReportTabFragment newInstance(int isFinish) {
        Bundle bundle = new Bundle();
        bundle.putInt("isFinish", isFinish);
        ReportTabFragment fragment = new ReportTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void setupViews() {
        int isFinish = getArguments().getInt("isFinish");
        pagerAdapter = new TabPagerAdapter<ReportListFragment>(getChildFragmentManager());
        List<ReportTab> tabs = new ArrayList<>();
        tabs.add(new ReportTab("汇报", "Report"));
        tabs.add(new ReportTab("日报", "Daily"));
        tabs.add(new ReportTab("周报", "Week"));
        tabs.add(new ReportTab("月报", "Month"));
        tabs.add(new ReportTab("年报", "Year"));
        for (ReportTab tab : tabs) {
            // Each tab's code becomes the list's reportType and its title becomes the tab label.
            pagerAdapter.addFragment(ReportListFragment.newInstance(isFinish, tab.code), tab.title);
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page off-screen alive stops their views from being destroyed. Each list
        // therefore keeps its loaded items and its EventBus registration while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Called after the adapter is set, so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void findViews() {
        tabLayout = findView(R.id.tl_tab);
        viewPager = findView(R.id.vp_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_view_pager;
    }

    @Override
    protected void refreshOnResume() {

    }
}
