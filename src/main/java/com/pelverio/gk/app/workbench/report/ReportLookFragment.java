/*
 * Builds the report-viewing screen as a tab pager with a submitted tab (ReportTabFragment type 0)
 * and a received tab (type 1), each hosting its own inner pager of ReportListFragment. The
 * header's right icon becomes a search button. onSearchClick opens ReportQueryParamsActivity with
 * the visible inner list's mode and filter, and applies the returned filter to that same list.
 * setupViews uses the pager and tab views that findViews looks up, so findViews must run first.
 */
package com.pelverio.gk.app.workbench.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelverio.gk.R;
import com.pelverio.gk.app.workbench.report.filter.ReportFilter;
import com.tangrun.kits.result.ResultCallback;

public class ReportLookFragment extends BaseLoadingFragment<BaseActivity> {
    private TabPagerAdapter<ReportTabFragment> pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_query)
    ImageView right_query;
    @BindView(R.id.right_more)
    ImageView right_more;


    private void onBackClick(View view) {
        getActivity().finish();
    }

    //头部查询
    private void onSearchClick(View v) {
        // Two levels of primary fragment are read: first the current outer tab, then the current
        // list inside that tab's own pager, so the filter being edited is the one on screen.
        ReportTabFragment fragment = pagerAdapter.getPrimaryFragment();
        ReportListFragment reportListFragment = fragment.pagerAdapter.getPrimaryFragment();

        Intent intent = ReportQueryParamsActivity.
                createIntent(getActivity(), reportListFragment.mode, reportListFragment.filter);
        com.tangrun.kits.result.ActivityResultHelper.startForResult(getActivity(), intent,
                new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // A cancelled query or missing data leaves the list's filter unchanged.
                        if (resultCode == Activity.RESULT_OK &&
                                data != null) {
                            ReportFilter filter = data.getParcelableExtra("data");
                            reportListFragment.setFilter(filter);
                        }
                    }
                });
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static ReportLookFragment newInstance() {
        Bundle args = new Bundle();
        ReportLookFragment fragment = new ReportLookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        pagerAdapter = new TabPagerAdapter<>(getChildFragmentManager());

        ReportTabFragment reportTabFragment = ReportTabFragment.newInstance(0);
        pagerAdapter.addFragment(reportTabFragment, "我提交的");
        ReportTabFragment reportTabFragment2 = ReportTabFragment.newInstance(1);
        pagerAdapter.addFragment(reportTabFragment2, "我收到的");

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count, here 2, keeps both tab fragments alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void findViews() {
        viewPager = findView(R.id.vp_content);
        tabLayout = findView(R.id.tl_tab);

        tv_title.setText("看汇报");
        left_back.setOnClickListener(this::onBackClick);
        // right_more is turned into the search button: it gets the search icon, is made visible,
        // and is routed to onSearchClick.
        right_more.setImageResource(R.mipmap.ic_search);
        right_more.setVisibility(View.VISIBLE);
        right_more.setOnClickListener(this::onSearchClick);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_look;
    }

    @Override
    protected void refreshOnResume() {

    }

}
