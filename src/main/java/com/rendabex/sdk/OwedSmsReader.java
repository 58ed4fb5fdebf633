/*
 * Base reader for replies that carry owed and SMS counts: analyzeRetValueTree sets owedCount from
 * oweg and smsCount from sms, and leaves either one unchanged when its key is absent.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public abstract class OwedSmsReader extends BaseXmlReader {
    public int owedCount;
    public int smsCount;

    @Override
    protected void analyzeRetValueTree() {
        if (this.retValue.containsKey("oweg")) {
            this.owedCount = ValueParser.toIntOr(this.retValue.get("oweg"), 0);
        }
        if (this.retValue.containsKey("sms")) {
            this.smsCount = ValueParser.toIntOr(this.retValue.get("sms"), 0);
        }
    }
}
