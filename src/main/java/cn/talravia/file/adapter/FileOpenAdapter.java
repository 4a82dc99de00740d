/*
 * Lists FileEntity rows in item_file_picker with name, size, selection mark and type icon. Tapping
 * the choose icon reports the row's current adapter position to the listener. Tapping the row body
 * opens the file through FileScanner. The list is held by reference, so changes to it appear only
 * after the adapter is notified.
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
import cn.talravia.file.util.FileSelectionManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class FileOpenAdapter extends RecyclerView.Adapter<FileViewHolder> {

    private Context context;
    private List<FileEntity> files;
    private OnItemClickListener listener;

    public FileOpenAdapter(Context context, List<FileEntity> files) {
        this.context = context;
        this.files = files;
    }

    private void onItemClick(FileViewHolder holder, View view) {
        if (listener != null) {
            // The position is read at click time, so it follows any moves since binding.
            // RecyclerView gives NO_POSITION (-1) for a holder that has already been removed.
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onOpenFile(File file, View view) {
        FileScanner.openFile(context, file.getPath(), 1);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        FileEntity model = files.get(position);
        final File file = new File(model.getPath());
        holder.nameView.setText(file.getName());
        // File.length() gives 0 for a missing file, so such rows show a zero size.
        holder.detailView.setText(FileScanner.formatFileSize(Long.valueOf(file.length()).longValue()));
        try {
            if (model.isSelected()) {
                holder.chooseIcon.setImageResource(R.mipmap.file_choice);
            } else {
                holder.chooseIcon.setImageResource(R.mipmap.file_no_selection);
            }
            String type = model.getMimeType().toLowerCase();
            // Only these four lowercased extensions get a Glide thumbnail. For example ".JPG"
            // becomes ".jpg" and loads the image, while ".pdf" gets a type icon.
            if ((!type.equals(".png")) && (!type.equals(".jpg")) && (!type.equals(".gif")) && (!type.equals(".bmp"))) {
                holder.typeIcon.setImageResource(FileSelectionManager.getInstance().getIconRes(type));
            } else {
                // 是图片
                Glide.with(context).load(new File(model.getPath())).into(holder.typeIcon);
            }
        } catch (Exception e) {
            // A null mime type fails after the choose icon has been set. The type icon then keeps
            // whatever the recycled view last showed, and the click listeners below are still
            // attached.
            e.printStackTrace();
        }
        holder.chooseIcon.setOnClickListener(view -> onItemClick(holder, view));
        holder.contentLayout.setOnClickListener(view -> onOpenFile(file, view));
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

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
