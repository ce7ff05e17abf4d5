package com.fenterel.nen.net.model;

import com.fenterel.nen.net.model.enums.PayChannelId;

/**
 * A card the app can pay with: its name and pay channel.
 */
public class BusLine {
    private final String name;
    private final PayChannelId channelId;

    BusLine(String name, PayChannelId channelId) {
        this.name = name;
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public PayChannelId getChannelId() {
        return channelId;
    }
}
