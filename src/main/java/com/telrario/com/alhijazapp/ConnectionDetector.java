/*
 * Wraps a Context so callers can ask whether the device's active network is connected, delegating
 * to Utils.
 */
package com.telrario.com.alhijazapp;

import android.content.Context;

class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return Utils.isNetworkAvailable(context);
    }
}
