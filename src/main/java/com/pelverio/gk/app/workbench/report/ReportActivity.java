/*
 * Hosts the two work-report pages, writing and viewing, in a pager with a bottom navigation bar
 * and keeps the two in step. Tapping a tab posts an EventBus message carrying the tapped item id,
 * then jumps to the matching page without animation. Swiping to a page selects the matching tab in
 * return. The fragment list order fixes which page index belongs to which tab.
 */
package com.pelverio.gk.app.workbench.report;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.widget.ViewPagerFixed;
import cn.talravia.kit.BaseActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelverio.gk.R;
import com.pelverio.gk.app.main.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工作汇报
 */
public class ReportActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page index equals list position: 0 is the write page and 1 is the view page, which both
     * switch statements rely on.
     */
    private List<Fragment> fragments = new ArrayList<>(5);

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView  bottomNavigationView;
    @BindView(R.id.contentViewPager)
    ViewPagerFixed contentViewPager;
    @BindView(R.id.contentLinearLayout)
    LinearLayout contentLinearLayout;

    /**
     * Posts the event for every tapped item, even ids matched by no case below. Returning true
     * lets the bar show the item as selected.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        EventBus.getDefault().post(new EventMessage<>(1538, item.getItemId()));
        switch (item.getItemId()) {
            case R.id.report_write:
                contentViewPager.setCurrentItem(0, false);
                break;
            case R.id.report_look:
                contentViewPager.setCurrentItem(1,false);
                break;
        }
        return true;
    }

    @Override
    protected void afterViews() {
        // A null tint list makes the bar draw icons in their own colours instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        contentLinearLayout.setVisibility(View.VISIBLE);

        // A limit of 3 is above the two pages, so neither fragment is destroyed when the user
        // switches pages.
        contentViewPager.setOffscreenPageLimit(3);
        fragments.add(new ReportWriteFragment());
        fragments.add(new ReportLookFragment());
        contentViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        // Together with the tab listener below, this closes the loop: tab to page and page to tab.
        contentViewPager.setOnPageChangeListener(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
    }

    @Override
    protected int contentLayout() {
        return R.layout.report_main_activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave the tab selection unchanged.
        switch (position){
            case 0:
                bottomNavigationView.setSelectedItemId(R.id.report_write);
                break;
            case 1:
                bottomNavigationView.setSelectedItemId(R.id.report_look);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }
}
