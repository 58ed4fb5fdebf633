/*
 * Builds a billtransaction XML request for a mobile number and an fgnum count, with the card type
 * fixed at 001 and the uid captured at construction. After a reply is parsed, it copies the card
 * id, exchange, money, fgnum and rate values into public fields. Fields the reply omits keep their
 * defaults: null for cardId and zero for the numbers.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class BillTransactionCmd extends OwedSmsReader {
	    private String mobile;
	    private String cardType;
	    public String cardId;
	    public int exchange;
	    private int fgnum;

	    public int fgnumCount;
	    public double money;
	    public int rateFirst;
	    public int rateSecond;
	    private String uid;

	    public BillTransactionCmd(String param, int param1) {
	        cardType = "001";
	        mobile = param;
	        fgnum = param1;
	        uid = Apis.getInstance().getUserService().getUid();
	    }

	    @Override
	    public String toString() {
	        StringBuilder sb = new StringBuilder();
	        sb.append("<xml>");
	        sb.append("<cmd>billtransaction</cmd>");
	        sb.append("<uid>");
	        sb.append(uid);
	        sb.append("</uid>");
	        sb.append("<mobile>");
	        sb.append(mobile);
	        sb.append("</mobile>");
	        sb.append("<cardtype>");
	        sb.append(cardType);
	        sb.append("</cardtype>");
	        sb.append("<fgnum>");
	        sb.append(fgnum);
	        sb.append("</fgnum>");
	        sb.append("</xml>");
	        return sb.toString();
	    }

	    @Override
	    protected void analyzeRetValueTree() {
	        // The parent's parsing step runs before this class reads retValue, so anything it does
	        // to the parsed state happens first.
	        super.analyzeRetValueTree();
	        if (retValue.containsKey("cardid")) {
	            cardId = ValueParser.toStringOr(retValue.get("cardid"), "");
	        }
	        if (retValue.containsKey("exchange")) {
	            exchange = ValueParser.toIntOr(retValue.get("exchange"), 0);
	        }
	        if (retValue.containsKey("money")) {
	            money = ValueParser.toDoubleOr(retValue.get("money"), 0d);
	        }
	        // The reply's fgnum goes into fgnumCount and leaves the fgnum that was sent in the
	        // request unchanged.
	        if (retValue.containsKey("fgnum")) {
	            fgnumCount = ValueParser.toIntOr(retValue.get("fgnum"), 0);
	        }
	        // Rate arrives as two integers joined by a colon. For example, 3:5 gives rateFirst 3
	        // and rateSecond 5. Values such as 3:5:7 or 35 split into other than two parts and
	        // leave both fields unchanged.
	        if (retValue.containsKey("rate")&&retValue.get("rate")!=null) {

	            String temp = ValueParser.toStringOr(retValue.get("rate"), "");
	            String[] list = temp.split(":");
	            if (list.length == 2) {
	                rateFirst = ValueParser.toIntOr(list[0], 0);
	                rateSecond = ValueParser.toIntOr(list[1], 0);
	            }

	        }
	    }

}
