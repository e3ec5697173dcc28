package com.squareup.checkout;

import com.squareup.api.items.ItemVariation;
import com.squareup.protos.client.bills.Itemization.Configuration.SelectedOptions.ItemVariationDetails;
import com.squareup.util.Res;

/** Names the variations of a cart item read back from a bill or a cart proto. */
public interface OrderVariationNamer {
  /** The display name of a variation the item could have taken. */
  String fromItemVariation(Res res, ItemVariation variation);

  /** The display name of the variation an itemization was rung up with. */
  String fromItemVariationDetails(Res res, ItemVariationDetails details);
}
