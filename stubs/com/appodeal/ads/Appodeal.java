// Stand-in for Appodeal's ad SDK, which no registry here serves. It shows no ads:
// it keeps what the app hands it, so that a run can see how the app set the ads up.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 64;

    public static String appKey;
    public static int adTypes;
    public static boolean consent;
    public static boolean childDirected;
    public static int bannerViewId;
    public static boolean locationPermissionCheck = true;

    public static void setBannerViewId(int viewId) {
        bannerViewId = viewId;
    }

    public static void setChildDirectedTreatment(boolean value) {
        childDirected = value;
    }

    public static void disableLocationPermissionCheck() {
        locationPermissionCheck = false;
    }

    public static void initialize(Activity activity, String key, int types, boolean hasConsent) {
        appKey = key;
        adTypes = types;
        consent = hasConsent;
    }

    // no ad is ever loaded here, so none is shown
    public static boolean show(Activity activity, int types) {
        return false;
    }

    public static void onResume(Activity activity, int types) {
        show(activity, types);
    }
}
