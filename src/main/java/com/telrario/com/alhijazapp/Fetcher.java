package com.telrario.com.alhijazapp;

import java.util.ArrayList;

/**
 * Source of a list of T. Fetch returns every item currently available.
 */
interface Fetcher<T> {
    /**
     * Returns the list of available data.
     */
    public ArrayList<T> Fetch();
}
