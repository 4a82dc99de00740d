package cn.talravia.file;

/**
 * Progress arrives as a long; each caller sets its unit and range.
 */
public interface ProgressListener {
    void onProgress(long progress);
}
