package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

class ActivationSuccessTask implements ConfirmCallback {
        final ChargeServiceImpl owner;
		private final Activity activity;
		private final DoneCallback callback;

        ActivationSuccessTask(ChargeServiceImpl owner, Activity activity, DoneCallback callback) {
        	
            this.owner = owner;
			this.activity = activity;
			this.callback = callback;
        }

        @Override
        public void onConfirmed() {
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("成功").setMessage("发送激活短信成功！")
                    .create();
            dialog.setButton("确定", new ActivationDialogListener(this, callback));
            dialog.show();
        }
    }
