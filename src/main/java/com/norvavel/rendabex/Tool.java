/*
 * Keeps static helpers shared across the app: a context used to look up the package name, and
 * storage paths under a RendaBex folder on external storage. If setContext has not run before
 * getAppPackageName, the context is taken from Apis on first use and kept from then on.
 */
package com.norvavel.rendabex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.norvavel.rendabex.apis.Apis;

public class Tool {
    public static final String MTIME = "0";

    public static final int KB = 1024;
    /**
     * 1024 × 1024 = 1,048,576 bytes.
     */
    private static final int MB = KB * KB;

    private static final int FREE_SPACE_NEEDED_TO_CACHE = 10;

    private static final int QUALITY = 100;
    private static final int PRO_QUALITY = 2;

    private static Drawable iconGame;
    private static Drawable iconMan;
    private static Drawable iconWoman;
    private static Drawable bgDrawable;
    private static Drawable line;
    private static Drawable listviewPressed;
    private static ColorStateList textColors;

    public static final String RES_ID = "id";
    public static final String RES_STYLE = "style";
    public static final String RES_LAYOUT = "layout";
    public static final String RES_DRAWABLE = "drawable";

    private static Context context;
    private static String rClassName;

    /**
     * The paths are built once, when the class loads, from the external storage root, giving e.g.
     * <root>/RendaBex/header and <root>/RendaBex/download.
     */
    public static String fileDir = Environment.getExternalStorageDirectory() + "/RendaBex";
    public static String HEADER_DIR = fileDir + "/header";
    public static String DOWNLOAD_DIR = fileDir + "/download";

    public static boolean myObserver = false;

    private static final String ROOT_DIR = HEADER_DIR;

    public static void setContext(Context context) {
        Tool.context = context;
    }

    /**
     * Returns the package name from the package manager's info for this context's own package, or
     * null if that lookup throws NameNotFoundException. If Apis also yields no context, the call
     * throws a NullPointerException instead.
     */
    public static String getAppPackageName() {
      String pName = null;
      try {
          if (context == null) {
              context = Apis.getInstance().getContext();
          }
        pName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

      return pName;
    }


}
