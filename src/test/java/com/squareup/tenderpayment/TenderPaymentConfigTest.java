/*
 * Checks that a tender payment config survives a round trip: it is written with toSnapshot, read
 * back with the companion's fromBuffer, and compared with the original by equals.
 */
package com.squareup.tenderpayment;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tender screen's setup comes back from its snapshot with its options in order. */
@RunWith(RobolectricTestRunner.class)
public class TenderPaymentConfigTest {
  @Test public void theTenderOptionsComeBackFromTheSnapshot() {
    // The primary list mixes a key option with a legacy option, so both kinds of option and their
    // order must come back from the snapshot; the secondary list holds a single legacy option.
    TenderOptionLists options = new TenderOptionLists(
        asList(new TenderOption.TenderOptionKey("emoney"),
            new TenderOption.LegacyTenderOption(TenderSettingsManager.CASH)),
        singletonList(new TenderOption.LegacyTenderOption(TenderSettingsManager.CARD_ON_FILE)));
    TenderPaymentConfig config = new TenderPaymentConfig(true, options,
        TenderPaymentConfig.StartAtStep.PAYMENT_PROMPT);

    assertEquals(config, TenderPaymentConfig.Companion.fromBuffer(config.toSnapshot()));
  }
}
