/*
 * Stand-in for the card reader vendor's reader API (com.roam.roamreaderunifiedapi), which is not to be had:
 * how a card reader is connected to the phone.
 */
package com.roam.roamreaderunifiedapi.constants;

public enum CommunicationType {
    AudioJack,
    Bluetooth,
    Usb
}
