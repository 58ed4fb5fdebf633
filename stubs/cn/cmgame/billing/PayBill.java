package cn.cmgame.billing;

import android.app.Activity;

/**
 * Plain stand-in for the pay entry of the carrier billing library, which cannot be had here. It
 * sends nothing and answers every purchase unpaid. Only a test may call setPaid.
 */
public class PayBill {

    public interface Callback {
        void onPayResult(boolean paid);
    }

    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, String payCode, Callback callback) {
        callback.onPayResult(paid);
    }
}
