package com.squareup.sdk.reader.checkout;

import com.squareup.checkoutflow.TenderOptionListsFactory;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists;
import com.squareup.protos.client.devicesettings.TenderSettings;
import com.squareup.tenderpayment.TenderSettingsFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The Reader SDK's tender options: the tenders of the checkout's settings, each as the legacy
 * tender screens take it (the SDK offers no installments, e-money or checkout links).
 */
public class ReaderSdkTenderOptionListsFactory implements TenderOptionListsFactory {
  private final TenderSettingsFactory tenderSettingsFactory;

  @Inject public ReaderSdkTenderOptionListsFactory(TenderSettingsFactory tenderSettingsFactory) {
    this.tenderSettingsFactory = tenderSettingsFactory;
  }

  @Override public TenderOptionLists getTenderOptionLists() {
    TenderSettings tenderSettings = tenderSettingsFactory.createTenders();
    return new TenderOptionLists(legacyOptions(tenderSettings.primary_tender),
        legacyOptions(tenderSettings.secondary_tender));
  }

  private static List<TenderOption> legacyOptions(List<TenderSettings.Tender> tenders) {
    List<TenderOption> options = new ArrayList<>();
    for (TenderSettings.Tender tender : tenders) {
      options.add(new TenderOption.LegacyTenderOption(tender));
    }
    return options;
  }
}
