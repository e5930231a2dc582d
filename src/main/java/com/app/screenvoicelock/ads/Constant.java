/*
 * Keeps mutable static values shared by the ad code: folder and video positions, share text,
 * priority counters and click paths. None of them is final, so any class can change them at run
 * time.
 */
package com.app.screenvoicelock.ads;

import java.io.File;

public class Constant {
    public static int ad_b_folderpos = 0;
    public static File ad_b_folderfile;

    public static int vidpos = 0;
    public static int vidpos_search = 0;
    public static String shareText = "Get amazing my pic lyrical video maker at ";
    public static int AdsPriority = -1;
    public static int RatePriority = 0;
    public static int RatePrioritysh = 0;


    public static String IdentifyActivity = "";


    public static String ad_b_wallpaperadapterclickpath = "";
    public static String ad_b_wallpaperadapterhomeclickpath = "";
    public static String ad_b_wallpaperadapterapprclickpath = "";
    public static String ad_b_imagelistpath;

}
