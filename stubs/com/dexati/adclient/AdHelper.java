package com.dexati.adclient;

import android.app.Application;

/**
 * Plain stand-in for the ad service, which can't be had here: no ad is ever loaded or shown.
 */
public class AdHelper {
    public static boolean isAdLoaded(Application application) {
        return false;
    }

    public static void showAd() {
    }
}
