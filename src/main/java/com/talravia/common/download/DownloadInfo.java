/*
 * Mutable state of one download, filled in by DownloadTask on a background thread and read by
 * listener callbacks. Progress is a whole percentage, speed is bytes per second, and the file is
 * set when writing begins. The exception is set only when the download fails.
 */
package com.talravia.common.download;

import java.io.File;

public class DownloadInfo {
    /**
     * A whole percentage from 0 to 100, not a fraction.
     */
    long progress;
    long downloadedBytes;
    long totalBytes;
    long speed;
    long elapsedTime;
    File file;
    Exception exception;

    public long getSpeed() {
        return speed;
    }

    public Exception getException() {
        return exception;
    }

    public File getFile() {
        return file;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {

        return downloadedBytes;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
