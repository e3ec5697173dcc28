/*
 * Holds an order's line items, the items removed by voiding, and its currency. Cart itself is
 * immutable, and every edit goes through Builder: callers make one with toBuilder(), change it,
 * and call build() for a new Cart. build() copies the builder's lists, so later builder edits
 * never reach an existing Cart. Comp, uncomp and void rebuild the item at its position with a new
 * itemization event. A removal made with isVoid moves a copy of the item, tagged with a delete
 * event, into the deleted items.
 */
package com.squareup.checkout;

import com.squareup.checkout.util.ItemizationEvents;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public final class Cart {

  private final List<CartItem> items;
  private final List<CartItem> deletedItems;
  private final CurrencyCode currencyCode;

  private Cart(Builder builder) {
    // Copies before wrapping, so the Cart stays unchanged when the builder it came from is edited
    // afterwards.
    this.items = Collections.unmodifiableList(new ArrayList<>(builder.items));
    this.deletedItems = Collections.unmodifiableList(new ArrayList<>(builder.deletedItems));
    this.currencyCode = builder.currencyCode;
  }

  public List<CartItem> getItems() {
    return items;
  }

  public List<CartItem> getDeletedItems() {
    return deletedItems;
  }

  public CurrencyCode getCurrencyCode() {
    return currencyCode;
  }

  public int size() {
    return items.size();
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public CartItem getItem(int i) {
    return items.get(i);
  }

  /**
   * A cart whose currency was never set passes null here to currencyCode, which checks its
   * argument with Preconditions.nonNull.
   */
  public Builder toBuilder() {
    // deletedItems are carried over, so a builder made from a Cart keeps its deleted items.
    return new Builder().addItems(items).deletedItems(deletedItems).currencyCode(currencyCode);
  }

  public static class Builder {

    private final List<CartItem> items;
    private final List<CartItem> deletedItems;
    private CurrencyCode currencyCode;

    public Builder() {
      this.items = new ArrayList<>();
      this.deletedItems = new ArrayList<>();
    }

    /**
     * The iterator is live over the builder's own list, so removals or sets made through it change
     * the cart being built.
     */
    public ListIterator<CartItem> itemsListIterator() {
      return this.items.listIterator();
    }

    public Builder addItems(CartItem... items) {
      for (CartItem i : items) {
        // Items are checked one at a time, so on a null element the earlier elements of the same
        // call are already added.
        this.items.add(Preconditions.nonNull(i, "item"));
      }
      return this;
    }

    public Builder addItems(Iterable<CartItem> items) {
      for (CartItem i : items) {
        this.items.add(Preconditions.nonNull(i, "item"));
      }
      return this;
    }

    public Builder clearItems() {
      this.items.clear();
      return this;
    }

    /**
     * Replaces the whole deleted list rather than appending to it.
     */
    public Builder deletedItems(List<CartItem> deletedItems) {
      this.deletedItems.clear();
      for (CartItem i : deletedItems) {
        this.deletedItems.add(Preconditions.nonNull(i, "deletedItem"));
      }
      return this;
    }

    public Builder replaceItem(int position, CartItem item) {
      this.items.set(position, Preconditions.nonNull(item, "item"));
      return this;
    }

    public Builder replaceItem(int position, Func1<CartItem.Builder, CartItem.Builder> operator) {
      // The operator receives a builder seeded from the current item at that position; its built
      // result is stored back at the same position.
      this.items.set(position, operator.call(this.items.get(position).buildUpon()).build());
      return this;
    }

    public Builder replaceItems(CartItem.Transform t) {
      for (int i = 0; i < items.size(); i++) {
        replaceItem(i, t.apply(items.get(i)));
      }
      return this;
    }

    public Builder replaceDeletedItems(CartItem.Transform t) {
      for (int i = 0; i < deletedItems.size(); i++) {
        // Each replacement must still carry a DELETE event, or IllegalStateException is thrown.
        // Entries before the failing one have already been replaced by then.
        CartItem newDeleted = t.apply(deletedItems.get(i));
        boolean deleteFound = false;
        for (Itemization.Event e : newDeleted.events) {
          if (e.event_type == Itemization.Event.EventType.DELETE) {
            deleteFound = true;
          }
        }
        if (!deleteFound) {
          throw new IllegalStateException("Replacement must still be deleted");
        }
        deletedItems.set(i, newDeleted);
      }
      return this;
    }

    /** Scan items from first to last. */
    public Builder scanItems(Action2<Integer, CartItem> action) {
      int position = 0;
      for (CartItem item : items) {
        action.call(position, item);
        position++;
      }
      return this;
    }

    /**
     * Calls action for the first item that satisfies condition, if any.
     * @param condition to satisfy
     * @param action called with position and item
     */
    public Builder scanSingle(Func2<Integer, CartItem, Boolean> condition, Action2<Integer, CartItem> action) {
      // Stops after the first match, so the action runs at most once.
      for (int position = 0; position < items.size(); position ++) {
        CartItem item = items.get(position);
        if (condition.call(position, item)) {
          action.call(position, item);
          break;
        }
      }
      return this;
    }

    public Builder removeItem(int position, boolean isVoid, Employee voidingEmployee) {
      // Later items shift down one position. The dropped item goes to deletedItems only when
      // isVoid is true; otherwise it is discarded without a trace.
      final CartItem droppedItem = this.items.remove(position);
      if (isVoid) {
        rememberDeletedItem(droppedItem, voidingEmployee);
      }
      return this;
    }

    public Builder rememberDeletedItem(CartItem deletedItem, Employee voidingEmployee) {
      // Stores a copy of the item with a delete event for the voiding employee appended, not the
      // item as it was removed.
      deletedItems.add(ItemizationEvents.itemWithEvent(
          deletedItem,
          ItemizationEvents.deleteEvent(voidingEmployee)));
      return this;
    }

    public Builder compItem(int position, Employee compingEmployee, Discount compDiscount,
        List<Discount> removeTwice) {
      CartItem.Builder builder = items.get(position).buildUpon();
      // Each listed discount is removed by id before the comp discount is applied, and the comp
      // event records the comp discount's name.
      for (Discount r : removeTwice) {
        builder.removeAppliedDiscount(r.id());
      }
      replaceItem(position, builder
          .addAppliedDiscount(compDiscount)
          .addEvent(ItemizationEvents.compEvent(compingEmployee, compDiscount.name))
          .build());
      return this;
    }

    public Builder uncompItem(int position, Employee uncompingEmployee, List<Discount> reAdd){
      // Reads the item's current comp discount, re-applies the reAdd discounts, then removes the
      // comp discount by id and records an uncomp event.
      final CartItem oldItem = items.get(position);
      final Discount discount = oldItem.getCompDiscount();
      CartItem.Builder newCartItemBuilder = oldItem.buildUpon();
      for (Discount d : reAdd) {
        newCartItemBuilder.addAppliedDiscount(d);
      }
      replaceItem(position, newCartItemBuilder
          .removeAppliedDiscount(discount.id)
          .addEvent(ItemizationEvents.uncompEvent(uncompingEmployee))
          .build());
      return this;
    }

    public Builder voidItem(int position, Employee voidingEmployee, String voidReason) {
      // Unlike removeItem, the item stays at its position. It is marked voided, loses all applied
      // discounts and gains a void event carrying the reason.
      replaceItem(position, items.get(position).buildUpon()
          .isVoided(true)
          .clearAppliedDiscounts()
          .addEvent(ItemizationEvents.voidEvent(voidingEmployee, voidReason))
          .build());
      return this;
    }

    public Builder addItem(int position, CartItem cartItem) {
      // Inserts at position and shifts later items up, with no null check on cartItem.
      items.add(position, cartItem);
      return this;
    }

    public List<CartItem> itemsView() {
      return Collections.unmodifiableList(items);
    }

    public List<CartItem> deletedItemsView() {
      return Collections.unmodifiableList(deletedItems);
    }

    public List<CartItem> notVoidedItemsView() {
      return notVoidedItemsView(true);
    }

    public List<CartItem> notVoidedItemsView(boolean considerWipedItems) {
      // Only the last item is tested for isInteresting. Example: [A, B voided, C not interesting]
      // gives [A] when considerWipedItems is true and [A, C] when it is false.
      List<CartItem> list = new ArrayList<>();
      for(int i = 0; i < this.items.size(); i++) {
        CartItem cartItem = this.items.get(i);
        boolean last = i == this.items.size() - 1;
        if (considerWipedItems && last && !cartItem.isInteresting()) {
          // Leave out a trailing item that isn't interesting.
          break;
        }
        if (!cartItem.isVoided()) {
          list.add(cartItem);
        }
      }
      return Collections.unmodifiableList(list);
    }

    public List<CartItem> voidedItemsView() {
      List<CartItem> list = new ArrayList<>();
      for (CartItem item : items) {
        if (item.isVoided()) {
          list.add(item);
        }
      }
      return Collections.unmodifiableList(list);
    }

    public Builder currencyCode(CurrencyCode currencyCode) {
      this.currencyCode = Preconditions.nonNull(currencyCode, "currencyCode");
      return this;
    }

    public CurrencyCode getCurrencyCode() {
      return currencyCode;
    }

    public boolean isEmpty() {
      return items.isEmpty();
    }

    /**
     * Each call makes an independent snapshot, so the builder can keep being edited and built
     * again.
     */
    public Cart build() {
      return new Cart(this);
    }
  }

}
