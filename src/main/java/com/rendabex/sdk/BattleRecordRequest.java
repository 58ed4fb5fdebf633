/*
 * Builds the getbattlerecordv05 request XML. The parent parses the battles in the reply.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * Request for getbattlerecordv05: the player's battle record, one BattleInfo per battle.
 */
public class BattleRecordRequest extends BattleCommand {
    /**
     * Taken once, when the request is built.
     */
    private String userId = Apis.getInstance().getUserService().getUid();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getbattlerecordv05</a>");
        sb.append("<cmd>getbattlerecordv05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("</xml>");
        return sb.toString();
    }
}
