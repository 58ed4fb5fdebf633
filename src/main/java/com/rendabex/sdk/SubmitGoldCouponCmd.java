/*
 * Builds the submitgoldcoupontransv05 XML request from a code, pzid, type and num, plus the uid
 * captured at construction. It then reads the coupon id, prize time and cstfg from the parsed
 * reply into public fields.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public class SubmitGoldCouponCmd extends BaseXmlReader {

	    private String code;
	    private int type;
	    private int num;
	    private String pzid;
	    private String uid;

	    public String couponId;
	    public String prizeTime;
	    public int cstfg;

	    public SubmitGoldCouponCmd(String code, String pzid, int type, int num) {
	        this.code = code;
	        this.pzid = pzid;
	        this.type = type;
	        this.num = num;
	        uid = Apis.getInstance().getUserService().getUid();
	    }

	    @Override
	    public String toString() {
	        StringBuilder sb = new StringBuilder();
	        sb.append("<xml>");

	        sb.append("<cmd>");
	        sb.append("submitgoldcoupontransv05");
	        sb.append("</cmd>");
	        
	        sb.append("<uid>");
	        sb.append(uid);
	        sb.append("</uid>");
	        
	        sb.append("<code>");
	        sb.append(code);
	        sb.append("</code>");
	        
	        sb.append("<pzid>");
	        sb.append(pzid);
	        sb.append("</pzid>");
	        
	        sb.append("<type>");
	        sb.append(type);
	        // XML allows whitespace before the closing bracket of an end tag, so </type > still
	        // closes the type element.
	        sb.append("</type >");
	        
	        sb.append("<num>");
	        sb.append(num);
	        sb.append("</num>");
	        
	        sb.append("</xml>");
	        return sb.toString();
	    }

	    @Override
	    protected void analyzeRetValueTree() {
	        // Absent keys leave couponId and prizeTime null and cstfg at 0.
	        if (retValue.containsKey("couponid")) {
	            couponId = ValueParser.toStringOr(retValue.get("couponid"), "");
	        }

	        if (retValue.containsKey("prizetime")) {
	            prizeTime = ValueParser.toStringOr(retValue.get("prizetime"), "");
	        }

	        if (retValue.containsKey("cstfg")) {
	            // toString() is called on the raw value before parsing, so this key must map to a
	            // non-null value. A value of 7 gives cstfg 7, and 0 is the parser's fallback.
	            cstfg = ValueParser.toIntOr(retValue.get("cstfg").toString(), 0);
	        }
	    }
}
