/*
 * Runs the store over an in-memory SQLite database under Robolectric. openStore creates the
 * objects, references and metadata tables, and wraps the one database as both readable and
 * writable. It then builds the store with a dispatcher that records upserted ids and a clock stuck
 * at zero. Last, it writes two items, two taxes and two memberships in one batch. Each test reads
 * that fixture back: by id and type, across the memberships in both directions, and after deleting
 * one membership. closeStore closes the database, and the next openStore creates a new one.
 */
package com.squareup.shared.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import com.squareup.api.items.Item;
import com.squareup.shared.catalog.android.RealSQLDatabase;
import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemFeeMembership;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogRelation;
import com.squareup.shared.catalog.models.CatalogTax;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The local catalog keeps synced objects in SQLite: the objects table and the references between
 * objects, through which an item finds its taxes (item-fee memberships) and a tax its items.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
@SuppressWarnings("unchecked")
public class SqliteCatalogStoreTest {
  private SQLiteDatabase sqlite;
  private SqliteCatalogStore store;
  /**
   * Ids the dispatcher was told to upsert, in the order it was told; the first test compares this
   * with the batch order.
   */
  private final List<String> dispatched = new ArrayList<>();

  /**
   * Coffee and the gift card are items of different types, so a type filter can tell them apart.
   * The city tax is linked to both items and the state tax to neither.
   */
  private final CatalogItem coffee = new CatalogItem.Builder(Item.Type.REGULAR)
      .setName("Coffee").build();
  private final CatalogItem giftCard = new CatalogItem.Builder(Item.Type.GIFT_CARD)
      .setName("Gift card").build();
  private final CatalogTax cityTax = new CatalogTax.Builder().setName("City tax")
      .setPercentage("2.5").build();
  private final CatalogTax stateTax = new CatalogTax.Builder().setName("State tax")
      .setPercentage("6").build();
  /**
   * Each membership joins one item to one tax by their ids; these are the links the many-to-many
   * lookups below walk.
   */
  private final CatalogItemFeeMembership coffeeCityTax = new CatalogItemFeeMembership.Builder()
      .setItemId(coffee.getId()).setFeeId(cityTax.getId()).build();
  private final CatalogItemFeeMembership giftCardCityTax = new CatalogItemFeeMembership.Builder()
      .setItemId(giftCard.getId()).setFeeId(cityTax.getId()).build();

  @Before public void openStore() {
    // A null path gives a database held in memory, which is gone once closed.
    sqlite = SQLiteDatabase.create(null);
    final SQLDatabase database = new RealSQLDatabase(sqlite);
    // The tables must exist before the batch below writes to them.
    ObjectsTable.instance().create(database);
    ReferencesTable.instance().create(database);
    MetadataTable.instance().create(database);
    // Both getters hand out the same database, so reads see the writes at once; close closes the
    // underlying SQLite handle.
    DatabaseHelper helper = new DatabaseHelper() {
      @Override public SQLDatabase getReadableDatabase() {
        return database;
      }

      @Override public SQLDatabase getWritableDatabase() {
        return database;
      }

      @Override public void close() {
        sqlite.close();
      }
    };
    store = new SqliteCatalogStore(helper, new RecordingDispatcher(), Collections.emptySet(),
        new Clock() {
          @Override public long getElapsedRealtime() {
            return 0;
          }

          @Override public long getUptimeMillis() {
            return 0;
          }
        });
    // Writes the fixture as one batch with no deletions and six upserts, in the order the
    // dispatcher later reports them.
    store.applyCogsVersionBatch(Collections.emptyList(),
        Arrays.asList(coffee, giftCard, cityTax, stateTax, coffeeCityTax, giftCardCityTax), true);
  }

  @After public void closeStore() {
    sqlite.close();
  }

  @Test public void objectsReadBackByIdAndTypeAsWritten() {
    CatalogTax read = store.readById(CatalogTax.class, cityTax.getId());
    assertEquals("City tax", read.getName());
    assertEquals("2.5", read.getPercentage());
    assertEquals(cityTax, read);
    assertNull(store.readByIdOrNull(CatalogTax.class, "no-such-id"));
    // Exactly two taxes were written: the city tax and the state tax.
    assertEquals(2, store.count(com.squareup.shared.catalog.models.CatalogObjectType.TAX));
    assertEquals(Arrays.asList(coffee.getId(), giftCard.getId(), cityTax.getId(), stateTax.getId(),
        coffeeCityTax.getId(), giftCardCityTax.getId()), dispatched);
  }

