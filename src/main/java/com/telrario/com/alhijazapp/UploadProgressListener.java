package com.telrario.com.alhijazapp;

/**
 * Told the running byte count while a CustomMultiPartEntity is written.
 */
interface UploadProgressListener {
    void transferred(long num);
}
