/*
 * Shows the picked files in item_file_picker_show rows with name, size text and icon, and each row
 * has a delete button. Deleting removes the entry from the same list passed to the constructor,
 * tells the delete listener the removed index and redraws the whole list. Row taps report the
 * bound position to the click listener.
 */
package cn.talravia.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.kit.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class FilePreviewAdapter extends RecyclerView.Adapter<FilePreviewAdapter.PreviewHolder> {
    private Context context;
    private ArrayList<FileEntity> files;

    private OnItemDeleteListener deleteListener;
    private OnItemClickListener clickListener;

    public FilePreviewAdapter(Context context, ArrayList<FileEntity> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_file_picker_show, parent, false);
        return new PreviewHolder(v);
    }
    @Override
    public void onBindViewHolder(PreviewHolder holder, final int position) {
        FileEntity entity = files.get(position);
        holder.name.setText(entity.getName());
        holder.detail.setText(entity.getSize());
        if (entity.getFileType() != null){
            // A type titled "IMG" gets a thumbnail of the file, any other type gets its icon, and
            // an entry with no type gets the default icon.
            if (entity.getFileType().getTitle().equals("IMG")){
                Glide.with(context).load(new File(entity.getPath())).into(holder.icon);
            }else {
                holder.icon.setImageResource(entity.getFileType().getIconStyle());
            }
        }else {
            holder.icon.setImageResource(R.mipmap.file_picker_def);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        // Set visible on every bind so that recycled rows always offer deletion.
        holder.deleteIcon.setVisibility(View.VISIBLE);
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal happens before the listener runs, so the listener sees the shorter list.
                // For example, deleting index 2 of five entries leaves four, and the entry that
                // was at index 3 is now at 2.
                files.remove(position);

                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }

                // Rebinding every row refreshes the positions captured by these click handlers
                // after the shift.
                notifyDataSetChanged();
            }
        });
    }

    public void setDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat the findViewById calls.
     */
    class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageView icon, deleteIcon;
        private TextView name, detail;

        public PreviewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_type);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }
}
