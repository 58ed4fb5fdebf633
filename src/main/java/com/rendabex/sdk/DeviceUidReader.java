/*
 * Builds the getuidv05 XML request that identifies this device and game, and reads back the uid,
 * request id, session key, code and fee. The constructor collects the ids, the telephony IMEI and
 * IMSI and the device model once. toString writes them into the XML body together with the SDK
 * version, and analyzeRetValueTree copies the reply fields into the public fields.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public class DeviceUidReader extends BaseXmlReader {
    public String uid;
    public String requestId;
    public String sessionKey;
    public String code;
    public String fee;
    private String cpId;
    private String gameId;
    private String channelId;
    private String clientVersion;
    private String imei;
    private String imsi;
    private String mobileType;

    public DeviceUidReader(Context context, String cpId, String gameId, String channelId, String clientVersion) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        this.cpId = cpId;
        this.gameId = gameId;
        this.channelId = channelId;
        this.clientVersion = clientVersion;
        // A null device or subscriber id becomes an empty string, so the XML gets an empty element
        // rather than the text "null".
        this.imei = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
        this.imsi = telephonyManager.getSubscriberId() == null ? "" : telephonyManager.getSubscriberId();
        // Quote characters are removed from the model name and the rest is wrapped in CDATA, so
        // characters such as < or & in the model do not break the XML.
        this.mobileType = "<![CDATA[" + Build.MODEL.replaceAll("\"", "").replaceAll("”", "").replaceAll("“", "").replaceAll("'", "") + "]]>";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getuidv05</a>");
        sb.append("<cmd>getuidv05</cmd>");
        sb.append("<cpid>").append(this.cpId).append("</cpid>");
        sb.append("<gid>").append(this.gameId).append("</gid>");
        sb.append("<qid>").append(this.channelId).append("</qid>");
        sb.append("<v>").append(this.clientVersion).append("</v>");
        sb.append("<sdkvsn>").append(Apis.getSDKVersion()).append("</sdkvsn>");
        sb.append("<imei>").append(this.imei).append("</imei>");
        sb.append("<imsi>").append(this.imsi).append("</imsi>");
        sb.append("<Mobtype>").append(this.mobileType).append("</Mobtype>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        // These fields are set without containsKey checks, so a missing key is passed to
        // toStringOr with its "" fallback.
        this.uid = ValueParser.toStringOr(this.retValue.get("uid"), "");
        this.requestId = ValueParser.toStringOr(this.retValue.get("rid"), "");
        this.sessionKey = ValueParser.toStringOr(this.retValue.get("s"), "");
        this.code = ValueParser.toStringOr(this.retValue.get("c"), "");
        this.fee = ValueParser.toStringOr(this.retValue.get("fee"), "");
    }

}
