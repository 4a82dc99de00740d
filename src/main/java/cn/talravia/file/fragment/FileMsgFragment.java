/*
 * Hosts the file-message tabs: it builds tab lists from stored FileMsg rows, answers searches from
 * its list fragments and acts on the items they select. loadFileMaps groups every LitePal row by
 * file extension, then fills one list per TabInfo plus a combined "全部" list. search reads those
 * lists back by tab name and filters them with an ItemFilter from createQuery. Selection arrives
 * through onListLoaded into selectedItems, which the delete and forward actions use. stopTime is
 * written in onActivityStop and read in refreshOnResume to decide whether security cabinet mode
 * survives a stop.
 */
package cn.talravia.file.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.adapter.FileTabAdapter;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.bean.FileMsg;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.util.FileScanner;
import cn.talravia.file.util.MediaTypeUtil;
import cn.talravia.kit.R;
import cn.talravia.kit.conversation.forward.ForwardActivity;
import cn.talravia.kit.util.MessageBus;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.ChatManager;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.listener.DialogCallbacks;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class FileMsgFragment extends FileBaseFragment<FileMsg, FileMsgFragment> {

    private TextView deleteButton;
    private TextView forwardButton;

    private TextView securityCabinetButton;

    /**
     * Elapsed realtime in milliseconds at the last onActivityStop. elapsedRealtime keeps counting
     * during sleep and is not affected by wall-clock changes.
     */
    long stopTime;

    public FileMsgFragment() {
    }

    private void onForwardClick(View view){
        System.out.println("我选择了转发");

        forwardSelectedMessages();

    }

    /**
     * Bound to the security cabinet button in setupSelectLayout. Through resetSelection it leaves
     * select mode, clears the data and shows a completion toast.
     */
    private void onResetClick(View view){

        resetSelection();
    }

    private void onCancelSearchClick(View view) {
        if (selectMode) {
            setSelectMode(false);
        }
    }

    private void onSearchTextChanged(String text) {

    }

    private void onKeywordSubmitted(String keyword) {

    }

    private void onSelectionCleared() {

    }

    private void resetSelection() {
        setSelectMode(false);
        clearData(null);
        showToast("操作完成");
    }

    private void onSearchCleared() {
    }

    public static FileMsgFragment newInstance() {
        Bundle args = new Bundle();
        FileMsgFragment fragment = new FileMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The "取消" title is shown only in select mode. In cabinet mode (selectable) the icon is always
     * hidden; otherwise it is hidden in select mode and shown only when multiSelect is set.
     */
    private void updateViewVisibility() {
        if (headerTitle != null) {
            headerTitle.setText("取消");
            headerTitle.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
        if (selectable) {
            headerIcon.setVisibility(View.INVISIBLE);
        } else if (headerIcon != null) {
            if (selectMode) {
                headerIcon.setVisibility(View.INVISIBLE);
            } else {
                headerIcon.setVisibility(multiSelect ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }


    /**
     * Besides flipping selectable and the button label, it refreshes the header, clears data and
     * posts EventMessage 2305 with the new flag on the default EventBus.
     */
    private void setSecurityCabinetMode(boolean enabled) {
        selectable = enabled;
        securityCabinetButton.setText((selectable ? "移出" : "移入") + "保密柜");
        updateViewVisibility();
        clearData(null);
        Log.d("test11", "onEvent() called with: eventMessage = [" + "------" + "]");
        EventBus.getDefault().post(new EventMessage<>(2305, enabled));
    }

    /**
     * The cabinet button follows the delete flag, so it is enabled exactly when delete is.
     */
    private void setButtonsEnabled(boolean deleteEnabled, boolean forwardEnabled) {
        deleteButton.setEnabled(deleteEnabled);
        forwardButton.setEnabled(forwardEnabled);
        securityCabinetButton.setEnabled(deleteEnabled);
    }

    @Override
    public void onItemMoved(FileMsg item) {
        // When a folder is shown, clearData gets null; otherwise it gets the current tab's
        // fragment.
        if (folderShown) {
            clearData(null);
        } else {
            clearData(getCurrentFragment());
        }
        showToast("操作完成");
    }

    @Override
    public void onListLoaded(List<FileMsg> data) {
        selectedItems.clear();
        selectedItems.addAll(data);
        setButtonsEnabled(!data.isEmpty(), !data.isEmpty());
    }

    @Override
    public void onItemRemoved(FileMsg item) {
        // Deletes the local file, database row and chat message first, then removes the item from
        // the cache and refreshes the same target that deleteMessages uses.
        deleteMessage(item);
        removeFromCache(new ArrayList<FileMsg>() {{
            add(item);
        }});
        clearData(folderShown ? null : getCurrentFragment());
        showToast("已删除所选文件");
    }

    @Override
    public void onItemForward(FileMsg item) {
        // Overwrites any current selection with this single item before forwarding.
        selectedItems.clear();
        selectedItems.add(item);
        forwardSelectedMessages();
    }

    /**
     * Does nothing with an empty selection. Items for which ChatManager getMessage returns null are
     * skipped, so ForwardActivity may receive fewer messages than were selected, or none.
     */
    private void forwardSelectedMessages() {
        if (selectedItems.size() > 0) {
            ArrayList<Message> tempMessages = new ArrayList<>();
            for (FileMsg item : selectedItems) {
                Message msg = ChatManager.Instance().getMessage(item.getMessageId());
                if (msg != null) {
                    tempMessages.add(msg);
                }
            }
            Intent intent = new Intent(getContext(), ForwardActivity.class);
            intent.putExtra("messages", tempMessages);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Returns false for an empty keyword. checkTitle tests getSourceName and checkSource tests
     * getFileName, both case-sensitively; && binds before ||. Example: keyword "rep", source
     * "Amy", file "report.doc": (true, true) is true through the file name, while (true, false) is
     * false.
     */
    private boolean matchesKeyword(FileMsg item, boolean checkTitle, boolean checkSource) {
        String keyword = currentFragment.getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        return checkTitle && item.getSourceName().contains(keyword)
                || checkSource && item.getFileName().contains(keyword);
    }

    /**
     * Removes the local file if present, then the LitePal row matching messageId, then calls
     * ChatManager deleteMessage with the same id.
     */
    private void deleteMessage(FileMsg item) {
        File file = new File(item.getLocalPath());
        if (file.exists()) {
            file.delete();
        }
        LitePal.deleteAll(FileMsg.class, "messageId = ?", String.valueOf(item.getMessageId()));
        ChatManager.Instance().deleteMessage(item.getMessageId());
    }

    /**
     * Asks for confirmation first; only onConfirm deletes, and it passes the shared selectedItems
     * list.
     */
    private void onDeleteClick(View v) {

        new CustomDialog
                .MessageBuilder(getContext())
                .setTitleResId(R.string.tip)
                .setContentText("是否删除？")
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object result) {
                        deleteMessages(selectedItems);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .showFromActivity(getActivity());
    }

    @Override
    protected void refreshOnResume() {
        if (headerIcon != null) {
            headerIcon.setImageResource(R.mipmap.ic_security_cabinet);
        }
        if (selectMode)
            setSelectMode(false);
        if (SystemClock.elapsedRealtime() - stopTime > 10000L && selectable) {
            setSecurityCabinetMode(false);
        }
    }

    @Override
    protected List<String> getTabTitles() {
        List<String> tabNames = new ArrayList<>();
        tabNames.add("所有");
        tabNames.add("DOC");
        tabNames.add("EXCEL");
        tabNames.add("PPT");
        tabNames.add("PDF");
        tabNames.add("文件名");
        tabNames.add("发送人");

        return tabNames;
    }

    @Override
    protected void loadFileMaps(Map<String, List<FileMsg>> fileMsgMap, Map<String, List<FileMsg>> fileMap) {

        List<FileMsg> tempList = new ArrayList<>();
        // Reads every stored row, ordered by mediaType. The key is the extension of the remote
        // URL, or of the local path when the URL's extension is longer than 8 characters.
        List<FileMsg> all = LitePal.where().order("mediaType").find(FileMsg.class);
        for (FileMsg item : all) {
            String type = MediaTypeUtil.getExtension(item.getRemoteUrl());
            if (type.length() > 8) {
                type = MediaTypeUtil.getExtension(item.getLocalPath());
            }
            // Groups rows by that key, creating the group's list the first time a key appears.
            List<FileMsg> list = fileMsgMap.get(type);
            if (list != null) {
                list.add(item);
            } else {
                List<FileMsg> newList = new ArrayList<>();
                newList.add(item);
                fileMsgMap.put(type, newList);
            }
        }
        int size = tabInfos.size();
        // Builds one list per tab from the groups, comparing keys with tab paths
        // case-insensitively. A normal tab takes each group whose key equals one of its paths.
        for (int i = 0; i < size; i++) {
            TabInfo tabInfo = tabInfos.get(i);
            String tabName = tabInfo.getName();
            List<FileMsg> tabList = new ArrayList<>();
            for (String key : fileMsgMap.keySet()) {
                for (int j = 0; j < tabInfo.getFilePaths().length; j++) {
                    String path = tabInfo.getFilePaths()[j];
                    // A black tab takes a group only if the loop reaches its last path without a
                    // match. Example: with paths [".doc", ".pdf"], key ".txt" reaches j = 1 and is
                    // added, while key ".doc" breaks at j = 0 and is skipped. A black tab with no
                    // paths takes nothing.
                    if (tabInfo.isBlack()) {
                        if (key.equalsIgnoreCase(path)) break;
                        if (j == tabInfo.getFilePaths().length - 1) {
                            List<FileMsg> _list = fileMsgMap.get(key);
                            tabList.addAll(_list);
                        }
                    } else if (key.equalsIgnoreCase(path)) {
                        List<FileMsg> _list = fileMsgMap.get(key);
                        tabList.addAll(_list);
                        break;
                    }
                }
            }
            fileMap.put(tabName, tabList);
        }
        // Puts a combined list of all groups under "全部" unless a tab with that name already filled
        // it.
        List<FileMsg> _list = fileMap.get("全部");
        if (_list == null) {
            List<FileMsg> allList = new ArrayList<>();
            for (String key : fileMsgMap.keySet()) {
                List<FileMsg> list = fileMsgMap.get(key);
                if (list != null) {
                    allList.addAll(list);
                }
            }
            fileMap.put("全部", allList);
        }
    }

    @Override
    protected void onActivityStop() {
        // Read by refreshOnResume to measure how long the activity was stopped.
        stopTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        super.onClick(v);
    }

    @Override
    protected void setupSelectLayout(FrameLayout frameLayout) {
        // Clears the frame first so that repeated calls do not stack layouts. The cabinet button
        // starts hidden and its click runs onResetClick; the header title's click leaves select
        // mode.
        frameLayout.removeAllViews();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_file, null, false);
        frameLayout.addView(contentView);
        deleteButton = contentView.findViewById(R.id.tv_select_del);
        forwardButton = contentView.findViewById(R.id.tv_select_forward);
        securityCabinetButton = contentView.findViewById(R.id.tv_select_security_cabinet);
        securityCabinetButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener((v) -> FileMsgFragment.this.onDeleteClick(v));
        forwardButton.setOnClickListener((v) ->  FileMsgFragment.this.onForwardClick(v));
        securityCabinetButton.setOnClickListener((v) ->  FileMsgFragment.this.onResetClick(v));

        if (headerTitle != null) {
            headerTitle.setOnClickListener((v) -> FileMsgFragment.this.onCancelSearchClick(v));
        }
    }

    @Override
    protected void setupTabs(List<TabInfo> tabInfos) {
        // "其他" is added last, so its paths come from TabInfo.getAll over the tabs already in the
        // list. setBlack then makes loadFileMaps give it the groups that match none of those
        // paths.
        tabInfos.add(new TabInfo("文档", FileScanner.DOCUMENT_TYPES));
        tabInfos.add(new TabInfo("图片", FileScanner.IMAGE_TYPES));
        tabInfos.add(new TabInfo("多媒体", FileScanner.MEDIA_TYPES));
        tabInfos.add(new TabInfo("其他", TabInfo.getAll(tabInfos)).setBlack(true));
        setEditable(true);
    }

    /**
     * Only "所有" allows select-all. EXCEL, PPT, PDF and DOC combine a case-sensitive extension prefix
     * (".docx" passes ".doc") with matchesKeyword. With no keyword, those tabs therefore match
     * nothing.
     */
    @Override
    public FileTabAdapter.ItemFilter<FileMsg> createQuery(final String title) {
         // Fallback for unknown titles: it matches nothing and disallows select-all.
         final FileTabAdapter.ItemFilter<FileMsg> filter = new FileTabAdapter.ItemFilter<FileMsg>(){
             @Override
             public boolean canSelectAll() {
                 return false;
             }

             @Override
             public boolean matches(FileMsg item) {
                 return false;
             }
         };
        switch (title){
            case "所有":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean matches(FileMsg item) {
                        return matchesKeyword(item, true, true);
                    }

                    @Override
                    public boolean canSelectAll() {
                        return true;
                    }
                };
            // Checks only getFileName, through matchesKeyword's checkSource flag; "发送人" below
            // checks only getSourceName.
            case "文件名":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean matches(FileMsg item) {
                        return matchesKeyword(item, false, true);
                    }

                    @Override
                    public boolean canSelectAll() {
                        return false;
                    }
                };
            case "发送人":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean matches(FileMsg item) {
                        return matchesKeyword(item, true, false);
                    }

                    @Override
                    public boolean canSelectAll() {
                        return false;
                    }
                };
            case "EXCEL":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean matches(FileMsg item) {
                        return MediaTypeUtil.getExtension(item.getRemoteUrl()).startsWith(".xls")
                                && matchesKeyword(item, true, true);
                    }

                    @Override
                    public boolean canSelectAll() {
                        return false;
                    }
                };
            case "PPT":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean canSelectAll() {
                        return false;
                    }

                    @Override
                    public boolean matches(FileMsg item) {
                        return MediaTypeUtil.getExtension(item.getRemoteUrl()).startsWith(".ppt")
                                && matchesKeyword(item, true, true);
                    }
                };
            case "PDF":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean matches(FileMsg item) {
                        return MediaTypeUtil.getExtension(item.getRemoteUrl()).startsWith(".pdf")
                                && matchesKeyword(item, true, true);
                    }

                    @Override
                    public boolean canSelectAll() {
                        return false;
                    }
                };
            case "DOC":
                return new FileTabAdapter.ItemFilter<FileMsg>() {
                    @Override
                    public boolean matches(FileMsg item) {
                        return MediaTypeUtil.getExtension(item.getRemoteUrl()).startsWith(".doc")
                                && matchesKeyword(item, true, true);
                    }

                    @Override
                    public boolean canSelectAll() {
                        return false;
                    }
                };
            default : return filter;
        }
    }

    @Override
    public boolean handleBackPress() {
        // Consumes back in priority order: leave select mode, then step back inside a shown
        // folder, then leave cabinet mode. It returns false only when none of these apply.
        if (selectMode) {
            setSelectMode(false);
            return true;
        } else if (folderShown) {
            if (!currentFragment.handleBack()) {
                onLoadingChanged(false);
            }
            return true;
        } else if (selectable) {
            setSecurityCabinetMode(false);
            return true;
        }
        return false;
    }

    public void deleteMessages(List<FileMsg> fileMsgs) {
        // Deletes each item, leaves select mode, removes the batch from the cache, then refreshes
        // with null when a folder is shown and with the current tab's fragment otherwise.
        for (FileMsg item : fileMsgs) {
            deleteMessage(item);
        }
        setSelectMode(false);
        removeFromCache(fileMsgs);
        clearData(folderShown ? null : getCurrentFragment());
        showToast("已删除所选文件");
    }

    @Override
    public List<FileMsg> search(String title, FileTabAdapter.ItemFilter<FileMsg> filter) {
        // Returns an empty list until dataLoaded is set. The title "全部_搜索" reads the "全部" list,
        // and a null filter keeps every item. The result is a new list sorted by
        // FileMsg.sortForTime with firstTabFlag, so the stored lists keep their order.
        List<FileMsg> tempList = new ArrayList<>();
        if (!dataLoaded) return tempList;
        if (title.equals("全部_搜索")) {
            title = "全部";
        }

        List<FileMsg> list = getDataByKey(title);

        if (list != null) {
            for (FileMsg item : list) {
                if (filter == null || filter.matches(item))
                    tempList.add(item);
            }
        }
        FileMsg.sortForTime(tempList, firstTabFlag);
        return tempList;
    }

    @Override
    public void onEditModeChanged(boolean enabled) {
        // Called from the list fragments' setSelectMode. While enabled it shows the select layout,
        // makes tabs unclickable, stops pager swiping and posts 1540 with the inverted flag. The
        // cabinet icon follows selectable, and the buttons stay disabled until onListLoaded
        // reports a selection.
        System.out.println("我点击搜索了");
        selectMode = enabled;
        selectLayout.setVisibility(enabled? View.VISIBLE : View.GONE);
        securityCabinetButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(selectable ? R.mipmap.ic_select_security_cabinet_out : R.mipmap.ic_select_security_cabinet_in), null, null);
        MessageBus.post(1540, !enabled);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).view.setClickable(!enabled);
        }
        updateViewVisibility();
        setButtonsEnabled(false, false);
        viewPager.setNoScroll(enabled);
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {

    }
}
