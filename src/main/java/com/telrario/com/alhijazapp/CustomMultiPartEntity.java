/*
 * Extends the multipart entity so that writing it reports upload progress. writeTo wraps the
 * target stream in CountingOutputStream, which forwards every byte and hands the running byte
 * total to the UploadProgressListener after each write. The listener is optional and must be set
 * before writeTo runs to receive any calls.
 */
package com.telrario.com.alhijazapp;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

class CustomMultiPartEntity extends MultipartEntity {

    private UploadProgressListener uploadProgressListener;

    public CustomMultiPartEntity() {
        super();
    }

    public CustomMultiPartEntity(HttpMultipartMode mode) {
        super(mode);
    }

    public CustomMultiPartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        super(mode, boundary, charset);
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // A new counter is made on each writeTo call, so the total starts at 0 every time the
        // entity is written.
        super.writeTo(new CountingOutputStream(outputStream, uploadProgressListener));
    }

    public UploadProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    static class CountingOutputStream extends FilterOutputStream {

        private final UploadProgressListener uploadProgressListener;
        /**
         * Running total of bytes passed to the wrapped stream. It is a long, so uploads above 2 GB
         * do not wrap around.
         */
        private long transferred;

        CountingOutputStream(OutputStream out, UploadProgressListener listener) {
            super(out);
            uploadProgressListener = listener;
            transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The whole block goes to the wrapped stream in one call, and the total rises by len
            // only after that call returns, so a write that throws is not counted. For example,
            // writes of 4096 and then 100 bytes report 4096, then 4196.
            out.write(b, off, len);
            transferred += len;
            if (uploadProgressListener != null)
                uploadProgressListener.transferred(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            if (uploadProgressListener != null)
                uploadProgressListener.transferred(transferred);
        }
    }
}
