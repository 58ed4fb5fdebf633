/*
 * Result holder that pairs a status code and message with a list of GameEntry items.
 */
package com.rendabex.sdk;

import java.util.List;

public class GameListResult {
    public int code;
    public String message;
    public List<GameEntry> games;
}
