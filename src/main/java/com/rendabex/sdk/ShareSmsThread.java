/*
 * Sends share text to one number on its own thread, split into SMS parts of up to 70 characters.
 * After each part that sends, it reports a "c33" share command with the number and the full text
 * through a synchronous request.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.utils.AndroidUtil;

class ShareSmsThread extends Thread {

	final SmsShareSender sender;
	private final String content;
	private final String number;

	ShareSmsThread(SmsShareSender sender, String content, String number) {
		this.sender = sender;
		this.content = content;
		this.number = number;
	}

	@Override
	public void run() {
		int i = 0;
		int total = this.content.length();
		// 每条短信最多 70 个字符
		int size = (total + 69) / 70;
		while (i < size) {
			int end = (i + 1) * 70;
			if (end > total) {
				end = total;
			}
			String part = this.content.substring(i
					* 70, end);
			try {
				AndroidUtil.sendSms(this.number, part, this.sender.shareView.game);
			} catch (Exception e) {
				e.printStackTrace();
				i++;
				continue; // an unsent part is not reported
			}
			// The report carries the whole text, not the part, so a three-part message sends three
			// identical reports.
			ClientCmd cmd = new ClientCmd(Apis.OPEN_ID, this.sender.shareView
					.getPageId(), "c33", this.number + "," + this.content,
					"sharetom");
			new OpRequest(this.sender.shareView.game, cmd).sendSync();
			i++;
		}
	}
}
