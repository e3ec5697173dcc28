package com.belberen.sdk.peripherals;

import com.belberen.sdk.CreditCard;

/**
 * Hears what a peripheral's card reader read.
 */
public interface PeripheralDeviceListener {
    /** How a swipe went. */
    enum CardDataStatus {
        /** The card was read; the CreditCard holds it. */
        Good_Read,
        /** Nothing usable was read; the card is null. */
        Bad_Read,
        /** The processor needs track 2 and the swipe did not give it; the card is null. */
        Track2_Missing
    }

    /**
     * @param card the card read, or null unless status is Good_Read
     * @return true when the listener took the card
     */
    boolean dataAvailable(CreditCard card, CardDataStatus status);
}
