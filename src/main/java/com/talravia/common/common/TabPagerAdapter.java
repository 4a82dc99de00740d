/*
 * Backs a classic ViewPager with a list of fragments plus optional titles, and tracks the pager
 * and the page it marks as current. The pager reference comes from startUpdate, so setCurrentPage
 * and setCurrentPageByClass do nothing until the pager has begun its first update. Titles come
 * from a PageTitleProvider when one is set, and otherwise from the title stored with each
 * fragment.
 */
package com.talravia.common.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerAdapter<F extends Fragment> extends FragmentStatePagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    /**
     * Keyed by fragment instance; fragments added without a title have no entry, so their title is
     * null unless a provider is set.
     */
    private final Map<F, String> titles = new HashMap<>();
    private PageTitleProvider titleProvider;
    private ViewPager viewPager;
    private F primaryFragment;

    public TabPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public TabPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public TabPagerAdapter(FragmentManager fm) {
        // This mode lets only the fragment on screen reach the resumed state; the others stay
        // started.
        this(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragment(F fragment) {
        this.fragments.add(fragment);
    }

    public void addFragment(F fragment, String title) {
        this.fragments.add(fragment);
        this.titles.put(fragment, title);
    }

    public List<F> getFragments() {
        return this.fragments;
    }

    public F getPrimaryFragment() {
        return primaryFragment;
    }

    /**
     * 切换到指定的页面
     *
     * @param position 指定的页面位置
     */
    public void setCurrentPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 切换到指定的页面
     *
     * @param position    指定的页面位置
     * @param isSmoothScroll 是否带滚动的动画
     */
    public void setCurrentPage(int position, boolean isSmoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, isSmoothScroll);
        }
    }

    /**
     * 通过Fragment Class切换到指定位置
     * @param fragmentClass Fragment的class
     */
    public void setCurrentPageByClass(Class<? extends F> fragmentClass) {
        for (int i = 0; i < fragments.size(); i++) {
            // Matches the exact class, not subclasses, and switches to the first match only.
            if (fragments.get(i).getClass() == fragmentClass) {
                setCurrentPage(i);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Returns the stored instance, which the state adapter adds when it needs that page.
        return this.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(titleProvider!=null){
            return this.titleProvider.getTitle(position);
        }
        return this.titles.get(this.fragments.get(position));
    }

    public void setPageTitleProvider(PageTitleProvider provider) {
        this.titleProvider = provider;
    }

    public interface PageTitleProvider {

        String getTitle(int position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls setPrimaryItem with the fragment it shows as current, so this keeps
        // getPrimaryFragment in step with the visible page.
        if (getPrimaryFragment() != object) {
            primaryFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        // Only a ViewPager container is stored; other containers leave the reference unchanged.
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
        }
    }

}
