/*
 * Turns the billing library's answer into either a report plus a confirmation, or a dismissal.
 * Either callback may be null, in which case it is skipped.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.model.ClientCmd;

import cn.cmgame.billing.PayBill;

/**
 * Answer of the carrier billing library: a paid purchase is reported under the service's channel
 * code and confirmed; an unpaid one is dismissed.
 */
public class CmccPayCallback implements PayBill.Callback {

    private final DismissCallback failureCallback;
    private final ConfirmCallback successCallback;
    private final String payCode;
    private final int count;
    final GameHallServiceImpl service;

    public CmccPayCallback(GameHallServiceImpl param, DismissCallback failureCallback,
                           ConfirmCallback successCallback, String payCode, int count) {
        service = param;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
        this.payCode = payCode;
        this.count = count;
    }

    @Override
    public void onPayResult(boolean paid) {
        if (paid) {
            // The extra field is payCode and count joined by a comma. Example: "001" and 3 give
            // "001,3".
            ClientCmd cmd = new ClientCmd(Apis.OPEN_ID, GameHallServiceImpl.ipageId,
                    GameHallServiceImpl.getChannelCodeFor(service), payCode + "," + count, null);
            // The report goes out on its own thread and is not awaited before the success callback
            // runs.
            new OpRequest(GameHallServiceImpl.getContextFor(service), cmd).startSendThread();
            if (successCallback != null) {
                successCallback.onConfirmed();
            }
        } else if (failureCallback != null) {
            failureCallback.onDismissed();
        }
    }
}
