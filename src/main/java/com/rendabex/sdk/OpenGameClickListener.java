package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Positive-button handler that opens the hall on its SMS share page (open type 3).
 */
class OpenGameClickListener implements DialogInterface.OnClickListener {
    final OpenGamePrompt owner;
    private final Activity activity;

    OpenGameClickListener(OpenGamePrompt owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, RendaBex.class);
        // commit() writes synchronously, so openType 3 is stored in the private "rendabex"
        // preferences before the activity is started.
        SharedPreferences sp = GameHallServiceImpl.getContextFor(owner.owner.service).getSharedPreferences("rendabex", Context.MODE_PRIVATE);
        sp.edit().putInt(RendaBex.OPEN_TYPE, RendaBex.OPEN_TYPE_SHARE).commit();
        activity.startActivity(intent);
    }
}
