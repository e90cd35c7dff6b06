package com.telrario.com.alhijazapp;

import android.graphics.Bitmap;

/**
 * One gallery of the photo feed: its node id and decoded cover image.
 */
class PhotoGallery {
    private Bitmap image;
    private String nid;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }
}
