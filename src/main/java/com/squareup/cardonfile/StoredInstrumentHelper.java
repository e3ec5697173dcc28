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
}
