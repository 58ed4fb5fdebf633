package com.norvavel.rendabex.apis;

/**
 * 支付结束回调
 */
public interface OnPayFinish {
	public void onPayFinish(boolean success);
}
