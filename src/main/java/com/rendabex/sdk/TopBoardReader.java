/*
 * Requests the topboard for the current user and a given source, then turns the reply into the
 * user's own nickname, rank label and score text plus a list of RankedPlayer sorted by rank. The
 * constructor sets the uid, source and nickname, and toString writes the request.
 * analyzeRetValueTree reads the self and top maps; for the top map it builds one User for each
 * entry whose key starts with pker, then reorders the list.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;
import com.norvavel.rendabex.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TopBoardReader extends BaseXmlReader {
    private String nickname;
    private String talkText;
    private String scoreText;
    private String source;
    private String topName;
    public ArrayList<RankedPlayer> rankedPlayers;
    private String userId;
    private String rankLabel;

    /**
     * Inner class that pairs a User with its rank; visible starts true and pinned starts false,
     * and this reader changes neither.
     */
    public class RankedPlayer {
        public User user;
        public boolean visible = true;
        public int rank;
        public boolean pinned = false;

        public RankedPlayer(User user, int rank) {
            this.user = user;
            this.rank = rank;
        }
    }

    public String getTopName() {
        return this.topName;
    }


    public String getNickname() {
        return this.nickname;
    }


    public String getTalkText() {
        return this.talkText;
    }


    public String getRankLabel() {
        return this.rankLabel;
    }


    public String getScoreText() {
        return this.scoreText;
    }


    public String getUserId() {
        return this.userId;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>topboard</a>");
        sb.append("<cmd>topboard</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("<from>").append(this.source).append("</from>");
        sb.append("</xml>");
        return sb.toString();
    }

    /**
     * nickname starts as Apis.MYSELF.nickname when MYSELF exists, and is kept when the reply's self
     * section has no nickname.
     */
    public TopBoardReader(String source) {
        this.source = source;
        this.userId = Apis.getInstance().getUserService().getUid();
        if (Apis.MYSELF != null) {
            this.nickname = Apis.MYSELF.nickname;
        }
    }

    @Override
    protected void analyzeRetValueTree() {
        if (this.retValue.containsKey("self")) {
            HashMap selfMap = (HashMap) this.retValue.get("self");
            this.nickname = ValueParser.toStringOr(selfMap.get("nickname"), this.nickname);
            this.rankLabel = "排名:" + ValueParser.toStringOr(selfMap.get("rank"), "");
            // Without scoreinfo or score, scoreText becomes "积分:..."; with scoreinfo "Pts" and
            // score 120 it becomes "Pts:120".
            this.scoreText = ValueParser.toStringOr(selfMap.get("scoreinfo"), "积分") + ":" + ValueParser.toStringOr(selfMap.get("score"), "...");
        }
        if (this.retValue.containsKey("top")) {
            HashMap topMap = (HashMap) this.retValue.get("top");
            this.rankedPlayers = new ArrayList();
            // utalk is read from the top-level reply, not from the top map, and only when a top
            // section exists.
            this.talkText = ValueParser.toStringOr(this.retValue.get("utalk"), "???");
            this.topName = ValueParser.toStringOr(topMap.get("topname"), "");
            for (Map.Entry entry : (Set<Map.Entry>) topMap.entrySet()) {
                if (((String) entry.getKey()).startsWith("pker")) {
                    HashMap item = (HashMap) entry.getValue();
                    User user = new User();
                    user.uid = ValueParser.toStringOr(item.get("uid"), "");
                    user.nickname = ValueParser.toStringOr(item.get("name"), "");
                    user.level = ValueParser.toStringOr(item.get("levelscore"), "");
                    user.sexCode = ValueParser.toStringOr(item.get("gender"), "");
                    // A rank text that is not a plain integer makes parseInt throw
                    // NumberFormatException out of this method.
                    int rank = Integer.parseInt(ValueParser.toStringOr(item.get("rank"), ""));
                    ValueParser.toStringOr(item.get("photo"), "");
                    this.rankedPlayers.add(new RankedPlayer(user, rank));
                }
            }
            // order the players by ascending rank
            int size = this.rankedPlayers.size();
            // Selection sort: each pass finds the lowest rank from i onward, removes it and
            // reinserts it at i. For ranks 3,1,2 the passes give 1,3,2 and then 1,2,3. The strict
            // > keeps the earliest of equal ranks, and remove(Object) takes best itself, because
            // RankedPlayer does not override equals.
            for (int i = 0; i < size; i++) {
                RankedPlayer best = this.rankedPlayers.get(i);
                for (int j = i + 1; j < size; j++) {
                    if (best.rank > this.rankedPlayers.get(j).rank) {
                        best = this.rankedPlayers.get(j);
                    }
                }
                this.rankedPlayers.remove(best);
                this.rankedPlayers.add(i, best);
            }
        }
    }

}
