/*
 * Requests standardprizeinfov05 for the current user and reads the reply: the url, the prize
 * count, the comma-separated hot items and, from the standpz map, the prize time and a list of
 * Prize entries. analyzeRetValueTree handles the top-level keys, then calls parseStandPrizes,
 * which builds one Prize from each entry whose key starts with li.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandardPrizeReader extends BaseXmlReader {
    public List<Prize> prizes;
    public int prizeCount;
    public String[] hotItems;
    public String url;
    public String prizeTime;
    private String userId = Apis.getInstance().getUserService().getUid();

    /**
     * Inner class, so each Prize is created through a reader instance; its toString gives a
     * two-line text with the name and the quantity.
     */
    public class Prize {
        public int count;
        public String prizeId;
        public String name;

        @Override
        public String toString() {
            return "奖      品  : " + this.name + "\n数      量  : " + this.count;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<cmd>standardprizeinfov05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        int i = 0;
        if (this.retValue.containsKey("url")) {
            this.url = this.retValue.get("url").toString();
        }
        if (this.retValue.containsKey("pzc")) {
            this.prizeCount = ValueParser.toIntOr(this.retValue.get("pzc").toString(), 0);
        }
        if (this.retValue.containsKey("hotitem")) {
            // For "a,b,c", hotItems becomes a three-element array; a blank value leaves hotItems
            // as it was.
            String value = this.retValue.get("hotitem").toString();
            if (value != null && value.trim().length() > 0) {
                String[] split = value.split(",");
                this.hotItems = new String[split.length];
                while (i < split.length) {
                    this.hotItems[i] = split[i];
                    i++;
                }
            }
        }
        parseStandPrizes("standpz");
    }

    private void parseStandPrizes(String key) {
        // Requires standpz to map to a HashMap that holds an aic count.
        HashMap prizeMap = (HashMap) this.retValue.get(key);
        if (prizeMap.containsKey("pztime")) {
            this.prizeTime = prizeMap.get("pztime").toString();
        }
        // The list is rebuilt only when aic is positive; otherwise prizes keeps its previous
        // value, which may be null. Prizes are added in the map's iteration order, not in key
        // order.
        if (ValueParser.toIntOr(prizeMap.get("aic").toString(), 0) > 0) {
            this.prizes = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) prizeMap.entrySet()) {
                if (((String) entry.getKey()).startsWith("li")) {
                    HashMap item = (HashMap) entry.getValue();
                    Prize prize = new Prize();
                    prize.prizeId = ((String) item.get("pzid")).toString();
                    prize.name = (String) item.get("pzname");
                    prize.count = ValueParser.toIntOr(item.get("pznum"), 0);
                    this.prizes.add(prize);
                }
            }
        }
    }

}
