/*
 * Carries the four values of one battle score upload and renders them as the request XML.
 * analyzeRetValueTree reads nothing into fields.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

/**
 * Request for uploadscorev05: joins the battle gameKey with the given gold, score and time.
 * Only the status of the reply is used.
 */
public class ScoreUploadRequest extends BaseXmlReader {
    /**
     * Public so that ScoreUploadResultCallback can read the battle key back from the finished
     * request.
     */
    public String gameKey;
    private String gold;
    private String score;
    private String time;
    private String userId = Apis.getInstance().getUserService().getUid();

    public ScoreUploadRequest(String gameKey, String gold, String score, String time) {
        this.gameKey = gameKey;
        this.gold = gold;
        this.score = score;
        this.time = time;
    }

    @Override
    public String toString() {
        // gold, score and time go into <g>, <s> and <t> as given. A null value appears as the text
        // "null", since string concatenation renders it that way.
        return "<xml><a>uploadscorev05</a><cmd>uploadscorev05</cmd><uid>" + this.userId
                + "</uid><bid>" + this.gameKey + "</bid><g>" + this.gold + "</g><s>"
                + this.score + "</s><t>" + this.time + "</t></xml>";
    }

    @Override
    protected void analyzeRetValueTree() {

    }
}
