/*
 * Builds the getthirdpartcardinfo XML request for a mobile number and reads the card details from
 * the reply. toString writes the request body from the uid, the mobile and a fixed card type.
 * analyzeRetValueTree first lets the parent read the owed and SMS counts, then fills cardId,
 * password, money and the two rate parts from retValue.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class CardInfoReader extends OwedSmsReader {
    public double money;
    public int rateFirst;
    public String cardId;
    public int rateSecond;
    public String password;
    private String cardType = "001";
    private String mobile;
    private String userId;

    public CardInfoReader(String mobile) {
        this.mobile = mobile;
        // The uid is read once here and kept in a field, so a later change of user does not alter
        // this request.
        this.userId = Apis.getInstance().getUserService().getUid();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<cmd>getthirdpartcardinfo</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("<mobile>").append(this.mobile).append("</mobile>");
        sb.append("<cardtype>").append(this.cardType).append("</cardtype>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    public void analyzeRetValueTree() {
        super.analyzeRetValueTree();
        if (this.retValue.containsKey("cardid")) {
            this.cardId = ValueParser.toStringOr(this.retValue.get("cardid"), "");
        }
        if (this.retValue.containsKey("pwd")) {
            this.password = ValueParser.toStringOr(this.retValue.get("pwd"), "");
        }
        if (this.retValue.containsKey("money")) {
            this.money = ValueParser.toDoubleOr(this.retValue.get("money"), 0.0d);
        }
        if (this.retValue.containsKey("rate") && this.retValue.get("rate") != null) {
            // A rate of "3:7" gives rateFirst 3 and rateSecond 7; any other number of parts leaves
            // both at their previous values.
            String[] split = this.retValue.get("rate").toString().split(":");
            if (split.length == 2) {
                this.rateFirst = ValueParser.toIntOr(split[0], 0);
                this.rateSecond = ValueParser.toIntOr(split[1], 0);
            }
        }
    }

}
