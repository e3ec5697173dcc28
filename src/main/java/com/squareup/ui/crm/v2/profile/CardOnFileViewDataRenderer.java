/*
 * Builds the card-on-file section's ViewData from a contact. Each instrument that has card details
 * becomes a row titled with its brand and unmasked digits. The row gets a subtitle when the
 * expiration helper finds the card expired. The writable flag decides whether rows can be tapped
 * for removal; together with the card-on-file setting, it also decides whether the add-card button
 * shows.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.card.CardBrands;
import com.squareup.card.ExpirationHelper;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Cards;
import com.squareup.util.Res;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * Renders a customer's cards on file for {@link CardOnFileSectionView}: each card's brand and last
 * digits, marked when expired, removable and joined by "add card" only when the profile may be
 * written.
 */
public class CardOnFileViewDataRenderer {
  private final Res res;
  private final CustomerManagementSettings settings;
  private final ExpirationHelper expirationHelper;

  @Inject public CardOnFileViewDataRenderer(Res res, CustomerManagementSettings settings,
      ExpirationHelper expirationHelper) {
    this.res = res;
    this.settings = settings;
    this.expirationHelper = expirationHelper;
  }

  public CardOnFileSectionView.ViewData viewData(Contact contact, boolean writable) {
    List<CardOnFileSectionView.CardRow> rows = new ArrayList<>();
    for (InstrumentSummary instrument : contact.instruments_on_file) {
      // An instrument with no card, or whose card holds no inner card, is skipped rather than
      // shown as a blank row.
      CardTender.Card card = instrument.card == null ? null : instrument.card.card;
      if (card == null) continue;
      String title = Cards.formattedBrandAndUnmaskedDigits(res,
          CardBrands.toCardBrand(card.brand), card.pan_suffix);
      boolean expired =
          expirationHelper.isExpired(card.brand, instrument.card.expiration_date);
      String subtitle = expired ? res.getString(R.string.crm_card_on_file_expired) : null;
      // Every row gets the same removable flag, the writable argument.
      rows.add(new CardOnFileSectionView.CardRow(instrument, title, subtitle, writable));
    }
    // Example: writable true with card on file disabled gives removable rows but no add-card
    // button.
    return new CardOnFileSectionView.ViewData(rows,
        writable && settings.isCardOnFileEnabled());
  }
}
