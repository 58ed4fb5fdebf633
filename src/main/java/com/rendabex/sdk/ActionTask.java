package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.ClientUserGameAction;
import com.norvavel.rendabex.utils.NewInstallReceiver;

public class ActionTask implements Runnable {
	private final ClientUserGameAction action;
	final NewInstallReceiver receiver;
	public ActionTask(NewInstallReceiver receiver, ClientUserGameAction action) {
		this.receiver = receiver;
		this.action = action;
	}
	@Override
	public void run() {
		new OpRequest(Apis.getInstance().getContext(), action)
                .startBackgroundTask();
	}
}
