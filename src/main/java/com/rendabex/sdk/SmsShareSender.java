/*
 * On click, splits the typed numbers on commas and starts one ShareSmsThread per non-blank number.
 * It then shows a dialog with the number of sends, or a toast when no number was entered.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.norvavel.rendabex.ui.SMSShareView;

/**
 * Send button of SMSShareView: the share text goes by SMS to each comma-separated number.
 */
public class SmsShareSender implements View.OnClickListener {
	final SMSShareView shareView;
	private final EditText phoneInput;
	private final String content;

	public SmsShareSender(SMSShareView shareView, EditText phoneInput, String content) {
		this.shareView = shareView;
		this.phoneInput = phoneInput;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		int count = 0;
		// Each piece is trimmed and blank pieces are skipped. For example, "a, ,b" yields two
		// sends, to "a" and "b".
		for (String number : phoneInput.getText().toString().split(",")) {
			if (number.trim().length() > 0) {
				// Each number gets its own thread, and the dialog below does not wait for any of
				// them.
				new ShareSmsThread(this, content, number.trim()).start();
				count++;
			}
		}
		if (count == 0) {
			shareView.showToast("请输入好友手机号");
			return;
		}
		new AlertDialog.Builder(shareView.game)
				.setTitle("短信分享")
				.setMessage("已向" + count + "位好友发送分享短信, 谢谢分享!")
				.setPositiveButton("继续", new SmsShareDialogListener(shareView))
				.create().show();
	}
}
