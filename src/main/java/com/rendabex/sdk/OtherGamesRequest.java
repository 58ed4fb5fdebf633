/*
 * Asks the server for the other games of a type at a position and turns each returned "g" entry
 * into an OtherGameValue. toString() renders the request XML. analyzeRetValueTree() rebuilds games
 * from the reply, so callers should read games only after the reply has been analysed.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;
import com.norvavel.rendabex.model.OtherGameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Request for getothergamesv05, the other games of a type shown at a position (the hall asks
 * type 0 at position 1); the reply's "games" section holds one "g" element per game.
 */
public class OtherGamesRequest extends BaseXmlReader {
    /**
     * Starts as an empty list, so reading it before any reply gives no games rather than null.
     */
    public List<OtherGameValue> games = new ArrayList<OtherGameValue>();
    private int type;
    private int position;
    private String userId = Apis.getInstance().getUserService().getUid();

    public OtherGamesRequest(int type, int position) {
        this.type = type;
        this.position = position;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getothergamesv05</a>");
        sb.append("<cmd>getothergamesv05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("<type>").append(this.type).append("</type>");
        sb.append("<position>").append(this.position).append("</position>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        // A fresh list is created on each analysis, so games from an earlier reply are dropped
        // rather than appended to.
        this.games = new ArrayList<OtherGameValue>();
        for (HashMap<String, Object> item : items(this.retValue.get("games"), "g")) {
            OtherGameValue game = new OtherGameValue();
            // Missing fields fall back to 0 or "", so every entry is added even when the server
            // leaves values out.
            game.id = ValueParser.toIntOr(item.get("id"), 0);
            game.name = ValueParser.toStringOr(item.get("name"), "");
            game.downUrl = ValueParser.toStringOr(item.get("url"), "");
            // len is read as a double and cast to long, which drops any fraction. For example,
            // 1536.7 becomes 1536.
            game.length = (long) ValueParser.toDoubleOr(item.get("len"), 0);
            this.games.add(game);
        }
    }
}
