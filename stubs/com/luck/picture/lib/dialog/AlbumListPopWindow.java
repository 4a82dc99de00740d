/*
 * Stand-in for PictureSelector (com.luck.picture.lib); see basic/PictureSelector for why.
 * The album list: a drop-down of the albums' names; a tap reports the album and its place.
 */
package com.luck.picture.lib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnAlbumItemClickListener;

import java.util.List;

public class AlbumListPopWindow extends PopupWindow {
    public interface OnPopupWindowStatusListener {
        void onShowPopupWindow();

        void onDismissPopupWindow();
    }

    private final LinearLayout list;
    private OnAlbumItemClickListener itemListener;
    private OnPopupWindowStatusListener statusListener;

    private AlbumListPopWindow(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
    }

    public static AlbumListPopWindow buildPopWindow(Context context) {
        return new AlbumListPopWindow(context);
    }

    public void bindAlbumData(List<LocalMediaFolder> folders) {
        list.removeAllViews();
        for (int i = 0; i < folders.size(); i++) {
            LocalMediaFolder folder = folders.get(i);
            TextView item = new TextView(list.getContext());
            // Each row shows only the album's name in this stub, whereas PictureSelector's album
            // list also shows each album's cover image and count.
            item.setText(folder.getFolderName());
            item.setTextSize(16);
            item.setPadding(48, 36, 48, 36);
            item.setTextColor(folder.isSelectTag() ? Color.rgb(66, 133, 244) : Color.rgb(53, 53, 53));
            int position = i;
            item.setOnClickListener(v -> {
                for (LocalMediaFolder other : folders) {
                    other.setSelectTag(other == folder);
                }
                bindAlbumData(folders);
                if (itemListener != null) {
                    itemListener.onItemClick(position, folder);
                }
            });
            list.addView(item);
        }
    }

    public void setOnIBridgeAlbumWidget(OnAlbumItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnPopupWindowStatusListener(OnPopupWindowStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (statusListener != null) {
            statusListener.onShowPopupWindow();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (statusListener != null) {
            statusListener.onDismissPopupWindow();
        }
    }
}
