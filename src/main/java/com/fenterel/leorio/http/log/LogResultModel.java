package com.fenterel.leorio.http.log;

import java.io.Serializable;

/**
 * Outcome of one log upload; httpException is copied only when non-null.
 */
public class LogResultModel implements Serializable {
    public boolean success;
    public String httpException;
}
