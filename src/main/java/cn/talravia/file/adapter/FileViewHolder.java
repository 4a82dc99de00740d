/*
 * Caches the views of one item_file_picker row for FileOpenAdapter and FilePickerAdapter, which
 * read and set these public fields directly while binding. A view id that is missing from the
 * inflated layout leaves its field null.
 */
package cn.talravia.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.kit.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView detailView;
    public ImageView typeIcon;
    public ImageView chooseIcon;
    public View contentLayout;
    public View divider;

    public FileViewHolder(View itemView) {
        super(itemView);
        typeIcon = itemView.findViewById(R.id.iv_type);
        contentLayout = itemView.findViewById(R.id.layout_content);
        nameView = itemView.findViewById(R.id.tv_name);
        detailView = itemView.findViewById(R.id.tv_detail);
        chooseIcon = itemView.findViewById(R.id.iv_choose);
        divider = itemView.findViewById(R.id.line);
    }
}
