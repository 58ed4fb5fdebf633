package com.rendabex.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.model.ClientCmd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SmsResultReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Apis.cursms++;
		Log.d("Apis", "onReceive" + Apis.cursms);
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Apis.issuccess = true;
			int payDaoJuCount =context.getSharedPreferences(GameHallServiceImpl.PAY_daoju_SMS_COUNT,0).getInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT,0);
			context.getSharedPreferences(GameHallServiceImpl.PAY_daoju_SMS_COUNT,0).edit().putInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT, payDaoJuCount+1).commit();
			if (Apis.issuccess)
			{
				ClientCmd clientCmd = new ClientCmd(Apis.OPEN_ID,GameHallServiceImpl.ipageId,"c14" , GameHallServiceImpl.addressandmessage,null);
				(new OpRequest(context, clientCmd)).startSendThread();
				SimpleDateFormat sDateFormat=new    SimpleDateFormat("MMdd");   
				String date=sDateFormat.format(new java.util.Date());  
				int datesms = Integer.valueOf(date);
				context.getSharedPreferences(GameHallServiceImpl.PAY_daoju_Date, 0).edit().putInt(GameHallServiceImpl.PAY_daoju_Date, datesms).commit();
			}
			break;
		}

		if ((Apis.cursms >= Apis.smscount && Apis.smscount != 0)) {
			if (GameHallServiceImpl.dialog != null) {
				GameHallServiceImpl.dialog.dismiss();
				GameHallServiceImpl.dialog = null;
			}
			
			if (Apis.issuccess) {
				if (Apis.onPayFinish != null) {
					Apis.onPayFinish.onPayFinish(true);
				}

			} else
			{
				if (Apis.onPayFinish != null) {
					Apis.onPayFinish.onPayFinish(false);
				}

				Apis.handlerapi.post(new ToastRunnable(this));
			}
			Apis.onPayFinish = null;
			Apis.smscount = 0;
			Apis.cursms = 0;
			Apis.issuccess = false;
			Apis.smsdialogtype = 0;
			
			try
			{
				context.unregisterReceiver(Apis.sendMessage1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
