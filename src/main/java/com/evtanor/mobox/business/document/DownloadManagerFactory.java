/*
 * Gives out one FileDownloadManager, created when the class loads and shared by every caller.
 */
package com.evtanor.mobox.business.document;

public class DownloadManagerFactory {

    private static final FileDownloadManager fileDownloadManager = new FileDownloadManager();

    public static FileDownloadManager getFileDownloadManager() {
        return fileDownloadManager;
    }
}
