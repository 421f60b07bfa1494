package com.solvanor.pdn.document.manager.backport;

/**
 * The type of PdnDownloadManager's httpsDownloadManager field, its only caller. PdnDownloadManager
 * never assigns nor calls that field: every download goes through the system's
 * android.app.DownloadManager, whose DOWNLOAD_COMPLETE broadcast document.receiver.DownloadCompleteReceiver
 * hands back. No member is called, so none is written.
 */
public class DownloadManager {
}
