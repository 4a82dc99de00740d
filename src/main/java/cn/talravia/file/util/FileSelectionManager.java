/*
 * Process-wide holder for the file picker's shared state: the selected entries, the limit and
 * flags, all read and written directly as plain public fields. It also maps a dotted extension to
 * an icon.
 */
package cn.talravia.file.util;

import java.util.ArrayList;
import java.util.Arrays;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.kit.R;

/**
 * 文件选择的共用状态；文件类型的图标
 */
public class FileSelectionManager {
    /**
     * Created once at class load, and getInstance returns this same object every time.
     */
    private static final FileSelectionManager INSTANCE = new FileSelectionManager();

    /** 选中的文件，选择页结束后调用方从这里读 */
    public final ArrayList<FileEntity> selectedFiles = new ArrayList<>();
    /** 最多可选几个 */
    public int maxCount;
    public String bizId;
    /** 选择页上“禁止转发”是否勾上 */
    public boolean chooseChecked;
    /** 本机文件里是否列出隐藏文件 */
    public boolean showHidden;

    public static FileSelectionManager getInstance() {
        return INSTANCE;
    }

    /** 扩展名（带点）对应的图标 */
    public int getIconRes(String extension) {
        // The matches are exact and case-sensitive, so ".DOC" falls through to ic_file_other.
        // Extensions from MediaTypeUtil.getExtension are already lower case.
        if (Arrays.asList(".doc", ".docx", ".txt").contains(extension)) {
            return R.mipmap.ic_file_doc;
        } else if (Arrays.asList(".xls", ".xlsx").contains(extension)) {
            return R.mipmap.ic_file_xls;
        } else if (Arrays.asList(".ppt", ".pptx").contains(extension)) {
            return R.mipmap.ic_file_ppt;
        } else if (".pdf".equals(extension)) {
            return R.mipmap.ic_file_pdf;
        }
        return R.mipmap.ic_file_other;
    }
}
