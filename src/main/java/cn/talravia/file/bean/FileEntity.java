/*
 * Describes one file for file-picking screens and carries it between Android components as a
 * Parcelable. Identity rests on path alone, so two entries for the same path count as one in sets
 * and maps whatever their name or selection. Only id, name, path, mimeType, size and date cross a
 * Parcel, so the File, the selection flag and the file type come back as null, false and null.
 */
package cn.talravia.file.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class FileEntity implements Parcelable {
    private int id;
    private File mFile;

    private String name;
    private String path;

    private String mimeType;
    private String size;

    private boolean isSelected;
    private FileType fileType;

    private String date;


    public String getDate() {
        return this.date;
    }

    public void setDate(String time) {
        this.date = time;
    }

    public FileEntity(String path, File mFile, boolean isSelected) {
        this.path = path;
        this.mFile = mFile;
        this.isSelected = isSelected;
    }

    public FileEntity(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    /**
     * Compares only path, matching hashCode, so contains or remove on a list or set finds an entry
     * by path even when its other fields differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileEntity)) {
            return false;
        }
        FileEntity entityOther = (FileEntity) obj;
        return path.equals(entityOther.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    /**
     * The write order must match the Parcel constructor exactly, because a Parcel gives values
     * back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.mimeType);
        dest.writeString(this.size);
        dest.writeString(this.date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; mFile, isSelected and fileType are
     * left at their defaults.
     */
    protected FileEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.path = in.readString();
        this.mimeType = in.readString();
        this.size = in.readString();
        this.date = in.readString();
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel source) {
            return new FileEntity(source);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Fills name lazily from the last segment of the path and keeps it, so a path of
     * /sdcard/Download/a.pdf yields a.pdf on the first call and on every later one.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = new File(path).getName();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or match the type without a
     * null check.
     */
    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

}