  @Test public void anItemFindsItsTaxesThroughItsMemberships() {
    // ITEM_FEES starts at the item: the lookup goes through the memberships that name coffee to
    // their taxes, here only the city tax.
    List<CatalogTax> taxes = store.resolve(ManyToMany.ITEM_FEES.createLookup(coffee.getId()));
    assertEquals(Collections.singletonList(cityTax), taxes);

    @SuppressWarnings("unchecked")
    TypedCursor<Related<CatalogTax, CatalogItemFeeMembership>> cursor =
        store.resolveOuter(ManyToMany.ITEM_FEES.createLookup(coffee.getId()));
    List<Related<CatalogTax, CatalogItemFeeMembership>> all = cursor.toList();
    // Unlike resolve, the outer form also lists the state tax, which no membership of coffee
    // names. It comes back with hasJoin false and a null join, while the city tax carries coffee's
    // membership as its join.
    assertEquals(2, all.size());
    assertEquals(cityTax, all.get(0).object);
    assertTrue(all.get(0).hasJoin);
    assertEquals(coffeeCityTax, all.get(0).join);
    assertEquals(stateTax, all.get(1).object);
    assertFalse(all.get(1).hasJoin);
    assertNull(all.get(1).join);
  }

  @Test public void aTaxFindsItsItemsOfTheGivenTypes() {
    // FEE_ITEMS goes the other way, from the tax to its items, and reaches both coffee and the
    // gift card.
    List<CatalogItem> items = store.resolve(ManyToMany.FEE_ITEMS.createLookup(cityTax.getId()));
    assertEquals(Arrays.asList(coffee, giftCard), items);
    // Keeping only REGULAR items drops the gift card, so the count is 1 and the list below holds
    // only coffee.
    assertEquals(1, store.countRelatedItems(ManyToMany.FEE_ITEMS.createLookup(cityTax.getId()),
        Collections.singletonList(Item.Type.REGULAR)));
    assertEquals(Collections.singletonList(coffee),
        store.resolve(ManyToMany.FEE_ITEMS.createLookup(cityTax.getId()),
            Collections.singletonList(Item.Type.REGULAR)));
    // findReferrers returns the objects whose given reference points at one of the ids; both
    // memberships name the city tax. The results are compared as sets, so their order is not
    // checked.
    assertEquals(new HashSet<>(Arrays.asList(coffeeCityTax, giftCardCityTax)),
        new HashSet<>(store.findReferrers(CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_TAX,
            Collections.singletonList(cityTax.getId()))));
    // No membership names the state tax, so the lookup comes back empty rather than failing.
    assertTrue(store.resolve(ManyToMany.FEE_ITEMS.createLookup(stateTax.getId())).isEmpty());
  }

  @Test public void deletingAMembershipUnlinksTheItemAndTax() {
    // A batch that only deletes coffee's membership; the city tax still reaches the gift card
    // through the other membership.
    store.applyCogsVersionBatch(Collections.singletonList(coffeeCityTax), Collections.emptyList(),
        false);
    assertTrue(store.resolve(ManyToMany.ITEM_FEES.createLookup(coffee.getId())).isEmpty());
    assertEquals(Collections.singletonList(giftCard),
        store.resolve(ManyToMany.FEE_ITEMS.createLookup(cityTax.getId())));
    // The membership row itself is gone, not just the link it made.
    assertNull(store.readByIdOrNull(CatalogItemFeeMembership.class, coffeeCityTax.getId()));
  }

  /**
   * Records only the ids of upserted cogs objects; deletions and every other dispatch are ignored.
   */
  private class RecordingDispatcher implements CatalogUpdateDispatcher {
    @Override public void dispatchObjectsToBeChanged(
        Collection<? extends CatalogObject<?>> objectsToUpsert,
        Collection<? extends CatalogObject<?>> objectsToDelete,
        Collection<? extends ModelObject<?>> connectV2ObjectsToUpsert,
        Collection<? extends ModelObject<?>> connectV2ObjectsToDelete) {
    }

    @Override public void updateConnectV2Objects(
        Collection<? extends ModelObject<?>> connectV2ObjectsToUpsert,
        Collection<? extends ModelObject<?>> connectV2ObjectsToDelete) {
    }

    @Override public void updateCogsObjects(Collection<? extends CatalogObject<?>> objectsToUpsert,
        Collection<? extends CatalogObject<?>> objectsToDelete) {
      for (CatalogObject<?> object : objectsToUpsert) {
        // dispatched is a field of the enclosing test instance, which this inner class writes to.
        dispatched.add(object.getId());
      }
    }

    @Override public void dispatchLocalEdits() {
    }

    @Override public void dispatchSyncUpdates() {
    }

    @Override public void cleanUp() {
    }
  }
}
