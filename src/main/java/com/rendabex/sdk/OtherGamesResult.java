/*
 * Result holder that pairs a status code and message with a list of OtherGameValue entries.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.model.OtherGameValue;

import java.util.List;

public class OtherGamesResult {
    public String message;
    public int code;
    public List<OtherGameValue> games;
}
