/*
 * Receives the outcome of a file download: progress, the saved file, or failure.
 */
package com.evtanor.mobox.business.document;

import java.io.File;

public interface FileDownloadCallbacks {

    void onProgress(double progress);

    void onDownload(File file);

    void onFailure();
}
