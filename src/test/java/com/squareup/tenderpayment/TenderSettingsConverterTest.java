/*
 * Checks how the converter turns device tender settings into primary and secondary option lists.
 * Two stub factories supply only the keys for installments and e-money. The test expects those two
 * tender types to come out as the factory keys. It expects every other type to come out wrapped as
 * a legacy option around the original tender, with each list keeping the order of the settings.
 */
package com.squareup.tenderpayment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.squareup.checkoutflow.emoney.EmoneyTenderOptionFactory;
import com.squareup.checkoutflow.installments.InstallmentsTenderOptionFactory;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists;
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption;
import com.squareup.protos.client.devicesettings.TenderSettings;
import com.squareup.protos.client.devicesettings.TenderSettings.TenderType;
import org.junit.Test;

/** The device's tender settings become the select-tender step's option lists. */
public class TenderSettingsConverterTest {
  /**
   * Shared by the stub factory and the expected lists, so the assertions compare against the very
   * keys the factories hand out.
   */
  private static final TenderOption.TenderOptionKey INSTALLMENTS_KEY =
      new TenderOption.TenderOptionKey("installments");
  private static final TenderOption.TenderOptionKey EMONEY_KEY =
      new TenderOption.TenderOptionKey("emoney");

  /**
   * Builds a tender with only its type set; every other field stays at the builder's default.
   */
  private static TenderSettings.Tender tender(TenderType type) {
    return new TenderSettings.Tender.Builder().tender_type(type).build();
  }

  @Test public void keepsTheOrderAndNamesFactoryTendersByTheirKeys() {
    TenderSettings.Tender cash = tender(TenderType.CASH);
    TenderSettings.Tender cardOnFile = tender(TenderType.CARD_ON_FILE);
    TenderSettings settings = new TenderSettings.Builder()
        .primary_tender(asList(cash, tender(TenderType.E_MONEY)))
        .secondary_tender(asList(tender(TenderType.INSTALLMENTS), cardOnFile))
        .build();

    // The constructor takes the installments factory first and the e-money factory second.
    TenderOptionLists lists = new TenderSettingsConverter(new InstallmentsFactory(),
        new EmoneyFactory()).buildTenderOptionLists(settings);

    // The primary input was cash then e-money, so the expected list is the cash tender wrapped as
    // a legacy option, then the e-money key; the wrapper holds the same Tender object built above.
    assertEquals(asList(new TenderOption.LegacyTenderOption(cash), EMONEY_KEY),
        lists.getPrimaryOptions());
    assertEquals(asList(INSTALLMENTS_KEY, new TenderOption.LegacyTenderOption(cardOnFile)),
        lists.getSecondaryOptions());
  }

  private static class InstallmentsFactory implements InstallmentsTenderOptionFactory {
    @Override public TenderOption.TenderOptionKey getTenderOptionKey() {
      return INSTALLMENTS_KEY;
    }

    /**
     * Throws, so if buildTenderOptionLists ever asked a factory for its option rather than its
     * key, the test would fail with this exception.
     */
    @Override public UpdatedTenderOption getTenderOption() {
      throw new UnsupportedOperationException();
    }
  }

  private static class EmoneyFactory implements EmoneyTenderOptionFactory {
    @Override public TenderOption.TenderOptionKey getTenderOptionKey() {
      return EMONEY_KEY;
    }

    @Override public UpdatedTenderOption getTenderOption() {
      throw new UnsupportedOperationException();
    }
  }
}
