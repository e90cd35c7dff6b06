/*
 * Holds one process-wide album list in a static field. The setter replaces the list, and the
 * getter returns that same reference, which is null until something sets it.
 */
package com.telrario.com.alhijazapp;

import java.util.ArrayList;

class CurrentAlbum {

    private static ArrayList<Album> album;

    public static void setCurrentAlbum(ArrayList<Album> album) {
        CurrentAlbum.album = album;
    }

    public static ArrayList<Album> getCurrentAlbum(){
        return album;
    }

}
