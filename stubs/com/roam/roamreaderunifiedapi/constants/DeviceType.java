/*
 * Stand-in for the card reader vendor's reader API (com.roam.roamreaderunifiedapi), which is not to be had:
 * the card reader models the SDK and the app name.
 */
package com.roam.roamreaderunifiedapi.constants;

public enum DeviceType {
    G4x,
    RP350x,
    RP450c,
    RP750x,
    MOBY3000
}
