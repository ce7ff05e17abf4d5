package com.fenterel.nen.net.model;

import com.fenterel.base.utils.ParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The init event the SDK sends when it is checked.
 */
public class InitRequest {
    public List<NameValuePair> toParams() {
        return new ParamsBuilder().put("event", "INIT").toNameValuePairs();
    }
}
