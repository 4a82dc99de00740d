/*
 * Shared base for a tabbed list screen that combines pager pages, a search fragment overlaid in
 * R.id.container, pull-to-refresh and a selection bar. Subclasses supply the tabs, the selection
 * bar and loadFileMaps. loadData runs loadFileMaps on the background handler, then on the UI
 * thread swaps the results into folderMap and fileMap and reloads every page through clearData.
 * folderShown records whether the search fragment is attached and decides where back presses and
 * selection changes go.
 */
package cn.talravia.file.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.talravia.file.adapter.FileTabAdapter;
import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.callback.ActivityEventListener;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.talravia.kit.WfcUIKit;

import com.talravia.common.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FileBaseFragment<D, F extends FileBaseFragment> extends BaseLoadingFragment<BaseActivity>
        implements FileTabAdapter.PickerCallback<D>, View.OnClickListener, SearchFragment.SearchProvider<D>, ActivityEventListener, LifecycleObserver {

    private static final String TAG = "MyRecvFileFragment";

    private ImageView sortButton;

    protected FrameLayout selectLayout;

    protected TabLayout tabLayout;
    protected NoScrollViewPager viewPager;
    protected SmartRefreshLayout refreshLayout;

    private ImageButton clearButton;
    private TextView cancelButton;
    protected ImageView headerSortIcon;
    protected ImageView headerIcon;
    private FileTabAdapter pagerAdapter;
    /**
     * Set by onLoadingChanged after each add or remove of the search fragment.
     */
    public boolean folderShown;
    protected TextView headerTitle;
    private EditText searchEditText;
    protected boolean multiSelect = false;
    boolean editable = false;

    protected boolean selectMode;

    protected final List<D> selectedItems = new ArrayList<>();

    protected SearchFragment<D> currentFragment;
    /**
     * False from the start of loadData until the new maps are in place on the UI thread.
     */
    protected boolean dataLoaded;
    protected abstract List<String> getTabTitles();

    public List<TabInfo> tabInfos = new ArrayList<>();

    final Map<String, List<D>> folderMap = new HashMap<>();

    final Map<String, List<D>> fileMap = new HashMap<>();

    protected boolean selectable;
    protected boolean firstTabFlag = true;


    private void onSearchClick(View view) {
        onLoadingChanged(true);
    }

    private void onSortClick(View view) {
        firstTabFlag = !firstTabFlag;
        // Passing null reloads every page, and the search results if shown, from the cached maps
        // without a new background load.
        clearData(null);
    }

    private void loadData() {
        dataLoaded = false;
        // The shared maps are emptied at once, so until loading finishes getDataByKey returns null
        // for every key.
        fileMap.clear();
        folderMap.clear();
        // Fill the maps on the background handler, then refresh the pages on the UI thread
        WfcUIKit.getInstance().backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                final Map<String, List<D>> newFolderMap = new HashMap<>();
                final Map<String, List<D>> newFileMap = new HashMap<>();
                // Fresh maps are filled here so the background thread never writes the maps the
                // pages read.
                loadFileMaps(newFolderMap, newFileMap);
                Activity activity = getActivity();
                // A detached fragment has no activity, so the result is dropped, the maps stay
                // empty and the refresh indicator is not finished.
                if (activity == null) {
                    return;
                }
                // After the maps are filled, the cache and the pages reload on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folderMap.clear();
                        folderMap.putAll(newFolderMap);
                        fileMap.clear();
                        fileMap.putAll(newFileMap);
                        dataLoaded = true;
                        // The pages reload only after the maps hold the new data and dataLoaded is
                        // true.
                        clearData(null);
                        refreshLayout.finishRefresh();

                    }
                });
            }
        });
    }

    protected abstract void loadFileMaps(Map<String, List<D>> folderMap, Map<String, List<D>> fileMap);


    @Override
    public void onLoadingChanged(boolean loading) {
        System.out.println("00000000000000000000");
        // Returns without action when the overlay is already in the requested state, which also
        // keeps the same fragment from being added twice.
        if (folderShown == loading) return;
        // This runs before folderShown changes, so setSelectMode still reaches the view that was
        // in select mode.
        if (selectMode) {
            setSelectMode(false);
        }
        if (loading) {
            getChildFragmentManager().beginTransaction().add(R.id.container, currentFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        folderShown = loading;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recv_file;
    }

    @Override
    protected void setupViews() {
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);
        // The child manager nests the pages inside this fragment.
        pagerAdapter = new FileTabAdapter(getChildFragmentManager());
        pagerAdapter.setListener(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selectMode) {
                    setSelectMode(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(false);
        selectLayout.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        setupSelectLayout(selectLayout);
        currentFragment = SearchFragment.newInstance(new TabInfo("全部_搜索", null), getTabTitles());
        currentFragment.setPresenter(this);
        currentFragment.setSearchProvider(this);
        tabInfos.clear();
        // The list is cleared first because setupViews runs again each time the view is created.
        setupTabs(tabInfos);

        pagerAdapter.setTabs(tabInfos);
        // Keeping every tab alive lets clearData reach each page: with four tabs, all four
        // fragments stay created.
        viewPager.setOffscreenPageLimit(tabInfos.size());
        // This triggers the refresh listener, so the first loadData comes from here.
        refreshLayout.autoRefresh();
    }

    protected abstract void setupTabs(List<TabInfo> tabInfos);

    protected abstract void setupSelectLayout(FrameLayout selectLayout);

    @SuppressLint("NewApi")
    @Override
    protected void findViews() {
        // The observer is added here and removed in onDestroyView, so the activity lifecycle hooks
        // below fire only while this fragment has a view.
        getActivity().getLifecycle().addObserver(this);

        searchEditText = findView(R.id.et_content);
        searchEditText.setOnClickListener(v -> onSearchClick(v));
        tabLayout = findView(R.id.tl_tab);
        viewPager = findView(R.id.vp_content);
        selectLayout = findView(R.id.ll_select);
        clearButton = findView(R.id.iv_clear);
        cancelButton = findView(R.id.tv_cancel);
        refreshLayout = findView(R.id.refresh_layout);
        sortButton = findView(R.id.iv_sort);
        sortButton.setOnClickListener(v -> onSortClick(v));
    }


    protected FileListFragment getCurrentFragment() {
        return pagerAdapter.getCurrentFragment();
    }

    protected List<D> getDataByKey(String key) {
        // Returns null for a key that loadFileMaps did not fill, and for every key while a reload
        // is running.
        return fileMap.get(key);
    }

    /**
     * Returns true when the back press is consumed. Selection mode is handled first, then the
     * search overlay, which closes only if the search fragment does not handle back itself.
     */
    protected boolean consumeBackPress() {
        if (selectMode) {
            setSelectMode(false);
            return true;
        }
        if (folderShown) {
            if (!currentFragment.handleBack()) {
                onLoadingChanged(false);
            }
            return true;
        }
        return false;
    }

    protected void clearData(FileListFragment fragment) {
        if (fragment == null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each page's reload is caught separately so one failing page does not stop the
                // rest.
                try {
                    ((FileListFragment) pagerAdapter.getItem(i)).loadData();
                } catch (Exception e) {
                    Log.e(TAG, "removeDataForFragment: 1", e);
                }
            }
            if (folderShown) {
                try {
                    currentFragment.refreshSearch();
                } catch (Exception e) {
                    Log.e(TAG, "removeDataForFragment: 2", e);
                }
            }
        } else {
            try {
                fragment.loadData();
            } catch (Exception e) {
                Log.e(TAG, "removeDataForFragment: 3", e);
            }
        }
    }

    protected void removeFromCache(List<D> selectedItems) {
        // Each selected item is removed from every list in fileMap, matched by equals, and
        // folderMap is left unchanged. List.remove drops only the first match, so an item listed
        // twice under one key keeps one copy.
        Set<String> keys = fileMap.keySet();
        for (String key : keys) {
            List<D> files = fileMap.get(key);
            if (files == null) {
                continue;
            }
            for (D f : selectedItems) {
                if (files.contains(f)) {
                    files.remove(f);
                }
            }
        }
    }

    public void setMultiSelect(boolean enabled) {

        multiSelect = enabled;
    }

    public void setEditable(boolean enabled) {
        editable = enabled;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getLifecycle().removeObserver(this);
    }

    @Override
    public boolean isAllSelected() {
        return selectable;
    }

    public void setSelectMode(boolean selectMode) {
        // Returns early when the value matches the stored flag. Otherwise the change goes to the
        // search fragment while it is shown, or else to the current pager page.
        if (selectMode == this.selectMode) return;
        if (folderShown) {
            currentFragment.setMultiSelect(selectMode);

        } else {
            pagerAdapter.getCurrentFragment().setSelectMode(selectMode);
        }
    }

    /**
     * The header views come from outside this fragment's layout, and the fields stay null until
     * this is called.
     */
    public void bindHeaderViews(ImageView headerIcon, ImageView headerSortIcon, TextView titleView) {
        this.headerIcon = headerIcon;
        this.headerSortIcon = headerSortIcon;
        this.headerTitle = titleView;
    }

    public void onItemChanged(int position, String fileName) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onActivityResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onActivityStop() {

    }
}
