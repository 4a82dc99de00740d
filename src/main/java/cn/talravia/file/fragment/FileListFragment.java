/*
 * Shows one tab's items of type D in a RecyclerView and sends taps to the PickerCallback listener.
 * The list comes from listener.search with the tab name and a null filter, so nothing loads until
 * setListener has been called and loadData runs. In select mode a tap toggles the item and reports
 * the whole selection back through onListLoaded. Otherwise a tap opens the file, and an image
 * opens in PhotoPreviewer together with every other image in the list. A long tap outside select
 * mode opens a popup menu whose choices call back into the listener or turn on select mode.
 */
package cn.talravia.file.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.adapter.FileMsgAdapter;
import cn.talravia.file.adapter.FileTabAdapter;
import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.bean.FileMsg;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.util.FileScanner;
import cn.talravia.file.util.MediaTypeUtil;
import cn.talravia.kit.R;
import cn.talravia.kit.util.FileOpener;

import com.talravia.common.common.BaseFragment;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.popupwindoow.ListPopup;
import com.talravia.common.widget.photo.PhotoPreviewer;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.ui.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListFragment<D> extends BaseFragment {

    /**
     * Read from the arguments in initView under the key "tabInfo" that newInstance writes; its
     * name is the key passed to listener.search.
     */
    TabInfo tabInfo;

    private RecyclerView recyclerView;

    private TextView emptyView;

    /**
     * Null until setListener is called; while it is null, loadData, setSelectMode, the popup menu
     * and selection toggling all return without doing anything.
     */
    FileTabAdapter.PickerCallback<D> listener;

    FileMsgAdapter adapter;


    /**
     * Shows the empty view only while the adapter holds zero items; it is called after each reload
     * so it tracks the current data.
     */
    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getDataSize() == 0? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the TabInfo as a Serializable in the arguments under "tabInfo", the same key initView
     * reads back.
     */
    public static FileListFragment newInstance(TabInfo tabInfo) {
        Bundle args = new Bundle();
        args.putSerializable("tabInfo", tabInfo);
        FileListFragment fragment = new FileListFragment<>();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Offers the titles "删除", "多选" and "转发". onItemClick dispatches on the chosen title's text, so
     * a title changed here must also be changed in the switch.
     */
    private void showItemMenu(View view, final int position, final D item) {
        if (listener == null) return;
        List<String> titleList = new ArrayList<>();
        titleList.add("删除");
        titleList.add("多选");
        titleList.add("转发");
        new ListPopup<String>(getContext())
                .setItems(titleList)
                .setListener(new ListPopup.PopupListener<String>() {
                    @Override
                    public void onDismiss2(BasePopWindow popup) {

                    }
                    @Override
                    public void onItemClick(BasePopWindow popup, int position_, String title) {
                        switch (title) {
                            case "删除":
                                if (listener == null) return;
                                listener.onItemRemoved(item);
                                break;
                            case "转发":
                                if (listener == null) return;
                                listener.onItemForward(item);
                                break;
                            case "多选":
                                setSelectMode(true);
                                break;
                            case "移入保险柜":
                            case "移出保险柜":
                                if (listener == null) return;
                                listener.onItemMoved(item);
                                break;
                        }
                        // Reached for matched and unmatched titles alike, but a null-listener
                        // return in a branch leaves before the popup is dismissed.
                        popup.handleDismiss();
                    }
                })
                .showAboveOrBelow(view, recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initData() {
        // Uses recyclerView, so initView must already have looked it up. Adapter notification is
        // switched off before the first loadData, and updateEmptyView then reflects whatever was
        // loaded.
        adapter = new FileMsgAdapter<D>();
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        adapter.setNotifyEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadData();
        updateEmptyView();

        adapter.setItemClickListener(new RecyclerAdapterListener<D, CommonViewHolder>() {
            @Override
            public void onItemClick(D item, CommonViewHolder viewHolder, int position) {
                // In select mode a tap only flips the item's selection, redraws that one row and
                // hands the full selected list to the listener. With no listener the tap is
                // ignored.
                if (adapter.isSelectMode()) {
                    if (listener == null) return;
                    adapter.toggleSelected(item);
                    adapter.notifyItemChanged(position);
                    listener.onListLoaded(adapter.getSelectedList());
                    return;
                }
                if (item instanceof FileMsg) {
                    try {
                        // A FileMsg counts as an image by the extension of its remote URL;
                        // anything else is handed to FileOpener.
                        String mediaType = MediaTypeUtil.getExtension(((FileMsg) item).getRemoteUrl());
                        if (!MediaTypeUtil.isImage(mediaType)) {
                            FileOpener.open(context, (FileMsg) item);
                        } else {
                            List<String> previewItems = new ArrayList<>();
                            int p = 0;
                            // Collects every image in adapter order and records the tapped item's
                            // index among them by reference. Example: data [a.pdf, b.jpg, c.png]
                            // with c.png tapped gives previewItems [b.jpg, c.png] and p = 1. p
                            // stays 0 if the item is not found.
                            for (FileMsg item_ : (List<FileMsg>) adapter.getData()) {
                                System.out.println("打开t图片文件：" + item_.getRemoteUrl());
                                mediaType = MediaTypeUtil.getExtension(item_.getRemoteUrl());
                                if (MediaTypeUtil.isImage(mediaType)) {
                                    previewItems.add(item_.getRemoteUrl());
                                    if (item == item_)
                                        p = previewItems.size() - 1;
                                }
                            }
                            PhotoPreviewer.startPreviewAt(context, previewItems, p);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("加载图片出错！");
                    }
                } else if (item instanceof FileEntity) {
                    try {
                        // Unlike FileMsg, a FileEntity is classified by its MIME type and opened
                        // from its local path.
                        if (!MediaTypeUtil.isImage(((FileEntity) item).getMimeType())) {
                            openFile(((FileEntity) item).getPath());
                        } else {
                            List<String> previewItems = new ArrayList<>();
                            int p = 0;
                            for (FileEntity item_ : (List<FileEntity>)adapter.getData()) {
                                if (!MediaTypeUtil.isImage(item_.getMimeType())) continue;
                                previewItems.add(item_.getPath());
                                if (item == item_)
                                    p = previewItems.size() - 1;
                            }
                            PhotoPreviewer.startPreviewAt(context, previewItems, p);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("加载图片出错！");
                    }
                }
            }
            @Override
            public boolean onItemLongClick(D item, CommonViewHolder viewHolder, int position) {
                // Returning true marks the long press as handled; in select mode nothing else
                // happens.
                if (adapter.isSelectMode()) return true;
                AndroidUtils.vibrateDevice(context, 50L);
                AndroidUtils.hideKeyboard(getActivity());
                FileListFragment.this.showItemMenu(viewHolder.getRootView(), position, item);
                return true;
            }
        });
    }
    @Override
    protected void initView() {
        this.tabInfo = (TabInfo) getArguments().getSerializable("tabInfo");
        recyclerView = findView(R.id.rv_list);
        emptyView = findView(R.id.tv_empty);
        emptyView.setText("");
    }

    /**
     * Checks the path on disk first and shows a toast instead of opening when no file exists
     * there.
     */
    public void openFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(context, "文件已过期或已被清理", Toast.LENGTH_SHORT).show();
            return;
        }
        FileScanner.openFile(context, filePath, 1);

    }

    /**
     * Replaces the adapter's items with the unfiltered search result for this tab's name. It is
     * skipped entirely when the listener, the tab or its name is missing.
     */
    public void loadData() {
        if (listener != null && tabInfo != null && tabInfo.getName() != null) {
            adapter.setItems(listener.search(tabInfo.getName(), null));
            updateEmptyView();
        }
    }

    /**
     * Notifies the listener before the adapter, then redraws every row.
     */
    public void setSelectMode(boolean selectMode) {
        if (listener == null) return;
        listener.onEditModeChanged(selectMode);
        adapter.setSelectMode(selectMode);
        adapter.notifyDataSetChanged();
    }

    public void setListener(FileTabAdapter.PickerCallback listener) {
        this.listener = listener;
    }
}
