/*
 * Reads a response from an InputStream and signals failure by throwing ErrorMsg.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.ErrorMsg;

import java.io.InputStream;

public interface StreamReader {
    void read(InputStream is) throws ErrorMsg;
}
