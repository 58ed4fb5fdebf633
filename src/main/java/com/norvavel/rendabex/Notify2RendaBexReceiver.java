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
		String load_view_id;
		String msginfo;
		if (packagename != null && packagename.equals(context.getPackageName())
				&& intent.getIntExtra("msgtype", -1) != -1) {
			if (packagename != null && packagename.length() > 0) {
				msginfo = intent.getStringExtra("msginfo");
				load_view_id = intent.getStringExtra("load_view_id");
				context.getSharedPreferences("rendabex", 0).edit()
						.putString("load_view_param", "").commit();
				context.getSharedPreferences("rendabex", 0).edit()
						.putString("load_view_id", load_view_id).commit();
				context.getSharedPreferences("rendabex", 0).edit()
						.putString("msginfo", msginfo).commit();
				context.getSharedPreferences("rendabex", 0).edit()
						.putInt("openType", 1).commit();
				context.getSharedPreferences("rendabex", 0).edit()
						.putString(GetWelcome.GETWELCOME_FROM, "#B").commit();
				PackageManager packageManager = context.getPackageManager();
				Intent intent2;
				try {
					intent2 = packageManager
							.getLaunchIntentForPackage(packagename);
					Intent myIntent = new Intent(intent2);
					myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(myIntent);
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
