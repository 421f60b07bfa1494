package com.solvanor.pdn.document.manager.backport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Pair;

import com.solvanor.pdn.utils.PdnLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process backport of the part of {@link android.app.DownloadManager} used by the app, for
 * systems whose download manager cannot fetch HTTPS. Downloads run on background threads with
 * HttpURLConnection; rows are kept in memory and read through {@link #query(Query)} with the same
 * columns, status and reason values as the system. {@link #ACTION_DOWNLOAD_COMPLETE} is sent to
 * this app when a download ends.
 */
public class DownloadManager {

    public static final String ACTION_DOWNLOAD_COMPLETE = "com.solvanor.pdn.intent.action.DOWNLOAD_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = android.app.DownloadManager.EXTRA_DOWNLOAD_ID;

    public static final String COLUMN_ID = android.app.DownloadManager.COLUMN_ID;
    public static final String COLUMN_TITLE = android.app.DownloadManager.COLUMN_TITLE;
    public static final String COLUMN_DESCRIPTION = android.app.DownloadManager.COLUMN_DESCRIPTION;
    public static final String COLUMN_URI = android.app.DownloadManager.COLUMN_URI;
    public static final String COLUMN_MEDIA_TYPE = android.app.DownloadManager.COLUMN_MEDIA_TYPE;
    public static final String COLUMN_TOTAL_SIZE_BYTES = android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES;
    public static final String COLUMN_LOCAL_URI = android.app.DownloadManager.COLUMN_LOCAL_URI;
    public static final String COLUMN_STATUS = android.app.DownloadManager.COLUMN_STATUS;
    public static final String COLUMN_REASON = android.app.DownloadManager.COLUMN_REASON;
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR;

    public static final int STATUS_PENDING = android.app.DownloadManager.STATUS_PENDING;
    public static final int STATUS_RUNNING = android.app.DownloadManager.STATUS_RUNNING;
    public static final int STATUS_PAUSED = android.app.DownloadManager.STATUS_PAUSED;
    public static final int STATUS_SUCCESSFUL = android.app.DownloadManager.STATUS_SUCCESSFUL;
    public static final int STATUS_FAILED = android.app.DownloadManager.STATUS_FAILED;

    public static final int ERROR_HTTP_DATA_ERROR = android.app.DownloadManager.ERROR_HTTP_DATA_ERROR;

    private static final String LOG_TAG = DownloadManager.class.getSimpleName();

    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_URI,
            COLUMN_MEDIA_TYPE, COLUMN_TOTAL_SIZE_BYTES, COLUMN_LOCAL_URI, COLUMN_STATUS, COLUMN_REASON,
            COLUMN_BYTES_DOWNLOADED_SO_FAR};

    private static final int BUFFER_SIZE = 8192;

    /**
     * A download to enqueue. Network type, roaming, download UI and notification settings are
     * accepted for compatibility with the system request and have no effect here.
     */
    public static class Request {

        public static final int NETWORK_MOBILE = android.app.DownloadManager.Request.NETWORK_MOBILE;
        public static final int NETWORK_WIFI = android.app.DownloadManager.Request.NETWORK_WIFI;
        public static final int VISIBILITY_VISIBLE = android.app.DownloadManager.Request.VISIBILITY_VISIBLE;

        private final Uri mUri;
        private final List<Pair<String, String>> mHeaders = new ArrayList<>();
        private Uri mDestinationUri;
        private CharSequence mTitle;
        private CharSequence mDescription;
        private String mMimeType;

        public Request(Uri uri) {
            mUri = uri;
        }

        public Request setDestinationUri(Uri uri) {
            mDestinationUri = uri;
            return this;
        }

        public Request addRequestHeader(String header, String value) {
            mHeaders.add(Pair.create(header, value));
            return this;
        }

        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Request setMimeType(String mimeType) {
            mMimeType = mimeType;
            return this;
        }

        public Request setAllowedNetworkTypes(int flags) {
            return this;
        }

        public Request setAllowedOverRoaming(boolean allowed) {
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean isVisible) {
            return this;
        }

        public Request setNotificationVisibility(int visibility) {
            return this;
        }
    }

    /**
     * Selects the rows returned by {@link #query(Query)}; all rows when no id is set.
     */
    public static class Query {

        private long[] mIds;

        public Query setFilterById(long... ids) {
            mIds = ids;
            return this;
        }
    }

    private static class Row {
        final long id;
        final Request request;
        volatile int status = STATUS_PENDING;
        volatile int reason;
        volatile long totalSize = -1;
        volatile long downloaded;
        volatile String mediaType;
        volatile String localUri;
        volatile boolean removed;

        Row(long id, Request request) {
            this.id = id;
            this.request = request;
            this.mediaType = request.mMimeType;
        }
    }

    private final Context mContext;
    private final Map<Long, Row> mRows = new LinkedHashMap<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private long mNextId = 1;

    public DownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Starts the download in the background.
     *
     * @return the id of the download
     */
    public long enqueue(Request request) {
        final Row row;
        synchronized (mRows) {
            row = new Row(mNextId++, request);
            mRows.put(row.id, row);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(row);
            }
        });
        return row.id;
    }

    /**
     * Stops the downloads, forgets them and deletes their files.
     *
     * @return the number of downloads removed
     */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            Row row;
            synchronized (mRows) {
                row = mRows.remove(id);
            }
            if (row != null) {
                row.removed = true;
                File file = getDestinationFile(row);
                if (file.exists() && !file.delete()) {
                    PdnLog.e(LOG_TAG, "CAN'T DELETE " + file.getAbsolutePath());
                }
                count++;
            }
        }
        return count;
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        synchronized (mRows) {
            for (Row row : mRows.values()) {
                if (matches(query, row.id)) {
                    cursor.addRow(new Object[]{row.id, row.request.mTitle, row.request.mDescription,
                            row.request.mUri.toString(), row.mediaType, row.totalSize, row.localUri,
                            row.status, row.reason, row.downloaded});
                }
            }
        }
        return cursor;
    }

    private static boolean matches(Query query, long id) {
        if (query.mIds == null) {
            return true;
        }
        for (long filterId : query.mIds) {
            if (filterId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The destination file, or a file in the app cache when the request has none.
     */
    private File getDestinationFile(Row row) {
        Uri destination = row.request.mDestinationUri;
        if (destination != null && destination.getPath() != null) {
            return new File(destination.getPath());
        }
        return new File(mContext.getCacheDir(), "download_" + row.id);
    }

    private void download(Row row) {
        File file = getDestinationFile(row);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(row.request.mUri.toString()).openConnection();
            for (Pair<String, String> header : row.request.mHeaders) {
                connection.addRequestProperty(header.first, header.second);
            }
            row.status = STATUS_RUNNING;
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                row.reason = code;
                row.status = STATUS_FAILED;
            } else {
                String length = connection.getHeaderField("Content-Length");
                row.totalSize = length != null ? Long.parseLong(length) : -1;
                if (row.mediaType == null) {
                    row.mediaType = connection.getContentType();
                }
                copy(row, connection.getInputStream(), file);
                if (!row.removed) {
                    row.localUri = Uri.fromFile(file).toString();
                    row.status = STATUS_SUCCESSFUL;
                }
            }
        } catch (IOException | RuntimeException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            row.reason = ERROR_HTTP_DATA_ERROR;
            row.status = STATUS_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (row.removed) {
            if (file.exists() && !file.delete()) {
                PdnLog.e(LOG_TAG, "CAN'T DELETE " + file.getAbsolutePath());
            }
        } else {
            Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra(EXTRA_DOWNLOAD_ID, row.id);
            mContext.sendBroadcast(intent);
        }
    }

    private static void copy(Row row, InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while (!row.removed && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                row.downloaded += read;
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
