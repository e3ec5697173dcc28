package com.squareup.cardonfile;

import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.rolodex.Contact;

import java.util.List;

/** The cards on file that a payment may charge. */
public final class StoredInstrumentHelper {
  private StoredInstrumentHelper() {
  }

  /** The customer's cards on file; none without a customer, since cards belong to one. */
  public static List<Cart.FeatureDetails.InstrumentDetails> getInstrumentFromContactUnlessNull(
      Contact contact, List<Cart.FeatureDetails.InstrumentDetails> instruments) {
    return contact == null ? null : instruments;
  }

  /** The card's brand and last four digits, as "VISA •••• 1234". */
  public static String formatNameAndNumber(
      Cart.FeatureDetails.InstrumentDetails.DisplayDetails details) {
    if (details == null) return "";
    String brand = details.brand == null ? "" : details.brand.name().replace('_', ' ');
    String lastFour = details.last_four == null ? "" : details.last_four;
    return (brand + " \u2022\u2022\u2022\u2022 " + lastFour).trim();
  }
}
