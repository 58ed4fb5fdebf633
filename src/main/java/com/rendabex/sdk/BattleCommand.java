/*
 * Base for battle commands. The parent reader fills retValue from the reply, and this class then
 * turns the "battles" section into BattleInfo objects. Subclasses such as the list and record
 * requests add their own request XML and extra sections.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.model.BattleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the battle commands. The reply's "battles" section holds one "b" element per battle;
 * battles stays null without that section.
 */
public abstract class BattleCommand extends OwedSmsReader {
    public List<BattleInfo> battles;

    @Override
    protected void analyzeRetValueTree() {
        // Runs first so that the parent's fields and retValue are filled before the battles are
        // read.
        super.analyzeRetValueTree();
        if (this.retValue.containsKey("battles")) {
            this.battles = readBattles(this.retValue.get("battles"));
        }
    }

    /**
     * Returns an empty list, never null, when the container has no "b" items. Every missing field
     * falls back to the default shown on its line.
     */
    protected static List<BattleInfo> readBattles(Object container) {
        List<BattleInfo> list = new ArrayList<BattleInfo>();
        for (HashMap<String, Object> item : items(container, "b")) {
            BattleInfo info = new BattleInfo();
            info.bid = ValueParser.toStringOr(item.get("bid"), "");
            info.battleState = ValueParser.toStringOr(item.get("state"), BattleInfo.BATTLESTATE_UNKNOWN);
            // The fallback is the nickname a fresh BattleInfo already holds.
            info.nickname = ValueParser.toStringOr(item.get("nick"), info.nickname);
            info.battleTitle = ValueParser.toStringOr(item.get("title"), "");
            info.description = ValueParser.toStringOr(item.get("desc"), "");
            info.maxPlayers = ValueParser.toIntOr(item.get("max"), 0);
            info.playerCount = ValueParser.toIntOr(item.get("pc"), 0);
            info.bet = ValueParser.toIntOr(item.get("bet"), 0);
            info.ticketCount = ValueParser.toIntOr(item.get("tc"), 0);
            info.joinedCount = ValueParser.toIntOr(item.get("jc"), 0);
            info.battleType = ValueParser.toIntOr(item.get("type"), BattleInfo.BATTLETYPE_INVITE);
            info.createdTime = ValueParser.toStringOr(item.get("ct"), "");
            info.startTime = ValueParser.toStringOr(item.get("stt"), "");
            info.endTime = ValueParser.toStringOr(item.get("et"), "");
            // True only for the exact string "1". Any other value, or a missing value, gives
            // false.
            info.mine = "1".equals(item.get("mine"));
            info.opponentName = ValueParser.toStringOr(item.get("opp"), "");
            info.score = ValueParser.toIntOr(item.get("score"), 0);
            // Each battle may hold a "players" section of "p" items. Each item is added in order.
            for (HashMap<String, Object> player : items(item.get("players"), "p")) {
                info.addPlayer(ValueParser.toStringOr(player.get("name"), ""),
                        "1".equals(player.get("ready")),
                        ValueParser.toIntOr(player.get("seat"), 0),
                        ValueParser.toStringOr(player.get("avatar"), ""));
            }
            list.add(info);
        }
        return list;
    }
}
