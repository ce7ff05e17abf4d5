package com.fenterel.log.model;

import java.io.Serializable;

/**
 * Serializable result holder; success stays false until set.
 */
public class LogReturnModel implements Serializable {

    public boolean success;
}
