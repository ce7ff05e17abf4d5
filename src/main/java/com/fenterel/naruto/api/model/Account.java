package com.fenterel.naruto.api.model;

/**
 * The points account of a member, found by the serial of a card bound to it.
 */
public class Account {

    private String scoreBalance;

    public String getScoreBalance() {
        return scoreBalance;
    }
}
