/*
 * Builds the getbattlelistv05 request XML and, besides the parent's battles, reads an optional
 * "invites" section of "u" items into sorted User objects.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Request for getbattlelistv05. Type 1 lists the battles sent to the player (battles), type 0
 * the players that can be challenged (invites, friends first); from is the entry code.
 */
public class BattleListRequest extends BattleCommand {
    public List<User> invites;
    private int type;
    private String from;
    /**
     * Read when the request is built, so a user id must already be known at that point.
     */
    private String userId = Apis.getInstance().getUserService().getUid();

    public BattleListRequest(int type, String from) {
        this.type = type;
        this.from = from;
    }

    @Override
    public String toString() {
        // Values are appended as they are. Example: type 0 and from "p03" give
        // <t>0</t><from>p03</from>, while a null from appends the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getbattlelistv05</a>");
        sb.append("<cmd>getbattlelistv05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("<t>").append(this.type).append("</t>");
        sb.append("<from>").append(this.from).append("</from>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        super.analyzeRetValueTree();
        // invites stays null when the reply has no invites section.
        if (this.retValue.containsKey("invites")) {
            this.invites = new ArrayList<User>();
            for (HashMap<String, Object> item : items(this.retValue.get("invites"), "u")) {
                User user = new User();
                user.uid = ValueParser.toStringOr(item.get("uid"), "");
                user.nickname = ValueParser.toStringOr(item.get("name"), "");
                user.sexCode = ValueParser.toStringOr(item.get("gender"), "");
                user.medals = ValueParser.toIntOr(item.get("level"), 0);
                user.setFriend(ValueParser.toStringOr(item.get("friend"), ""));
                this.invites.add(user);
            }
            // Sorted by User's own natural order.
            Collections.sort(this.invites);
        }
    }
}
