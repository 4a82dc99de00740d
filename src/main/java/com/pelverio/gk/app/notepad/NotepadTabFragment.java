/*
 * Shows two tabs in a ViewPager. "全部" holds an unfiltered NotepadListFragment (type -1), and "分类"
 * holds a NotepadTypeFragment created with 1. The back icon finishes the host activity.
 */
package com.pelverio.gk.app.notepad;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelverio.gk.R;

public class NotepadTabFragment extends BaseLoadingFragment<BaseActivity> {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    public static NotepadTabFragment newInstance() {

        Bundle args = new Bundle();

        NotepadTabFragment fragment = new NotepadTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note;
    }

    @Override
    protected void findViews() {
        viewPager = findView(R.id.vp_content);
        tabLayout = findView(R.id.tl_tab);
        findView(R.id.iv_back).setOnClickListener(this::onBackClick);
    }

    @Override
    protected void setupViews() {

        // The child fragment manager makes the pages belong to this fragment rather than to its
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Titles are chosen by position, so the order of the addFragment calls below must match
        // them; any position past 1 gets an empty title.
        pagerAdapter.setPageTitleProvider(position -> {
            if (position == 0) {
                return "全部";
            } else if (position == 1) {
                return "分类";
            } else {
                return "";
            }
        });
        pagerAdapter.addFragment(NotepadListFragment.newInstance(-1));
        pagerAdapter.addFragment(NotepadTypeFragment.newInstance(1));

        viewPager.setAdapter(pagerAdapter);
        // Run after setAdapter, so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void refreshOnResume() {

    }

    private void onBackClick(View v) {
        finishActivity();
    }
}
