package com.telrario.com.alhijazapp;

import android.graphics.Bitmap;

/**
 * One downloaded photo of an album.
 */
class Album {
    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
