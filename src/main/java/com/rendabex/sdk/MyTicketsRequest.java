/*
 * Sends getmyticketsv05 for the current user. The parsed ticket lists are stored on the shared
 * Apis.MYSELF object rather than on this request. Any screen reading MYSELF sees them once
 * analyzeRetValueTree has run.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;

/**
 * Request for getmyticketsv05. The reply's "tickets" (gold-medal tickets) and "wins" (standard
 * tickets) sections, one "t" element per ticket, go to Apis.MYSELF.
 */
public class MyTicketsRequest extends BaseXmlReader {
    private String userId = Apis.getInstance().getUserService().getUid();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getmyticketsv05</a>");
        sb.append("<cmd>getmyticketsv05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        // Both lists are replaced outright on each reply. What an absent section yields is decided
        // by GetPrizeInfo.readTickets.
        Apis.MYSELF.tickets = GetPrizeInfo.readTickets(this.retValue.get("tickets"));
        Apis.MYSELF.winTickets = GetPrizeInfo.readTickets(this.retValue.get("wins"));
    }
}
