/*
 * Round-trips catalog objects through bytes. A tax encoded with toByteArray comes back through the
 * type adapter as an equal CatalogTax. A wrapper holding only an id is reported as unknown and
 * refused. An item builder stores its edit state with a dirty flag that is false with no edits,
 * turns true after a change, and survives fromByteArray.
 */
package com.squareup.shared.catalog.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.api.items.Item;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import org.junit.Test;

/**
 * Catalog objects are stored as their sync wrappers; an item or variation being edited is kept
 * with a flag that tells whether it changed locally.
 */
public class CatalogObjectTest {
  @Test public void storedObjectsComeBackAsTheirType() {
    CatalogTax tax = new CatalogTax.Builder().setName("City tax").setPercentage("8.875").build();
    CatalogObject<?> read = CatalogObjectType.Adapter.objectFromByteArray(tax.toByteArray());
    assertTrue(read instanceof CatalogTax);
    assertEquals(tax, read);
    assertEquals(CatalogObjectType.TAX, read.getType());
    assertEquals("8.875", ((CatalogTax) read).getPercentage());

    // A wrapper with an id but no type set, so the adapter cannot tell which class to build.
    ObjectWrapper untyped = new ObjectWrapper.Builder()
        .object_id(new ObjectId.Builder().id("x").build())
        .build();
    assertFalse(CatalogObjectType.Adapter.isKnown(untyped));
    try {
      // Decoding it throws IllegalArgumentException instead of returning anything.
      CatalogObjectType.Adapter.objectFromByteArray(untyped.encode());
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test public void anEditedItemKeepsWhetherItChanged() {
    CatalogItem item = new CatalogItem.Builder(Item.Type.REGULAR).setName("Tea").build();
    // A builder made from the item with no edits reads back as clean and keeps the name.
    byte[] unchanged = new CatalogItem.Builder(item).toByteArray();
    assertFalse(CatalogObject.dirtyFlag(unchanged));
    assertEquals("Tea", CatalogItem.Builder.fromByteArray(unchanged).build().getName());

    byte[] changed = new CatalogItem.Builder(item).setIsAvailableForPickup(true).toByteArray();
    assertTrue(CatalogObject.dirtyFlag(changed));
    CatalogItem.Builder restored = CatalogItem.Builder.fromByteArray(changed);
    // Restoring the builder and serialising it again keeps the flag set, and the restored item
    // keeps the original id.
    assertTrue(CatalogObject.dirtyFlag(restored.toByteArray()));
    assertEquals(item.getId(), restored.build().getId());
  }

  @Test public void aTaxPercentageMustBeADecimal() {
    try {
      // A comma and a percent sign are rejected by the setter itself, before build is reached.
      new CatalogTax.Builder().setPercentage("8,5%");
      fail();
    } catch (IllegalArgumentException expected) {
    }
    // A whole number with no decimal point is accepted and kept as written.
    assertEquals("10", new CatalogTax.Builder().setPercentage("10").build().getPercentage());
  }
}
