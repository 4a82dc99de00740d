/*
 * Pager adapter over a list of fragments added with addFragment, with optional page titles. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state.
 * setPrimaryItem records that page so getPrimaryItem can report which fragment is shown.
 */
package cn.talravia.file.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private List<F> fragments = new ArrayList<>();
    private List<String> titles=new ArrayList<>();
    private F primaryItem;
    public FragmentTabAdapter(FragmentActivity fragmentActivity){
        this(fragmentActivity.getSupportFragmentManager());
    }

    public FragmentTabAdapter(Fragment fragment){
        this(fragment.getChildFragmentManager());
    }
    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
    public void addFragment(F fragment){
        fragments.add(fragment);
    }

    public List<F> getFragments() {
        return fragments;
    }

    public F getPrimaryItem() {
        return primaryItem;
    }

    public void setTitles(List<String> titles) {
        // The caller's list itself is stored rather than a copy, so later edits to it show up in
        // the titles.
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than pages: with three fragments and two titles, position 2
        // gets an empty title.
        if(position<titles.size()){
            return titles.get(position);
        }
        return "";
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The check compares by reference, and the cast is unchecked, so whatever object the pager
        // passes is kept as F.
        if(getPrimaryItem()!=object){
            primaryItem = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
