/*
 * Handles messages for an ItemAdapter: a String payload marks that title with 1 in the adapter's
 * flags, and what == 1 refreshes the list.
 */
package com.privetor.tom.pknljn.widget;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final ItemAdapter adapter;
	
	UpdateHandler(final ItemAdapter adapter) {
		this.adapter = adapter;	
	}
	
	@Override
	public void handleMessage(Message msg) {	
		
		if(msg != null) {
			if(msg.obj != null) {
				if(msg.obj instanceof String) {
					String title = (String) msg.obj;
					adapter.flags.put(title, 1);
				}
			}
		}
		if(msg.what == 1) {
			adapter.notifyDataSetChanged();
		}
	}

}
