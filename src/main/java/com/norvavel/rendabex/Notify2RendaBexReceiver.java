package com.norvavel.rendabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rendabex.sdk.OpRequest;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.model.ClientPushCmd;

public class Notify2RendaBexReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String packagename = intent.getStringExtra("packagename");
		String loadViewId;
		String msginfo;
		if (packagename != null && packagename.equals(context.getPackageName())
				&& intent.getIntExtra("msgtype", -1) != -1) {
			if (packagename != null && packagename.length() > 0) {
				msginfo = intent.getStringExtra("msginfo");
				loadViewId = intent.getStringExtra("load_view_id");
				context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
						.putString("load_view_param", "").commit();
				context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
						.putString("load_view_id", loadViewId).commit();
				context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
						.putString("msginfo", msginfo).commit();
				context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
						.putInt("openType", 1).commit();
				context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
						.putString(GetWelcome.GETWELCOME_FROM, "#B").commit();
				PackageManager packageManager = context.getPackageManager();
				Intent launchIntent;
				try {
					launchIntent = packageManager
							.getLaunchIntentForPackage(packagename);
					Intent startIntent = new Intent(launchIntent);
					startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(startIntent);
				} catch (Exception e) {
				}

				int msgid = intent.getIntExtra("msgid", 0);
				int msgtype = intent.getIntExtra("msgtype", 0);
				ClientPushCmd clientPushCmd = new ClientPushCmd(msgtype + "",
						msgid + "");
				(new OpRequest(context, clientPushCmd)).startSendThread();

			}
		}
	}

}
