/*
 * Three file categories, each with a display title and a mipmap icon id, read through getTitle and
 * getIconStyle. IMAGE uses the picker's default image.
 */
package cn.talravia.file.bean;

import cn.talravia.kit.R;

/**
 * 文件的大类：名称和图标（图片类的条目显示缩略图）
 */
public enum FileType {
    DOCUMENT("DOC", R.mipmap.ic_file_doc), IMAGE("IMG", R.mipmap.file_picker_def), OTHER("OTHER", R.mipmap.ic_file_other);

    private final String title;
    private final int iconStyle;

    FileType(String title, int iconStyle) {
        this.title = title;
        this.iconStyle = iconStyle;
    }

    public String getTitle() {
        return title;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}
