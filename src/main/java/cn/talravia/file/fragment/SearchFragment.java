/*
 * Drives a search page for one file tab: a row of type buttons built from the argument list, a
 * text box, and a result list of message files or local file entries. Picking a type asks the
 * SearchProvider for an ItemFilter. Each non-blank text change asks the presenter to search with
 * the tab's name and that filter, and the results fill the adapter. Taps open previews or files,
 * or toggle items in multi-select mode; long taps open a menu whose actions go back to the
 * presenter. setPresenter and setSearchProvider must be called before initData, which builds the
 * tabs and runs a first search.
 */
package cn.talravia.file.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.bean.FileMsg;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.adapter.FileMsgAdapter;
import cn.talravia.file.adapter.FileTabAdapter;
import cn.talravia.file.util.FileScanner;
import cn.talravia.file.util.MediaTypeUtil;
import cn.talravia.kit.R;
import cn.talravia.kit.util.FileOpener;

import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.common.BaseFragment;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.popupwindoow.ListPopup;
import com.talravia.common.widget.photo.PhotoPreviewer;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.ui.AndroidUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment<D> extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments in initView; its name is the scope passed to every presenter search.
     */
    TabInfo tabInfo;
    FileMsgAdapter resultAdapter;
    FileTabAdapter.PickerCallback presenter;
    private RecyclerView resultList;
    private TextView emptyView;
    private RadioGroup typeGroup;
    private ImageButton clearButton;
    private TextView cancelButton;
    private EditText searchInput;
    private LinearLayout typeContainer;

    /**
     * Set from the chosen filter's canSelectAll. It decides whether the type row hides while text
     * is typed, and how cancel and back behave.
     */
    private boolean searchMode;
    /**
     * Replaced on each type selection and null until the first type is picked, which also keeps
     * the empty view hidden until then.
     */
    FileTabAdapter.ItemFilter itemFilter;
    SearchProvider<D> searchProvider;
    /**
     * Final and refilled in place from the arguments, so buildTypeTabs reads whatever initView
     * left in it.
     */
    final List<String> typeNames = new ArrayList<>();
    private List<RadioButton> typeButtons = new ArrayList<>();

    private void updateEmptyState() {
        // In search mode the type row shows only while the box is empty, so the type can be
        // changed before typing.
        if (searchMode) {
            typeContainer.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.VISIBLE : View.GONE);
        }
        // The empty message needs both zero results and a chosen filter, so it stays hidden before
        // any type is selected.
        final boolean showEmpty = resultAdapter.getDataSize() == 0 && itemFilter != null;
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    private void onSearchTypeSelected(RadioButton radioButton) {
        // Clearing first makes the text watcher run with empty text, which empties the results
        // before the new filter is in place.
        searchInput.getText().clear();
        searchInput.setHint("搜索/" + radioButton.getText());
        // The provider receives the button's visible label as its argument.
        itemFilter = searchProvider.createQuery(radioButton.getText().toString());
        searchMode = itemFilter.canSelectAll();
        typeContainer.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        updateEmptyState();
        AndroidUtils.showKeyboard(getActivity(), searchInput);
    }

    /**
     * Rebuilds the type row from typeNames. RadioGroup gives id-less children a generated id when
     * they are added, and selectTypeTab relies on that. At least one name is needed because the
     * last step checks child 0, and that check fires onSearchTypeSelected.
     */
    private void buildTypeTabs() {
        typeGroup.removeAllViews();
        for (String str : typeNames) {
            RadioButton child = new RadioButton(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            child.setText(str);
            child.setTextAppearance(getActivity(), R.style.FileSearch_RadioButton);
            child.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.dp_16),
                    getResources().getDimensionPixelSize(R.dimen.dp_8),
                    getResources().getDimensionPixelSize(R.dimen.dp_16),
                    getResources().getDimensionPixelSize(R.dimen.dp_8)
            );
            // Removes the radio circle so each option shows as styled text only.
            child.setButtonDrawable(null);
            typeGroup.addView(child, layoutParams);

        }
        selectTypeTab(0);
    }

    private void onClearClick(View v) {
        searchInput.getText().clear();
    }

    /**
     * In search mode, cancel just empties the box, tells the presenter loading has stopped and
     * hides the keyboard. Otherwise it goes back to the first type and clears the results.
     * Re-checking a first tab that is already checked fires no change event, so in that case the
     * filter stays as it is.
     */
    private void onCancelClick(View v) {
        if (searchMode) {
            searchInput.getText().clear();
            presenter.onLoadingChanged(false);
            AndroidUtils.hideKeyboard(getActivity());
        } else {
            selectTypeTab(0);
            resultAdapter.clearItems();
        }
    }

    /**
     * The type list is cast to Serializable, so callers must pass a serializable list such as an
     * ArrayList, or the cast throws.
     */
    public static <D> SearchFragment<D> newInstance(TabInfo tabInfo, List<String> typeList) {
        Bundle args = new Bundle();
        args.putSerializable("tabInfo", tabInfo);
        args.putSerializable("typeList", (Serializable) typeList);
        SearchFragment<D> fragment = new SearchFragment<>();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks that the file exists first, so a removed file gets a short notice instead of being
     * handed to the opener.
     */
    private void openLocalFile(String path) {

        if (!new File(path).exists()) {
            Toast.makeText(context, "文件已过期或已被清理！", Toast.LENGTH_SHORT).show();
            return;
        }
        FileScanner.openFile(context, path, 1);
    }

    private void selectTypeTab(int pos) {
        typeGroup.check(typeGroup.getChildAt(pos).getId());
    }

    /**
     * Both item kinds get delete and multi-select, local file entries also get forward, and any
     * other type gets an empty menu. Chosen entries are matched by their exact text, so the menu
     * strings and the case labels must stay identical.
     */
    private void showItemMenu(View view, int position, D item) {
        List<String> menus = new ArrayList<>();
        if (item instanceof FileMsg) {
            menus.add("删除");
            menus.add("多选");
        } else if (item instanceof FileEntity) {
            menus.add("删除");
            menus.add("多选");
            menus.add("转发");
        }
        new ListPopup<String>(getContext())
                .setItems(menus)
                .setListener(new ListPopup.PopupListener<String>() {
                    @Override
                    public void onItemClick(BasePopWindow basePopup, int position, String s) {

                        switch (s) {
                            case "删除":
                                if (presenter == null) return;
                                presenter.onItemRemoved(item);
                                break;
                            case "移出保险柜":
                            case "移入保险柜":
                                if (presenter == null) return;
                                presenter.onItemMoved(item);
                                break;
                            case "多选":
                                setMultiSelect(true);
                                break;
                            case "转发":
                                if (presenter == null) return;
                                presenter.onItemForward(item);
                                break;
                        }

                        basePopup.handleDismiss();
                    }

                    @Override
                    public void onDismiss2(BasePopWindow basePopup) {

                    }
                })
                .showAboveOrBelow(view, resultList);
    }

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_recv_file_search;
	}

	@Override
	protected void initData() {

		// The item animator is removed so that per-row refreshes after selection toggles redraw
		// without animation.
		resultAdapter = new FileMsgAdapter();
        resultAdapter.setFragment(this);
        resultList.setAdapter(resultAdapter);
        resultList.setItemAnimator(null);
        resultAdapter.setNotifyEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 清除按钮
        clearButton.setOnClickListener(this::onClearClick);
        // 返回按钮
        cancelButton.setOnClickListener(this::onCancelClick);
        // Touching the list hides the keyboard only while the search box holds focus. Returning
        // false leaves the touch to the list, so scrolling still works.
        resultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchInput.hasFocus()
                        && getActivity().getWindow().getCurrentFocus() instanceof EditText) {
                    AndroidUtils.hideKeyboard(getActivity());
                }
                return false;
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Results update on every text change, so the done, search and send actions only
                // close the keyboard and are consumed; other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND) {
                    AndroidUtils.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text clears the results and hides the clear button.
                // Otherwise the presenter searches with only the tab name and the current filter;
                // the typed text isn't passed here, and getKeyword exposes its trimmed form.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    resultAdapter.clearItems();
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    resultAdapter.setItems(presenter.search(tabInfo.getName(), itemFilter));
                }
                updateEmptyState();
            }
        });
        // Registered before buildTypeTabs so that checking the first tab there runs
        // onSearchTypeSelected and sets itemFilter.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onSearchTypeSelected(group.findViewById(checkedId));
            }
        });

        // Order matters: the tabs come first to set the filter, then a first search runs with it,
        // then the empty state is computed from the result.
        buildTypeTabs();
        refreshSearch();
        updateEmptyState();
        resultAdapter.setItemClickListener(new RecyclerAdapterListener<D, CommonViewHolder>() {
            @Override
            public void onItemClick(D item, CommonViewHolder holder, int position) {
                // In multi-select a tap only toggles the item, redraws that row and sends the
                // whole selected list to the presenter.
                if (resultAdapter.isSelectMode()) {
                    resultAdapter.toggleSelected(item);
                    resultAdapter.notifyItemChanged(position);
                    presenter.onListLoaded(resultAdapter.getSelectedList());
                } else {
                    if (item instanceof FileMsg) {
                        try {
                            // The media type comes from the remote URL. Images open a gallery of
                            // every image in the results, videos go to FileOpener, and anything
                            // else opens from its local path.
                            if (MediaTypeUtil.isImage(MediaTypeUtil.getMimeType(((FileMsg) item).getRemoteUrl()))) {
                                // 打开图片预览
                                int selectIndex = 0;
                                // Collects image URLs in list order and records where the tapped
                                // item lands among them. For results doc, image A, doc, image B,
                                // tapping B gives [A, B] with index 1. Every result is cast to
                                // FileMsg, so this path expects a list of message files only; the
                                // identity comparison picks out the exact tapped object.
                                List<String> previewItems = new ArrayList<>();
                                for (Object datum : resultAdapter.getData()) {
                                    Object gravityItem = datum;
                                    FileMsg itemImage = (FileMsg) gravityItem;
                                    System.out.println("打开t图片文件：" + itemImage.getRemoteUrl());
                                    if (MediaTypeUtil.isImage(MediaTypeUtil.getMimeType(itemImage.getRemoteUrl()))) {
                                        previewItems.add(itemImage.getRemoteUrl());
                                        if (item == gravityItem) {
                                            selectIndex = previewItems.size() - 1;
                                        }
                                    }
                                }
                                PhotoPreviewer.startPreviewAt(context, previewItems, selectIndex);
                            } else if (MediaTypeUtil.isVideo(MediaTypeUtil.getMimeType(((FileMsg) item).getRemoteUrl()))) {
                                // 播放视频：交给手机上的播放器
                                FileOpener.open(context, (FileMsg) item);
                            } else {
                                // 本地打开文件
                                openLocalFile(((FileMsg) item).getLocalPath());
                            }
                        } catch (Exception e) {
                            // Any failure in type detection, preview or opening ends here with a
                            // toast instead of propagating.
                            e.printStackTrace();
                            showToast("加载图片出错！");
                        }
                    } else if (item instanceof FileEntity) {
                        // Local entries use their stored MIME type and path. Images build the same
                        // gallery and index as above; anything else is opened if the file still
                        // exists.
                        FileEntity fileItem = (FileEntity) item;
                        if (MediaTypeUtil.isImage(fileItem.getMimeType())) {
                            int selectIndex = 0;
                            List<String> previewItems = new ArrayList<>();
                            for (Object data :
                                    resultAdapter.getData()) {
                                if (MediaTypeUtil.isImage(((FileEntity) data).getMimeType())) {
                                    previewItems.add(((FileEntity) data).getPath());
                                    if (item == data) {
                                        selectIndex = previewItems.size() - 1;
                                    }
                                }
                            }
                            PhotoPreviewer.startPreviewAt(context, previewItems, selectIndex);
                        } else {
                            openLocalFile(fileItem.getPath());
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(D item, CommonViewHolder holder, int position) {
                // A long press is consumed but ignored in multi-select. Otherwise it vibrates for
                // 50 ms, hides the keyboard and anchors the menu on the pressed row.
                if (resultAdapter.isSelectMode()) return true;
                AndroidUtils.vibrateDevice(context, 50L);
                AndroidUtils.hideKeyboard(getActivity());
                showItemMenu(holder.getRootView(), position, item);
                return true;
            }
        });

	}

	@Override
	protected void initView() {

        // Reads the arguments written by newInstance. The type list replaces typeNames only when
        // present; otherwise the current list is kept.
        tabInfo = (TabInfo) getArguments().getSerializable("tabInfo");
        List<String> argTypes = (List<String>) getArguments().getSerializable("typeList");
        if (argTypes != null) {
            typeNames.clear();
            typeNames.addAll(argTypes);
        }
        resultList = findView(R.id.rv_list);
        emptyView = findView(R.id.tv_empty);
        // Starts blank, so the empty view shows no message unless text is set on it later.
        emptyView.setText("");
        typeGroup = findView(R.id.rg_group);
        searchInput = findView(R.id.et_content);
        clearButton = findView(R.id.iv_clear);
        cancelButton = findView(R.id.tv_cancel);
        typeContainer = findView(R.id.ll_search_type);

	}

	/**
	 * Turns a type label into the filter that decides what the presenter's search returns and,
	 * through canSelectAll, whether search mode is on.
	 */
	public interface SearchProvider<D> {
        FileTabAdapter.ItemFilter<D> createQuery(String path);
    }

    /**
     * Trimmed, matching the blank check in the text watcher.
     */
    public String getKeyword() {
        return searchInput.getText().toString().trim();
    }

    /**
     * Mirrors cancel. In search mode it empties the box and returns false, so the caller still
     * handles the back press. Otherwise it resets to the first type, clears the results and
     * reports the press as consumed.
     */
    public boolean handleBack() {
        if (searchMode) {
            searchInput.getText().clear();
            return false;
        } else {
            selectTypeTab(0);
            resultAdapter.clearItems();
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Reruns the search with the current filter whatever the text is, so it can fill the list even
     * while the box is empty.
     */
    public void refreshSearch() {
        resultAdapter.setItems(presenter.search(tabInfo.getName(), itemFilter));
        updateEmptyState();
    }

    /**
     * The presenter is told first; then the adapter switches mode and redraws all rows, so the
     * selection marks appear or disappear together.
     */
    public void setMultiSelect(boolean select) {
        presenter.onEditModeChanged(select);
        resultAdapter.setSelectMode(select);
        resultAdapter.notifyDataSetChanged();
    }

    public void setPresenter(FileTabAdapter.PickerCallback cb) {
        presenter = cb;
    }

    public void setSearchProvider(SearchProvider<D> searchProvider) {
        this.searchProvider = searchProvider;
    }

}
