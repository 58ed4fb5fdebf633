/*
 * Runnable that shows a short "loading..." toast using the static context field of
 * cn.cmgame.billing.d.aa, and swallows any exception thrown meanwhile.
 */
package com.rendabex.sdk;

import android.widget.Toast;

public class LoadingToast implements Runnable {
    final cn.cmgame.billing.d.aa owner;

    public LoadingToast(cn.cmgame.billing.d.aa owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Toast.makeText(cn.cmgame.billing.d.aa.context, "加载中...", 0).show();
        } catch (Exception e) {
        }
    }

}
