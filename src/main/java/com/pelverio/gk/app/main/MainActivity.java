/*
 * Home screen pairing a ViewPager of two fragments with two tab views, where tab index i matches
 * page i; taps switch pages and page changes update which tab looks selected.
 */
package com.pelverio.gk.app.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelverio.gk.R;

import java.util.Arrays;
import java.util.List;

/**
 * 首页：底部两个标签，工具（DiscoveryFragment）和我的（MeFragment）
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager pager;
    private List<TextView> tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        pager = findViewById(R.id.vp_main);
        List<Fragment> pages = Arrays.asList(new DiscoveryFragment(), new MeFragment());
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
        tabs = Arrays.asList(findViewById(R.id.tab_tools), findViewById(R.id.tab_me));
        for (int i = 0; i < tabs.size(); i++) {
            // A copy of i is needed because the lambda can capture only an effectively final
            // variable.
            int page = i;
            // Passing false jumps straight to the page without the scroll animation.
            tabs.get(i).setOnClickListener(v -> pager.setCurrentItem(page, false));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // The page listener does not report the starting page, so the first tab is marked selected
        // here.
        showTab(0);
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }
}
