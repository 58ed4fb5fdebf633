package com.norvavel.rendabex.model;

import android.content.Intent;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.rendabex.sdk.MessageComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息箱. 服务器在 userinfo 的 vp 中下发消息, 多条以 "|" 分隔, 每条为 "类型#内容"
 * (类型 0 中奖信息, 1 信息信息; 无 "#" 时按 1). 已有的消息(内容相同)保留其状态.
 * 有新消息时广播 BROADCAST_MSG_ACTION, 大厅据此刷新当前页的未读数.
 */
public class MessageBox {
	public List<Message> messages = new ArrayList<Message>();

	public void setMessages(String vp) {
		boolean added = false;
		for (String item : vp.split("\\|")) {
			if (item.trim().length() == 0) {
				continue;
			}
			int index = item.indexOf('#');
			Message message = index < 0 ? new Message(item, 1) : new Message(
					item.substring(index + 1), "0".equals(item.substring(0, index)) ? 0 : 1);
			if (!messages.contains(message)) {
				messages.add(message);
				added = true;
			}
		}
		Collections.sort(messages, new MessageComparator(this));
		if (added) {
			Apis.getInstance().getContext().sendBroadcast(new Intent(SystemConst.BROADCAST_MSG_ACTION));
		}
	}

	/**
	 * 新消息数: unread 为 true 表示尚未打开
	 */
	public int getUnreadCount() {
		int count = 0;
		for (Message message : messages) {
			if (message.unread && message.visible) {
				count++;
			}
		}
		return count;
	}
}
