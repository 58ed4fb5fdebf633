/*
 * Contract for a billing provider. charge starts a payment for one of the TYPE_ task kinds and
 * reports back through a DoneCallback. getAmount maps a billing key to an amount, and
 * setChannelCode and setOrderId record the channel and order that the current charge belongs to.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.DoneCallback;
import com.norvavel.rendabex.model.User;

public interface ChargeService{

	//任务类型
	public static final int TYPE_SINGLE_ACTIVATE = 0;// 单机激活
	public static final int TYPE_SINGLE_SUBMIT = 1;// 单机提交
	public static final int TYPE_CHALLENGE_CREATE = 2;// 创建对战
	public static final int TYPE_CHALLENGE_ACCEPT = 3;// 应答接受对方对战
	public static final int TYPE_CHALLENGE_CREATE_ONLOSE = 4;// 对战输后创建一次对战
	public static final int TYPE_CHECK_OTHER = 5;// 其他
	
	
	/**
	 * 充值
	 * @param type 任务类型
	 * @param doneCallback  回调
	 */
	public abstract void charge(Activity activity,int type,User user,DoneCallback doneCallback);
	/**
	 * @param keyCode 获取计费点
	 */
	public abstract int getAmount(int keyCode);
	/**
	 * 
	 * @return 返回计费渠道的编号
	 */
	public abstract String getChannelId();
	//设置当前计费点属于哪个的渠道
	public abstract void setChannelCode(String channelCode);
	//设置当前计费对应的订单id
	public abstract void setOrderId(String orderId);
}
