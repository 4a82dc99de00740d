/*
 * Shows a tab strip over a pager of file lists, one page per file-type group, all limited to the
 * directory TabInfo passed in the arguments. onCreateView inflates the layout, bindViews reads
 * that argument and links the TabLayout to the ViewPager, and loadTabData then fills the adapter
 * with five fixed suffix groups. Each page is a FileListFragment2 built from the directory TabInfo
 * plus its own type TabInfo. A page gets this fragment's selection listener only when the page is
 * first created, so setSelectionListener must be called before the pages are built.
 */
package cn.talravia.file.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.ProgressListener;
import cn.talravia.kit.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileCategoryFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created in bindViews; loadTabData uses it, so bindViews must run first.
     */
    TabPagerAdapter pagerAdapter;
    /**
     * Directory scope, read from the "tabInfoDir" argument and passed unchanged to every page.
     */
    TabInfo tabInfo;

    private void loadTabData(){
        viewPager.setAdapter(pagerAdapter);
        List<TabInfo > ts = new ArrayList<>();
        ts.add(new TabInfo("DOC", new String[]{".doc", ".docx"}));
        ts.add(new TabInfo("PDF", new String[]{".pdf", ".pdfx"}));
        ts.add(new TabInfo("PPT", new String[]{".ppt", ".pptx"}));
        ts.add(new TabInfo("Excel", new String[]{".xls", ".xlsx"}));
        // FileListFragment2 filters its files against each entry of these suffix arrays.
        ts.add(new TabInfo("其他", new String[]{".txt", ".log", ".mp4", ".rar", ".zip", ".apk"}));
        pagerAdapter.setTabs(ts);
    }

    private void bindViews(View view){
        // getArguments must be non-null and must hold the "tabInfoDir" key, so the fragment has to
        // be created through newInstance.
        tabInfo = (TabInfo)getArguments().getSerializable("tabInfoDir");
        tabLayout = view.findViewById(R.id.tl_tab);
        viewPager = view.findViewById(R.id.vp_content);
        tabLayout.setupWithViewPager(viewPager);
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    public static FileCategoryFragment newInstance(TabInfo tabinfo){
        Bundle bundle = new Bundle();
        FileCategoryFragment  categoryFragment = new FileCategoryFragment();
        bundle.putSerializable("tabInfoDir",tabinfo);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }


    private ProgressListener selectionListener;
    public void setSelectionListener(ProgressListener listener) {
        this.selectionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before loadTabData, because loadTabData needs both viewPager and
        // pagerAdapter.
        View v = inflater.inflate(R.layout.fragment_file_used,null);
        bindViews(v);
        loadTabData();
        return v;
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter{
        List<TabInfo> tabs = new ArrayList<>();
        /**
         * Keeps page fragments keyed by their tab's hashCode, so repeated getItem calls for a tab
         * return the same instance.
         */
        Map<Integer,FileListFragment2> fragmentCache = new HashMap<>();
        public TabPagerAdapter(@NonNull FragmentManager fm) {
            // With this behaviour, only the page on screen is moved to RESUMED; the other pages
            // stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void setTabs(List<TabInfo> tabs){
            this.tabs.clear();
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The first request for a tab builds the page, caches it and hands it the current
            // selectionListener. Later requests return the cached page and do not hand it the
            // listener again.
            if (fragmentCache.get(tabs.get(position).hashCode()) == null){
                FileListFragment2 fragment = FileListFragment2.newInstance(tabInfo,tabs.get(position));
                fragmentCache.put(tabs.get(position).hashCode(),fragment);
                fragment.setSelectionListener(selectionListener);
                return fragment;
            }
            return fragmentCache.get(tabs.get(position).hashCode());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }
}
