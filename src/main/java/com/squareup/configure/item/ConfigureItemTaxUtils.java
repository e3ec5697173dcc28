package com.squareup.configure.item;

import com.squareup.checkout.Tax;
import com.squareup.api.items.Fee;
import java.util.LinkedHashMap;
import java.util.Map;

/** The taxes the detail screen lists for one item. */
public final class ConfigureItemTaxUtils {
  private ConfigureItemTaxUtils() {
  }

  /**
   * The cart's taxes, by id, without the inclusive ones when the cart does not show them, then
   * any tax the item has that the cart no longer offers.
   */
  public static Map<String, Tax> getAvailableCartTaxes(Map<String, Tax> appliedTaxes,
      Map<String, Tax> availableTaxes, boolean showInclusiveTaxesInCart) {
    Map<String, Tax> taxes = new LinkedHashMap<>();
    for (Tax tax : availableTaxes.values()) {
      if (showInclusiveTaxesInCart || tax.inclusionType != Fee.InclusionType.INCLUSIVE) {
        taxes.put(tax.id, tax);
      }
    }
    for (Tax tax : appliedTaxes.values()) {
      if (!availableTaxes.containsKey(tax.id)) taxes.put(tax.id, tax);
    }
    return taxes;
  }
}
