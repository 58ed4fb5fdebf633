/*
 * Plain holder for result values: score, level and rank, an update flag with its url, and detail,
 * token, status, tip and several counts.
 */
package com.rendabex.sdk;

public class ResultInfo {
    public int score;
    public int level;
    public int rank;
    public boolean hasUpdate;
    public String updateUrl;
    public String detail;
    public String token;
    public int status;
    public String tip;
    public int count;
    public int gameCount;
    public int battleCount;
    public int playerCount;
    public int roundCount;

}
