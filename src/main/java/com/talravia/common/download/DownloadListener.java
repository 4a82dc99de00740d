/*
 * Callbacks a download reports through: start, each percent step, then success or failure.
 */
package com.talravia.common.download;

public interface DownloadListener {
    void onStart();

    void onProgress(DownloadInfo httpResponse);

    void onSuccess(DownloadInfo httpResponse);

    void onFailure(DownloadInfo httpResponse);
}
