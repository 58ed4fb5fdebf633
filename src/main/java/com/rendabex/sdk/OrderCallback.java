package com.rendabex.sdk;

public interface OrderCallback {
	void onResult(String orderId, String channelId, String userId, int ekeyNum, int status, String desc, String price); 
}
