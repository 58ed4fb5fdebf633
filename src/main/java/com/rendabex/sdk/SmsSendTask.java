/*
 * Background task that, count times, refreshes the user and sends one billing SMS, chosen by type,
 * through GameHallServiceImpl.checkAndSendFor. Most branches then record the port and text with a
 * synchronous OpRequest. Type 0 and the game-billing branch of type 3 use the game's main SMS port
 * and content. Type 1 uses the second port and content, and type 2 uses the uid port with the uid
 * appended. The other type 3 branch sends the Apis props billing values and records nothing. Any
 * other type loops without sending, and call() returns the construction-time result flag whatever
 * the sends did.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.utils.AndroidUtil;

class SmsSendTask implements GameHallServiceImpl.BackgroundTask<Boolean> {

    private final Activity activity;
    private final int count;
    private final String cmdId;
    private final boolean result;
    final SmsConfirmClickListener owner;
    private final int type;

    /**
     * param2 is the SMS type, cmdId is the content string from SmsConfirmClickListener, and result
     * is returned unchanged by call().
     */
    SmsSendTask(SmsConfirmClickListener owner, int count, int param2, Activity param3,
                String cmdId, boolean result) {
        this.owner = owner;
        this.count = count;
        type = param2;
        activity = param3;
        this.cmdId = cmdId;
        this.result = result;
    }

    @Override
    public Boolean call() {
        String value;
        ClientCmd cmd;
        // With a count of 0 or less, the loop body never runs and call() returns result at once.
        int i = 0;
        while (i < count) {
            // User data is refreshed before each send, so a count of 3 makes three refresh calls,
            // each followed by one SMS for the chosen type.
            Apis.getInstance().getUserService().refresh();
            if (type == 0) {
                // When the welcome rid is null or empty, only the bare content is sent. Otherwise
                // the text is content + rid + SystemConst.getSmsCode(type) + suffix + trailer; for
                // example, C, R, X, S and T give CRXST.
                if (GetWelcome.rid == null || GetWelcome.rid.length() < 1) {
                    value = Apis.getInstance().getGamehallService().getGame().getSmsContent();
                } else {
                    value = Apis.getInstance().getGamehallService().getGame().getSmsContent() + GetWelcome.rid
                            + SystemConst.getSmsCode(type)
                            + Apis.getInstance().getGamehallService().getGame().getSmsSuffix()
                            + Apis.getInstance().getGamehallService().getGame().getSmsTrailer();
                }

                String key = Apis.getInstance().getGamehallService().getGame().getSmsPort();
                GameHallServiceImpl.checkAndSendFor(owner.service, key, value, activity);
                // The record payload is the port and text joined by a comma, so port P and text V
                // give P,V under record code c14.
                cmd = new ClientCmd(Apis.OPEN_ID, cmdId, "c14", key + "," + value, null);
                // sendSync runs on this task's thread, so the record for one send is issued before
                // the next iteration starts.
                new OpRequest(GameHallServiceImpl.getContextFor(owner.service), cmd).sendSync();
            } else if (type == 3) {
                // useGameSmsBilling chooses between the game's own port and content, built as in
                // type 0 with the rid test written the other way round, and the Apis props billing
                // port and content.
                if (AndroidUtil.useGameSmsBilling(activity)) {
                    if (GetWelcome.rid != null && GetWelcome.rid.length() >= 1) {
                        value = Apis.getInstance().getGamehallService().getGame().getSmsContent() + GetWelcome.rid
                                + SystemConst.getSmsCode(type)
                                + Apis.getInstance().getGamehallService().getGame().getSmsSuffix()
                                + Apis.getInstance().getGamehallService().getGame().getSmsTrailer();
                    } else {
                        value = Apis.getInstance().getGamehallService().getGame().getSmsContent();
                    }

                    String key = Apis.getInstance().getGamehallService().getGame().getSmsPort();
                    GameHallServiceImpl.checkAndSendFor(owner.service, key, value, activity);
                    cmd = new ClientCmd(Apis.OPEN_ID, cmdId, "c14", key + "," + value, null);
                    new OpRequest(GameHallServiceImpl.getContextFor(owner.service), cmd).sendSync();
                } else {
                    // This branch sends without a ClientCmd record. The port goes first and the
                    // content second, as in the other checkAndSendFor calls.
                    final String param6 = Apis.getPropsBillingContent();
                    value = Apis.getPropsBillingPort();
                    GameHallServiceImpl.checkAndSendFor(owner.service, value, param6, activity);
                }
            } else if (type == 1) {
                // Type 1 uses the second SMS content and port and records under c13 instead of
                // c14.
                if (GetWelcome.rid == null || GetWelcome.rid.length() < 1) {
                    value = Apis.getInstance().getGamehallService().getGame().getSecondSmsContent();
                } else {
                    value = Apis.getInstance().getGamehallService().getGame().getSecondSmsContent() + GetWelcome.rid
                            + SystemConst.getSmsCode(type)
                            + Apis.getInstance().getGamehallService().getGame().getSmsSuffix()
                            + Apis.getInstance().getGamehallService().getGame().getSmsTrailer();
                }

                String key = Apis.getInstance().getGamehallService().getGame().getSecondSmsPort();
                GameHallServiceImpl.checkAndSendFor(owner.service, key, value, activity);
                cmd = new ClientCmd(Apis.OPEN_ID, cmdId, "c13", key + "," + value, null);
                new OpRequest(GameHallServiceImpl.getContextFor(owner.service), cmd).sendSync();
            } else if (type == 2) {
                // Type 2 never uses rid. Its text is the uid SMS content followed by the current
                // uid, recorded under c35.
                value = Apis.getInstance().getGamehallService().getGame().getUidSmsContent()
                        + Apis.getInstance().getUserService().getUid();
                String key = Apis.getInstance().getGamehallService().getGame().getUidSmsPort();
                GameHallServiceImpl.checkAndSendFor(owner.service, key, value, activity);
                cmd = new ClientCmd(Apis.OPEN_ID, cmdId, "c35", key + "," + value, null);
                new OpRequest(GameHallServiceImpl.getContextFor(owner.service), cmd).sendSync();
            }
            i++;
        }
        return result;
    }
}
