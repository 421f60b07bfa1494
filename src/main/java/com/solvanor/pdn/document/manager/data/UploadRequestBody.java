/*
 * Lets OkHttp upload a file as a request body. The declared length is the file's size on disk and
 * the media type is parsed from the given string. writeTo copies the file to the sink in reads of
 * up to 2048 bytes and calls the listener after each read with the running total.
 */
package com.solvanor.pdn.document.manager.data;

import com.solvanor.pdn.document.listener.ProgressListener;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body streaming a file, reporting to the listener the bytes of this file sent so far.
 */
public class UploadRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private final File mFile;
    private final String mContentType;
    private final ProgressListener mListener;

    public UploadRequestBody(File file, String contentType, ProgressListener listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // A null content type gives a body with no media type.
        return mContentType != null ? MediaType.parse(mContentType) : null;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(mFile);
            long total = 0;
            long read;
            // Each read appends at most SEGMENT_SIZE bytes to the sink's buffer and returns -1 at
            // the end of the file; a 5000-byte file read in full segments reports 2048, 4096, then
            // 5000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                // Flushing each segment makes the reported total follow bytes pushed past the
                // buffer rather than bytes only queued in it.
                sink.flush();
                if (mListener != null) {
                    mListener.transferred(total);
                }
            }
        } finally {
            // Runs even when a read or the listener throws; the source is still null if opening
            // the file failed.
            Util.closeQuietly(source);
        }
    }
}
