package cn.talravia.file.util;

import java.util.Arrays;

import cn.talravia.kit.R;

/**
 * 文件选择的共用状态；文件类型的图标
 */
public class FileSelectionManager {
    private static final FileSelectionManager INSTANCE = new FileSelectionManager();

    public static FileSelectionManager getInstance() {
        return INSTANCE;
    }

    /** 扩展名（带点）对应的图标 */
    public int getIconRes(String extension) {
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
