/*
 * Checks how ParseCard splits raw stripe text into fields: card number and expiry come from track
 * 2 when it is present, the name from track 1, and a field whose track is missing or malformed is
 * left as an empty string.
 */
package com.belberen.sdk.peripherals;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CreditCardUtilsTest {
    private final CreditCardUtils utils = new CreditCardUtils();

    @Test
    public void numberAndExpiryComeFromTrack2WhenItWasRead() {
        // The two tracks carry different numbers and expiries, so each assert shows which track a
        // field is taken from.
        CreditCardUtils.TrackInfo both = utils.ParseCard("%B4111111111111111^DOE/JOHN^2512101?;5500000000000004=2703101?");
        assertEquals("5500000000000004", both.cardNumber);
        assertEquals("2703", both.expDate);
        assertEquals("0004", both.last4);
        assertEquals("DOE/JOHN", both.name);

        CreditCardUtils.TrackInfo track2Only = utils.ParseCard(";5500000000000004=2703101?");
        assertEquals("5500000000000004", track2Only.cardNumber);
        assertEquals("", track2Only.name);
        assertEquals("", track2Only.track1Data);
    }

    @Test
    public void fieldsOutsideTheTrackFormatStayEmpty() {
        assertEquals("not a bank card (format A)", "",
                utils.ParseCard("%A4111111111111111^DOE/JOHN^2512101?").cardNumber);
        assertEquals("expiry not digits", "", utils.ParseCard(";4111111111111111=25X1101?").expDate);
    }
}
