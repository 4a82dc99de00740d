/*
 * Lets the user browse external storage from its root and pick files into a selection shared
 * through the FileSelectionManager singleton. onCreateView finds the views and asks for the
 * storage permission group. Only once that is granted does initFileList build the filter, load the
 * root listing and attach the adapter and listeners. Tapping a folder descends into it, and the
 * back view climbs toward the root. Tapping a file toggles its selection, capped at the manager's
 * maxCount, and reports the size change to an optional ProgressListener.
 */
package cn.talravia.file.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.ProgressListener;
import cn.talravia.file.adapter.FilePickerAdapter;
import cn.talravia.file.adapter.OnItemClickListener;
import cn.talravia.file.util.FileScanner;
import cn.talravia.file.util.FileSelectionManager;
import cn.talravia.file.util.FileSuffixFilter;
import cn.talravia.kit.R;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView backButton;
    private TextView emptyView;
    private FilePickerAdapter fileAdapter;
    /**
     * Empty by default and not filled anywhere in this class, so the filter is built from zero
     * suffixes.
     */
    private String[] fileTypes = new String[0]; // 支持的文件后缀
    private List<FileEntity> files;
    /**
     * currentPath moves with navigation, while rootPath stays fixed at the storage root and bounds
     * goUp.
     */
    private String currentPath;
    private String rootPath;
    private FileSuffixFilter filter;
    /**
     * Optional; it receives the signed byte change of each selection toggle.
     */
    private ProgressListener selectionListener;

    public static LocalFileFragment newInstance() {
        return new LocalFileFragment();
    }

    private void initFileList() {
        // Without mounted external storage nothing is loaded and no adapter or listeners are
        // attached, so the list stays blank.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 存储设备不存在
            Toast.makeText(getContext(), R.string.not_available, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Both start at the same storage root, which makes the root the upper limit for goUp.
        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        filter = new FileSuffixFilter(fileTypes);
        // The filter has to exist before loadFiles runs, because loadFiles hands it to
        // FileScanner.
        files = loadFiles(currentPath);
        fileAdapter = new FilePickerAdapter(getContext(),files,filter);
        recyclerView.setAdapter(fileAdapter);
        setListeners();
    }

    /**
     * Returns the scanner's list after filtering it in place: when showHidden is off, it collects
     * the entries whose names don't start with a dot and refills the same list with them. It also
     * toggles the empty view as a side effect, so initViews must have run first.
     */
    private List<FileEntity> loadFiles(String path) {
        List<FileEntity> files = FileScanner.listFiles(path, filter);
        if (!FileSelectionManager.getInstance().showHidden) {
            List<FileEntity> normalFiles = new ArrayList<>();
            for (FileEntity f : files) {
                if (!f.getName().startsWith(".")) {
                    normalFiles.add(f);
                }
            }
            files.clear();
            files.addAll(normalFiles);

        }
        if (files.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return files;
    }

    private void initViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = view.findViewById(R.id.rl_all_file);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        emptyView = view.findViewById(R.id.empty_view);
        backButton = view.findViewById(R.id.tv_back);
    }

    /**
     * Moves one level up and reloads, returning true. At the root, or when the path has no parent,
     * it does nothing and returns false. For example, with root /storage/emulated/0 and current
     * /storage/emulated/0/Download, a first call switches to the root and returns true; a second
     * call returns false.
     */
    public boolean goUp() {
        File parent = new File(currentPath).getParentFile();
        if (parent != null && !currentPath.equals(rootPath)) {
            currentPath = parent.getPath();
            files = loadFiles(currentPath);
            fileAdapter.setFiles(files);
            fileAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Makes the tapped entry's absolute path the current directory, swaps the adapter's list and
     * scrolls to the top so the new listing starts at its first entry.
     */
    private void enterDirectory(int position) {
        FileEntity item = files.get(position);
        currentPath = item.getFile().getAbsolutePath();
        files = loadFiles(currentPath);
        fileAdapter.setFiles(files);
        fileAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A grant leads into initFileList. A denial only shows a toast, and a permanent denial also
     * opens the app's permission settings page, so the listing stays empty until a later request
     * succeeds.
     */
    private void requestPermission() {
        XXPermissions
                .with(this)
                .permission(Permission.Group.STORAGE)
                .request(
                        new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                initFileList();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    Toast.makeText(
                                            getContext(),
                                            "读写sdk权限被拒绝,请手动授予相机使用权限！",
                                            Toast.LENGTH_LONG
                                    ).show();
                                    // 引导用户去手机设置打开权限
                                    XXPermissions.startPermissionActivity(
                                            getContext(),
                                            permissions
                                    );
                                } else {
                                    Toast.makeText(getContext(), "读写sdk权限被拒绝", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
    }


    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result of goUp is ignored, so at the root the tap simply does nothing.
                goUp();
            }
        });
        fileAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The lookup uses the fragment's current list, which enterDirectory and goUp
                // replace, so positions refer to the directory on screen.
                FileEntity file = files.get(position);
                if (file.getFile().isDirectory()) {
                    enterDirectory(position);
                } else {
                    File f = file.getFile();
                    FileSelectionManager manager = FileSelectionManager.getInstance();
                    List<FileEntity> fileList = manager.selectedFiles;
                    // An already selected file is removed from the shared list and its size is
                    // reported as a negative delta, e.g. a 2048-byte file sends -2048. Then the
                    // entry's selected flag is flipped and the list redrawn.
                    if (fileList.contains(file)) {
                        fileList.remove(file);
                        if (selectionListener != null) {
                            selectionListener.onProgress(-f.length());
                        }
                        file.setSelected(!file.isSelected());
                        fileAdapter.notifyDataSetChanged();
                    } else if (FileSelectionManager.getInstance().selectedFiles.size() < FileSelectionManager.getInstance().maxCount) {
                        fileList.add(file);
                        if (selectionListener != null) {
                            selectionListener.onProgress(f.length());
                        }
                        file.setSelected(!file.isSelected());

                        fileAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(),
                                getString(R.string.file_select_max, FileSelectionManager.getInstance().maxCount), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Only redraws and doesn't rescan the directory, so it reflects changed selection flags but
     * not changes on disk.
     */
    public void refresh() {
        fileAdapter.notifyDataSetChanged();
    }

    public void setSelectionListener(ProgressListener listener) {
        this.selectionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //初始化fragment布局
        View view = inflater.inflate(R.layout.fragment_file_local_all, null);
        //初始化页面
        initViews(view);
        // The permission request comes after initViews because the granted path fills the recycler
        // view and toggles the empty view found there.
        requestPermission();
        return view;
    }
}
