/*
 * Checks that an added-tender event takes its tender id pair and its tender type from the tender
 * inside the added tender, not from the bill.
 */
package com.squareup.payment;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class AddedTenderEventTest {
  /**
   * The bill has only a client id, and the tender checks do not depend on it.
   */
  private final IdPair bill = new IdPair.Builder().client_id("bill-c").build();
  private final Cart cart = new Cart.Builder().build();

  private static AddedTender added(IdPair tenderIds) {
    return new AddedTender.Builder()
        .tender(new Tender.Builder().tender_id_pair(tenderIds).type(Tender.Type.CARD).build())
        .build();
  }

  @Test public void tenderIdsAndTypeComeFromTheAddedTender() {
    AddedTenderEvent local =
        new AddedTenderEvent(added(new IdPair.Builder().client_id("t-c").build()), cart, bill);
    // With only a client id the tender has no server id yet.
    assertFalse(local.hasServerId());
    assertEquals("t-c", local.tenderIdPair.client_id);
    assertEquals(Tender.Type.CARD, local.getTenderType());
    AddedTenderEvent synced = new AddedTenderEvent(
        added(new IdPair.Builder().client_id("t-c").server_id("t-s").build()), cart, bill);
    assertTrue(synced.hasServerId());
    // An added tender without a tender cannot build an event and throws NullPointerException.
    assertThrows(NullPointerException.class,
        () -> new AddedTenderEvent(new AddedTender.Builder().build(), cart, bill));
  }
}
