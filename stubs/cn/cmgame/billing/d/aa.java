package cn.cmgame.billing.d;

import android.content.Context;

import java.io.InputStream;

/**
 * Plain stand-in for a class of the carrier billing library, which cannot be had here. It holds
 * only the members that the WebView helpers in com.rendabex.sdk use, and does nothing with what
 * they hand it.
 */
public class aa {

    public static Context context;

    public static void a(aa owner, InputStream content, int id) {
    }

    public static void a(aa owner, String url, String userAgent, String contentDisposition, String mimeType,
                         long length, int id) {
    }
}
