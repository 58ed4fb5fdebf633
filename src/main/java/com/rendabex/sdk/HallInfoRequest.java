/*
 * Builds the gethallinfov05 request for the current user and copies the reply's values into public
 * fields that the hall page reads. toString() renders the request body, and analyzeRetValueTree()
 * fills the fields from the retValue map. retValue must already hold the parsed reply when that
 * runs. Missing plain values fall back to 0 or null, while the four counts fall back to -1.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

/**
 * Request for gethallinfov05: the hall status shown on the main page. The counts gc, bc, pc and
 * rc stay -1 when absent; token is the session token.
 */
public class HallInfoRequest extends BaseXmlReader {
    public String statusText;
    public String countText;
    public String token;
    public String tip;
    public String updateUrl;
    public String detail;
    public int status;
    public int count;
    public int rank;
    public int score;
    public boolean hasUpdate;
    public int gameCount = -1;
    public int battleCount = -1;
    public int playerCount = -1;
    public int roundCount = -1;
    /**
     * Read from the user service once, when the object is built, so the request carries whatever
     * uid was current at that moment.
     */
    private String userId = Apis.getInstance().getUserService().getUid();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>gethallinfov05</a>");
        sb.append("<cmd>gethallinfov05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        // statusText and countText keep the raw reply text. The int status and count just below
        // are parsed from these same strings, so both forms of each value come from one entry.
        this.statusText = ValueParser.toStringOr(this.retValue.get("status"), null);
        this.countText = ValueParser.toStringOr(this.retValue.get("count"), null);
        this.status = ValueParser.toIntOr(this.statusText, 0);
        this.count = ValueParser.toIntOr(this.countText, 0);
        this.rank = ValueParser.toIntOr(this.retValue.get("rank"), 0);
        this.score = ValueParser.toIntOr(this.retValue.get("score"), 0);
        this.token = ValueParser.toStringOr(this.retValue.get("token"), null);
        this.tip = ValueParser.toStringOr(this.retValue.get("tip"), null);
        // The update address is read from the reply's "label" key.
        this.updateUrl = ValueParser.toStringOr(this.retValue.get("label"), null);
        this.detail = ValueParser.toStringOr(this.retValue.get("detail"), null);
        // Only the exact string "1" sets hasUpdate. Any other value, or a missing "upd" key,
        // leaves it false.
        this.hasUpdate = "1".equals(this.retValue.get("upd"));
        // A -1 left here is what marks a count as absent. A reply that really sends -1 cannot be
        // told apart from a missing one.
        this.gameCount = ValueParser.toIntOr(this.retValue.get("gc"), -1);
        this.battleCount = ValueParser.toIntOr(this.retValue.get("bc"), -1);
        this.playerCount = ValueParser.toIntOr(this.retValue.get("pc"), -1);
        this.roundCount = ValueParser.toIntOr(this.retValue.get("rc"), -1);
    }
}
