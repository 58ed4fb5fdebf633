package com.norvavel.rendabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.rendabex.sdk.FinishOnClickListener;

/**
 * 下载通知的入口（extras: showDialog, msgtype=11, msgid=通知 id）：提示正在下载，确定后关闭。
 */
public class EntryTwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!getIntent().getBooleanExtra("showDialog", false)) {
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle("下载提示").setMessage("正在下载，请稍候...")
				.setCancelable(false).setPositiveButton("确定", new FinishOnClickListener(this))
				.show();
	}
}
