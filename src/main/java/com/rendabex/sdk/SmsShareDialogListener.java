/*
 * Dialog button listener for the SMS share view; its onClick is empty, so pressing the button only
 * closes the dialog.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.ui.SMSShareView;

public class SmsShareDialogListener implements DialogInterface.OnClickListener {

	final SMSShareView smsShareView;
	
	public SmsShareDialogListener(SMSShareView smsShareView) {
		this.smsShareView = smsShareView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}
	
}
