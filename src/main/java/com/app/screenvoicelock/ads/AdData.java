/*
 * Holds ad and popup settings as mutable static fields shared across the process; the strings
 * start empty and the integer flags start at zero.
 */
package com.app.screenvoicelock.ads;

public class AdData {
    public static String ID = "";
    public static String appicon ="";
    public static String appid ="";
    public static String appname ="";
    public static int showpopup=0;
    public static int showrate=0;
    public static int forcetotap=0;
    public static int extraparameter=0;

    public static String popupappid ="";
    public static String popuptitle="";
    public static String popupmessage="";
    public static String popupimage="";
}
