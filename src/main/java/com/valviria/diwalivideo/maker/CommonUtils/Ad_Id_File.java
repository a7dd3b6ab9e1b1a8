/*
 * Holds app-wide ad settings as mutable static fields: an on/off flag and placement ID strings for
 * banner, interstitial and native ads.
 */
package com.valviria.diwalivideo.maker.CommonUtils;

public class Ad_Id_File {


    public static boolean isActive_adMob = true;

    public static String BANNER_FB_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String INTERSTITIAL_FB_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_NATIVE_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";

}
