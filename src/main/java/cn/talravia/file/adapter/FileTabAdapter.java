/*
 * A pager adapter that gives each TabInfo its own FileListFragment, cached by the tab's hashCode
 * so a tab gets the same instance back. The callback from setListener is handed to a fragment only
 * when it is created, so it must be set before pages load. setTabs copies the tabs, and because
 * getItemPosition always answers POSITION_NONE, every notify rebuilds all pages. setPrimaryItem
 * keeps track of the visible fragment.
 */
package cn.talravia.file.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.fragment.FileListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTabAdapter extends FragmentStatePagerAdapter {

    public interface ItemFilter<D> {
        boolean matches(D data);
        boolean canSelectAll();
    }
    public interface PickerCallback<T>{
         List<T> search(String text, ItemFilter<T> filter);

        void onListLoaded(List<T> t);
        void onLoadingChanged(boolean loading);
        void onEditModeChanged(boolean editMode);
        void onItemMoved(T entity);
        boolean isAllSelected();
        void onItemForward(T entity);
        void onItemRemoved(T entity);
    }
  List<TabInfo> tabs = new ArrayList<>();
    Map<Integer, FileListFragment>  fragmentCache = new HashMap<>();
    PickerCallback listener;

    public FileListFragment getCurrentFragment() {
        return currentFragment;
    }

    FileListFragment currentFragment;
    public FileTabAdapter(@NonNull FragmentManager fm) {
        // Only the current page's fragment is resumed; the others are held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs.clear();
        this.tabs .addAll(tabs);
        notifyDataSetChanged();
    }



    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Tabs with equal hashCodes share one fragment. The cache is never cleared, so fragments
        // of tabs dropped by setTabs stay in the map.
        if(fragmentCache.get(tabs.get(position).hashCode()) == null){
            FileListFragment fragment = FileListFragment.newInstance(tabs.get(position));
            fragment.setListener(listener);
            fragmentCache.put(tabs.get(position).hashCode(),fragment);
        }
        return  fragmentCache.get(tabs.get(position).hashCode());
     }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because getItem only returns FileListFragment instances.
        currentFragment = (FileListFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
