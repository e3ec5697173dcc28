/*
 * Stand-in for the card reader vendor's reader API (com.roam.roamreaderunifiedapi), which is not to be had:
 * a card reader found nearby (Bluetooth) or plugged in (USB, audio jack): its connection, name
 * and address.
 */
package com.roam.roamreaderunifiedapi.data;

import com.roam.roamreaderunifiedapi.constants.CommunicationType;

public class Device {
    private final CommunicationType connectionType;
    private final String name;
    private final String identifier;

    public Device(CommunicationType connectionType, String name, String identifier) {
        this.connectionType = connectionType;
        this.name = name;
        this.identifier = identifier;
    }

    public CommunicationType getConnectionType() {
        return connectionType;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }
}
