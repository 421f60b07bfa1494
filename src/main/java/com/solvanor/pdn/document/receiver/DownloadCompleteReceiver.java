package com.solvanor.pdn.document.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvanor.pdn.document.manager.PdnDocumentManager;

/**
 * The system's download manager broadcasts DOWNLOAD_COMPLETE when one of the app's downloads ends
 * (successful or failed); the document manager finds its download by id and reports the result.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            PdnDocumentManager.handleDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
        }
    }
}
