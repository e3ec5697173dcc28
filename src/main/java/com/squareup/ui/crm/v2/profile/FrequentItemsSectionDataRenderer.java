/*
 * Turns a contact's frequent items into view data, keeping at most three and flagging when more
 * exist.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.FrequentItem;

import java.util.List;

import javax.inject.Inject;

public class FrequentItemsSectionDataRenderer {

  public static final Integer SHOW_VIEW_ALL_SIZE = 3;

  @Inject public FrequentItemsSectionDataRenderer() {
  }

  public FrequentItemsSectionView.ViewData generateViewData(Contact contact) {
    // Five items give showAll true and a three-item sublist view; exactly three keep the full list
    // with showAll false.
    boolean showAll = contact.frequent_items.size() > SHOW_VIEW_ALL_SIZE;

    final List<FrequentItem> frequentItems;
    if (showAll) {
      frequentItems = contact.frequent_items.subList(0, SHOW_VIEW_ALL_SIZE);
    } else {
      frequentItems = contact.frequent_items;
    }

    return new FrequentItemsSectionView.ViewData(showAll, frequentItems);
  }
}
