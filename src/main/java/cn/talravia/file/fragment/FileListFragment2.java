/*
 * Lists the files of one directory scope, filtered to one type group, and lets the user toggle
 * them into a selection that all pages share and that has a maximum count. onCreateView reads both
 * TabInfo arguments, sets up the list with the progress bar showing, and asks for storage
 * permission. Once permission is granted, a FileScanTask scans dirTab's paths and calls
 * onFilesLoaded. That method filters the results by typeTab, hides the progress bar, shows or
 * hides the empty view, and installs a FileOpenAdapter with click handling. The selection itself
 * lives in the FileSelectionManager singleton, and each toggle reports a signed size change to the
 * ProgressListener.
 */
package cn.talravia.file.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.FileScanTask;
import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.bean.TabInfo;
import cn.talravia.file.ProgressListener;
import cn.talravia.file.adapter.FileOpenAdapter;
import cn.talravia.file.adapter.OnItemClickListener;
import cn.talravia.file.util.FileSelectionManager;
import cn.talravia.kit.R;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileListFragment2 extends Fragment implements FileScanTask.FileScanCallback  {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private FileOpenAdapter fileAdapter;

    // 必须传入的属性
    TabInfo dirTab;
    /**
     * typeTab supplies the suffix list and the isBlack mode used to filter scan results. dirTab
     * supplies the scan paths. Both are read from the arguments in initViews.
     */
    TabInfo typeTab;


    /**
     * Receives the file size as a positive amount when a file is selected and as a negative amount
     * when it is deselected, so the listener can keep a running total.
     */
    private ProgressListener selectionListener;

    public void setSelectionListener(ProgressListener listener) {
        this.selectionListener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file_used_item,null);
        initViews(v);
        requestPermissionAndLoad();
        return v;
    }

    /**
     * The click handler captures the filtered list, so the adapter position is used as an index
     * into that same list.
     */
    private void setupItemClick(List<FileEntity> files){
        fileAdapter.setListener(new OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                FileEntity fileEntity = files.get(position);
                // 选择文件， 已经选择的取消,未选择的选上
                // 如果选中的文件达到上限，不允许继续选择。
                // 如果该文件已经选中
                String path = fileEntity.getPath();
                // 获取已选文件列表
                ArrayList<FileEntity> filePicked = FileSelectionManager.getInstance().selectedFiles;
                // Membership is decided by FileEntity equality in the shared list. A selected file
                // can always be deselected, because this branch is checked before the count limit.
                if (filePicked.contains(fileEntity)){
                    filePicked.remove(fileEntity);
                    if (selectionListener!=null){
                        // The size string is parsed as a long and negated so the listener
                        // subtracts it. A size that is not numeric throws NumberFormatException
                        // before the selection flag is flipped.
                        selectionListener.onProgress(-Long.parseLong(fileEntity.getSize()));
                    }
                    // Flips the entity's own flag to match the shared list, then redraws the whole
                    // list.
                    fileEntity.setSelected(!fileEntity.isSelected());
                    fileAdapter.notifyDataSetChanged();
                }else if (FileSelectionManager.getInstance().selectedFiles.size() < FileSelectionManager.getInstance().maxCount){
                    // 选中文件
                    filePicked.add(fileEntity);
                    if (selectionListener!=null){
                        selectionListener.onProgress(Long.parseLong(fileEntity.getSize()));
                    }
                    fileEntity.setSelected(!fileEntity.isSelected());
                    fileAdapter.notifyDataSetChanged();
                }else {
                    // Reached only when the file is unselected and the shared list already holds
                    // maxCount entries. For example, with maxCount 9 and 9 files picked, this
                    // shows the limit message and adds nothing.
                    Toast.makeText(getContext(),getString(R.string.file_select_max, FileSelectionManager.getInstance().maxCount), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void initViews(View view){
        // Both keys are set only by newInstance; without them dirTab and typeTab stay null and the
        // later scan and filter steps fail.
        dirTab = (TabInfo)getArguments().getSerializable("tabInfoDir");
        typeTab = (TabInfo)getArguments().getSerializable("tabInfoType");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView =view.findViewById(R.id.rl_normal_file);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress);
        // The progress bar stays visible until onFilesLoaded hides it. If permission is denied,
        // nothing hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    public static FileListFragment2 newInstance(TabInfo tabInfo0,TabInfo tabInfo1){
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabInfoDir",tabInfo0);
        bundle.putSerializable("tabInfoType",tabInfo1);
        FileListFragment2 fragment = new FileListFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only onGranted starts a scan. A denial shows a toast, and if the user chose not to be asked
     * again, it also opens the app's permission settings page.
     */
    public void requestPermissionAndLoad() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            Toast.makeText(getContext(), "读写sdk权限被拒绝,请手动授予相机使用权限！", Toast.LENGTH_LONG).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        } else {
                            Toast.makeText(getContext(), "读写sdk权限被拒绝", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The task scans dirTab's main and extra paths and passes its results to
                        // onFilesLoaded on this fragment.
                        new FileScanTask(getContext(), FileListFragment2.this, dirTab.getFilePaths(), dirTab.getFileExtraPaths()).execute();
                    }
                });
    }

    /**
     * Each file is checked against every typeTab entry with suffix.endsWith(mimeType), so the
     * entry must end with the file's value. In whitelist mode a file is added on its first match.
     * In blacklist mode it is added only if no entry matches. Example: entries {".doc", ".docx"}
     * and a file value ".docx" give false for ".doc" and then true for ".docx", so the whitelist
     * adds the file.
     */
    @Override
    public void onFilesLoaded(List<FileEntity> files) {
        List<FileEntity> rfiles = new ArrayList<>();
        for (FileEntity fileEntity : files) {
            // If there is no suffix array, every file is skipped and the list stays empty.
            if (typeTab.getFilePaths()==null) {
                continue;
            }
            for (int i = 0; i < typeTab.getFilePaths().length; i++) {
                String suffix = typeTab.getFilePaths()[i];
                if (typeTab.isBlack()){
                    if(suffix.endsWith(fileEntity.getMimeType())){
                        break;
                    }
                    // The file is added only after the last entry has been checked without a match
                    // breaking the loop. An empty array never reaches this check, so blacklist
                    // mode adds nothing in that case.
                    if (i == typeTab.getFilePaths().length-1){
                        rfiles.add(fileEntity);
                    }
                }else if (suffix.endsWith(fileEntity.getMimeType())){
                    rfiles.add(fileEntity);
                    break;
                }
            }
        }
        progressBar.setVisibility(View.GONE);
        if (rfiles.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load, and setupItemClick must come after it because it
        // sets the listener on fileAdapter.
        fileAdapter = new FileOpenAdapter(getContext(),rfiles);
        recyclerView.setAdapter(fileAdapter);
        setupItemClick(rfiles);
    }
}
