package cn.talravia.file.bean;

/**
 * 文件的大类
 */
public enum FileType {
    DOCUMENT, IMAGE, MEDIA, OTHER
}
