/*
 * Binds two kinds of rows into item_msgfile: chat file messages (FileMsg) and local files
 * (FileEntity), choosing name, detail text and icon by media type. Selection lives in the public
 * selected set and shows as a checkbox only while selectMode is on. setSelectMode(true) empties
 * the set, and toggleSelected flips one item in or out. Image and video thumbnails for messages go
 * through loadImage, which builds Glide requests on the fragment stored by setFragment.
 */
package cn.talravia.file.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.bean.FileMsg;
import cn.talravia.file.util.DateUtils;
import cn.talravia.file.util.ImageLoader;
import cn.talravia.file.util.FileScanner;
import cn.talravia.file.util.MediaTypeUtil;
import cn.talravia.file.util.FileSelectionManager;
import cn.talravia.kit.R;
import cn.talravia.kit.user.UserViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @describe 文件列表的适配器
 */
public class FileMsgAdapter<D> extends BaseRecyclerAdapter<D> {
    private UserViewModel userViewModel;
    private Fragment fragment;
    private RequestOptions requestOptions;
    /**
     * Membership relies on the items' equals and hashCode, so equal items count once. Iteration
     * order is not the order of selection.
     */
    public Set<D> selected = new HashSet<>();
    boolean selectMode;

    public Fragment getFragment() {
        return fragment;
    }

    public RequestOptions getRequestOptions() {
        // Built on first use with full disk caching, center crop and the chat placeholder, unless
        // setRequestOptions already supplied options, which are then used as given.
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.image_chat_placeholder);
        }
        return requestOptions;
    }

    /**
     * Returns a new list, so changing it leaves the selection untouched.
     */
    public List<D> getSelectedList() {
        return new ArrayList<>(selected);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_msgfile;
    }

    @Override
    protected void onBindItem(D data, CommonViewHolder holder, int position, int viewType) {
        if (data instanceof FileMsg) {
            FileMsg item = (FileMsg) data;
            String type = MediaTypeUtil.getExtension(item.getRemoteUrl());
            // A remote extension longer than 8 characters is not used, and the local path's
            // extension replaces it. A remote result such as "pdf" (3 characters) is kept.
            if (type.length() > 8) {
                type = MediaTypeUtil.getExtension(item.getLocalPath());
            }
            if (MediaTypeUtil.isImage(type)) {
                File file = new File(item.getLocalPath());
                holder.setText(R.id.tv_name, FileScanner.getDisplayName(file));
                // Image rows show the relative time and the source name only; the size slot stays
                // empty.
                holder.setText(R.id.tv_detail, String.format("%s 来自%s %s", DateUtils.formatRelativeDateShort(item.getServerTime()), item.getSourceName(), ""));
                // A null bitmap makes the thumbnail request show the placeholder drawable. The
                // local copy is preferred when it exists, otherwise the remote URL is loaded.
                loadImage(null, file.exists() ? item.getLocalPath() : item.getRemoteUrl(), (ImageView) holder.findView(R.id.iv_icon));
            } else if (MediaTypeUtil.isVideo(type)) {
                File file = new File(item.getLocalPath());
                holder.setText(R.id.tv_name, FileScanner.getDisplayNameFromUrl(item.getRemoteUrl()));
                // The size comes from the local copy, and File.length() gives 0 for a missing
                // file, so a video not yet on disk shows a zero size.
                holder.setText(R.id.tv_detail, String.format("%s 来自%s %s", DateUtils.formatRelativeDateShort(item.getServerTime()), item.getSourceName(), FileScanner.formatFileSize(file.length())));
                loadImage(null, file.exists() ? item.getLocalPath() : item.getRemoteUrl(), (ImageView) holder.findView(R.id.iv_icon));

            } else {
                File file = new File(item.getLocalPath());
                // If getFileName throws, the name falls back to the local file's display name.
                try {
                    holder.setText(R.id.tv_name, item.getFileName());
                } catch (Exception e) {
                    holder.setText(R.id.tv_name, FileScanner.getDisplayName(file));
                }
                if (file.exists()) {
                    holder.setText(R.id.tv_detail, String.format("%s 来自%s %s", DateUtils.formatRelativeDateShort(item.getServerTime()), item.getSourceName(), FileScanner.formatFileSize(file.length())));
                } else {
                    holder.setText(R.id.tv_detail, "文件已过期或已被清理");
                }
                // The icon uses the local path's extension, not the type worked out above.
                holder.setImageResource(R.id.iv_icon, FileSelectionManager.getInstance().getIconRes(MediaTypeUtil.getExtension(item.getLocalPath())));
            }
            // Hides the divider on the last row only.
            holder.setVisible(R.id.v_line, position != getDataSize() - 1);
            holder.setVisible(R.id.cb_select, selectMode);
            // A selected item stays unchecked outside select mode, because the checkbox reflects
            // selection only while the mode is on.
            holder.setChecked(R.id.cb_select, selectMode && selected.contains(item));
        } else if (data instanceof FileEntity) {
            // 普通文件的处理逻辑
            FileEntity item = (FileEntity) data;
            File file = new File(item.getPath());
            holder.setText(R.id.tv_name, file.getName());
            if (file.exists()) {
                holder.setText(R.id.tv_detail, String.format("%s %s", DateUtils.formatRelativeDateShort(file.lastModified()), FileScanner.formatFileSize(file.length())));
            } else {
                holder.setText(R.id.tv_detail, "文件已损坏");
            }
            // For local files the mime type, not the path, decides between a loaded thumbnail and
            // a fixed type icon.
            if (MediaTypeUtil.isVideo(item.getMimeType()) || MediaTypeUtil.isImage(item.getMimeType())) {
                ImageLoader.loadUrl(context, file.getPath(), (ImageView) holder.findView(R.id.iv_icon));
                ((ImageView) holder.findView(R.id.iv_icon)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.setImageResource(R.id.iv_icon, FileSelectionManager.getInstance().getIconRes(item.getMimeType()));
            }
            holder.setVisible(R.id.v_line, position != getDataSize() - 1);
            holder.setVisible(R.id.cb_select, selectMode);
            holder.setChecked(R.id.cb_select, selectMode && selected.contains(item));
            // Local file rows always hide the no-forward marker; the message branch does not set
            // it.
            holder.setVisible(R.id.iv_no_forward, false);
        }
    }

    protected void loadImage(Bitmap bitmap, String path, ImageView imageView) {
        // The thumbnail request shows the given bitmap, or the placeholder when bitmap is null,
        // until the full image at path has loaded.
        RequestBuilder<Drawable> thumbnail = bitmap != null ? Glide.with(fragment).load(bitmap) : Glide.with(fragment)
                .load(R.drawable.image_chat_placeholder);
        Glide.with(fragment)
                .load(path)
                .thumbnail(thumbnail)
                .apply(getRequestOptions())
                .into(imageView);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public void toggleSelected(D o) {
        if (selected.contains(o)) {
            selected.remove(o);
        } else {
            selected.add(o);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            // Entering select mode starts with nothing selected. Leaving it keeps the set, so
            // getSelectedList still returns the earlier picks.
            selected.clear();
        }
    }
}
