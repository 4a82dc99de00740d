/*
 * Binds a folder-browsing list of files and folders into item_file_picker. Folders show a folder
 * icon and hide the size, divider and choose icon. Files show a type icon, their size and a
 * selection mark. Row taps and choose-icon taps both call the same listener with the bound
 * position, so the listener cannot tell which was tapped.
 */
package cn.talravia.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.kit.R;
import cn.talravia.file.util.FileScanner;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class FilePickerAdapter extends RecyclerView.Adapter<FileViewHolder> {

    private Context context;

    private List<FileEntity> files;
    private OnItemClickListener listener;
    private FileFilter fileFilter;

    public FilePickerAdapter(Context context, List<FileEntity> files, FileFilter fileFilter) {
        this.files = files;
        this.context = context;
        this.fileFilter = fileFilter;
    }

    /**
     * The position is the one captured at bind time, so it matches the list only until the list
     * changes and the rows are bound again.
     */
    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }


    private void onSelectClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        FileEntity model = files.get(position);
        File file = new File(model.getPath());
        holder.nameView.setText(file.getName());
        // Every visibility is set in both branches because a recycled holder may still carry the
        // folder or file state of an earlier row.
        if (file.isDirectory()) {
            holder.typeIcon.setImageResource(R.mipmap.file_picker_folder);
            holder.chooseIcon.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.detailView.setText("");
            holder.detailView.setVisibility(View.GONE);
        } else {
            if (model.getFileType() != null){
                // Only a file type titled "IMG" loads a Glide thumbnail of the file itself. Other
                // types use their icon resource, and files with no type use the default icon.
                if (model.getFileType().getTitle().equals("IMG")){
                    Glide.with(context).load(new File(model.getPath())).into(holder.typeIcon);
                }else {
                    holder.typeIcon.setImageResource(model.getFileType().getIconStyle());
                }
            }else {
                holder.typeIcon.setImageResource(R.mipmap.file_picker_def);
            }
            holder.divider.setVisibility(View.VISIBLE);
            holder.chooseIcon.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(FileScanner.formatFileSize(file.length()));

            if (model.isSelected()) {
                holder.chooseIcon.setImageResource(R.mipmap.file_choice);
            } else {
                holder.chooseIcon.setImageResource(R.mipmap.file_no_selection);
            }
        }
        holder.contentLayout.setOnClickListener(view -> onItemClick(position, view));
        holder.chooseIcon.setOnClickListener(view -> onSelectClick(position, view));
    }


    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_file_picker, parent, false);
        return new FileViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter before the rows
     * change.
     */
    public void setFiles(List<FileEntity> files) {
        this.files = files;
    }
}
