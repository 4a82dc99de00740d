/*
 * Stand-in for PictureSelector (com.luck.picture.lib); see basic/PictureSelector for why.
 * An album.
 */
package com.luck.picture.lib.entity;

/**
 * This stub keeps only these four fields, whereas PictureSelector's LocalMediaFolder also holds
 * the album's image count and media list.
 */
public class LocalMediaFolder {
    private long bucketId;
    private String folderName;
    private String firstImagePath;
    private boolean selectTag;

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public boolean isSelectTag() {
        return selectTag;
    }

    public void setSelectTag(boolean selectTag) {
        this.selectTag = selectTag;
    }
}
