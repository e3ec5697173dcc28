/*
 * Tests the Transaction, Order, Money and Tender value types: JSON round trips through each type's
 * own Gson adapter, builders that report every missing required property, and toBuilder copies.
 */
package shadow.com.squareup.sdk.pos.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.GsonBuilder;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.TypeAdapterFactory;
import shadow.com.google.gson.reflect.TypeToken;

public class PosTransactionTest {
  /**
   * Sends the three value types to their own adapters; returning null for any other type lets Gson
   * use its default adapter.
   */
  private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override public <T> TypeAdapter<T> create(Gson g, TypeToken<T> type) {
      Class<?> c = type.getRawType();
      if (c == Transaction.class) return (TypeAdapter<T>) Transaction.typeAdapter(g);
      if (c == Order.class) return (TypeAdapter<T>) Order.typeAdapter(g);
      if (c == Money.class) return (TypeAdapter<T>) Money.typeAdapter(g);
      return null;
    }
  }).create();

  /**
   * Amounts are in cents, so usd(1250) is 12.50 dollars.
   */
  private static Money usd(long cents) {
    return Money.create(cents, Money.CurrencyCode.USD);
  }

  /**
   * Sets every required Transaction property but leaves serverId null; tests either build it as is
   * or add serverId.
   */
  private static Transaction.Builder paid() {
    return Transaction.builder()
        .clientId("c-1")
        .locationId("loc-9")
        .createdAt(new DateTime("2026-12-14T22:00:00Z"))
        .order(Order.builder().totalMoney(usd(1250)).totalTipMoney(usd(200)).totalTaxMoney(usd(50))
            .build());
  }

  /**
   * equals and hashCode must both survive the round trip; an unset serverId comes back null and
   * unset tenders come back empty.
   */
  @Test public void jsonRoundTripKeepsEveryPropertyAndANullServerId() {
    Transaction transaction = paid().build();
    String json = gson.toJson(transaction, Transaction.class);
    Transaction back = gson.fromJson(json, Transaction.class);
    assertEquals(transaction, back);
    assertEquals(transaction.hashCode(), back.hashCode());
    assertNull(back.serverId());
    assertEquals(1250, back.order().totalMoney().amount());
    assertTrue(back.tenders().isEmpty());
  }

  @Test public void readingSkipsUnknownKeysAndExplicitNulls() {
    // The nested unknown "extra" object is skipped whole and the explicit null "note" is ignored,
    // leaving just amount and currency.
    Money money = gson.fromJson(
        "{\"amount\":700,\"extra\":{\"a\":1},\"currencyCode\":\"USD\",\"note\":null}", Money.class);
    assertEquals(usd(700), money);
  }

  @Test public void buildingNamesEveryMissingRequiredProperty() {
    try {
      // Setting serverId to null explicitly does not count as missing, so only the three unset
      // required names appear, separated by spaces.
      Transaction.builder().clientId("c-1").serverId(null).build();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Missing required properties: locationId createdAt order", e.getMessage());
    }
    try {
      Tender.builder().clientId("t").type(Tender.Type.CASH).build();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Missing required properties: createdAt totalMoney tipMoney", e.getMessage());
    }
  }

  @Test public void toBuilderChangesOneValueAndKeepsTheRest() {
    // toBuilder starts from every value of the source, so serverId and order carry over while only
    // locationId changes.
    Transaction transaction = paid().serverId("s-3").build();
    Transaction moved = transaction.toBuilder().locationId("loc-2").build();
    assertEquals("s-3", moved.serverId());
    assertEquals("loc-2", moved.locationId());
    assertEquals(transaction.order(), moved.order());
  }
}
