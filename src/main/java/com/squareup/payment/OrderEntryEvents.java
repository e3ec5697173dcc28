/*
 * Defines the events posted about the cart: marker events for saved and removed tickets,
 * CartChanged describing which parts of the cart changed, an ItemStatus for single-item changes,
 * and TaxItemRelationshipsChanged for a fee's item links. CartChanged is built only through its
 * static factories over a private Builder; each factory sets the relevant flags, an optional
 * status and a source, and every overload without a source passes MANUAL. Consumers read the flags
 * directly or through predicates such as onlyItemChanged and everythingChanged, and
 * getOhSnapMessage renders them for logging.
 */
package com.squareup.payment;

import com.squareup.checkout.CartItem;
import com.squareup.log.OhSnapLoggable;
import com.squareup.log.OhSnapLoggable.JavaOhSnapLoggable;

import java.util.Map;

import static com.squareup.payment.OrderEntryEvents.ChangeSource.MANUAL;
import static com.squareup.payment.OrderEntryEvents.ChangeSource.PRICING_RULE;
import static com.squareup.payment.OrderEntryEvents.ItemChangeType.ADD;
import static com.squareup.payment.OrderEntryEvents.ItemChangeType.DELETE;
import static com.squareup.payment.OrderEntryEvents.ItemChangeType.EDIT;
import static com.squareup.payment.OrderEntryEvents.ItemType.CART_ITEM;
import static com.squareup.payment.OrderEntryEvents.ItemType.DISCOUNT;
import static com.squareup.payment.OrderEntryEvents.ItemType.TAX;
import static com.squareup.payment.OrderEntryEvents.TaxItemChangeType.EDITS;
import static com.squareup.payment.OrderEntryEvents.TaxItemChangeType.GLOBAL_ADD;

/**
 * Events about the cart/order.
 */
public class OrderEntryEvents {

  /**
   * Private constructor: the class only groups the nested event types and is never instantiated.
   */
  private OrderEntryEvents() {
  }

  /** Fired after a ticket is saved. */
  public static class TicketSaved extends JavaOhSnapLoggable {
  }

  /** Fired after a ticket is removed. */
  public static class TicketRemoved extends JavaOhSnapLoggable {
  }

  /**
   * Fired when any observable component of the cart is changed.
   *
   * Use the static factories for the simple cases!
   */
  public static class CartChanged implements OhSnapLoggable {

    /**
     * Same as the two-argument form with a MANUAL source.
     */
    public static CartChanged everythingChanged(boolean viaTicket) {
      return everythingChanged(viaTicket, MANUAL);
    }

    public static CartChanged everythingChanged(boolean viaTicket, ChangeSource changeSource) {
      // Sets every change flag including returnChanged, but not keypadCommitted; animate stays
      // false.
      return new Builder()
          .viaTicket(viaTicket)
          .everythingChanged()
          .source(changeSource)
          .build();
    }

    public static CartChanged cardChanged() {
      return cardChanged(MANUAL);
    }

    public static CartChanged cardChanged(ChangeSource changeSource) {
      return new CartChanged.Builder().cardChanged().source(changeSource).build();
    }

    public static CartChanged diningOptionChanged() {
      return diningOptionChanged(MANUAL);
    }

    public static CartChanged diningOptionChanged(ChangeSource changeSource) {
      return new CartChanged.Builder().diningOptionChanged().source(changeSource).build();
    }

    public static CartChanged discountsChanged(boolean animate) {
      return discountsChanged(animate, MANUAL);
    }

    public static CartChanged discountsChanged(boolean animate, ChangeSource changeSource) {
      return new CartChanged.Builder()
          .animate(animate)
          .discountsChanged()
          .source(changeSource)
          .build();
    }

    public static CartChanged discountsChanged(boolean animate, ItemChangeType changeType) {
      return discountsChanged(animate, changeType, MANUAL);
    }

    public static CartChanged discountsChanged(boolean animate, ItemChangeType changeType,
        ChangeSource changeSource) {
      // The status carries a null item with type DISCOUNT, so listeners must not expect
      // status.item for discount events.
      return new CartChanged.Builder()
          .animate(animate)
          .discountsChanged()
          .status(changeType, null, DISCOUNT)
          .source(changeSource)
          .build();
    }

    public static CartChanged itemAdded(boolean animate, CartItem item) {
      return itemAdded(animate, item, MANUAL);
    }

    public static CartChanged itemAdded(boolean animate, CartItem item, ChangeSource changeSource) {
      return new CartChanged.Builder()
          .animate(animate)
          .itemsChanged()
          .status(ADD, item)
          .source(changeSource)
          .build();
    }

    public static CartChanged itemEdited(CartItem item) {
      return itemEdited(item, MANUAL);
    }

    public static CartChanged itemEdited(CartItem item, ChangeSource changeSource) {
      return new CartChanged.Builder()
          .itemsChanged()
          .status(EDIT, item)
          .source(changeSource)
          .build();
    }

    public static CartChanged itemRemoved(CartItem item) {
      return itemRemoved(item, MANUAL);
    }

    public static CartChanged itemRemoved(CartItem item, ChangeSource changeSource) {
      // Removal always animates, unlike itemAdded and itemsChanged, where the caller chooses.
      return new CartChanged.Builder()
          .animate(true)
          .itemsChanged()
          .status(DELETE, item)
          .source(changeSource)
          .build();
    }

    public static CartChanged itemsChanged(boolean animate) {
      return itemsChanged(animate, MANUAL);
    }

    public static CartChanged itemsChanged(boolean animate, ChangeSource changeSource) {
      return new CartChanged.Builder()
          .animate(animate)
          .itemsChanged()
          .source(changeSource)
          .build();
    }

    public static CartChanged keypadCommitted() {
      // The only factory that sets keypadCommitted; it always animates and always has a MANUAL
      // source, with no overload to change either.
      return new CartChanged.Builder()
          .animate(true)
          .keypadCommitted()
          .source(MANUAL)
          .build();
    }

    public static CartChanged paymentChanged() {
      return paymentChanged(MANUAL);
    }

    public static CartChanged paymentChanged(ChangeSource changeSource) {
      return new CartChanged.Builder()
          .paymentChanged()
          .source(changeSource)
          .build();
    }

    public static CartChanged taxesChanged(ItemChangeType changeType) {
      return taxesChanged(changeType, MANUAL);
    }

    public static CartChanged taxesChanged(ItemChangeType changeType, ChangeSource changeSource) {
      // There is no taxes flag, so a tax change marks the whole cart as changed and records the
      // change type in a status of type TAX with no item.
      return new CartChanged.Builder()
          .everythingChanged()
          .status(changeType, null, TAX)
          .source(changeSource)
          .build();
    }

    public static CartChanged returnChanged() {
      // Sets only returnChanged, so every only-predicate and everythingChanged are false for this
      // event.
      return new Builder()
          .returnChanged()
          .source(MANUAL)
          .build();
    }

    /**
     * Named true values so call sites read as everythingChanged(VIA_TICKET) instead of a bare
     * true.
     */
    public static final boolean VIA_TICKET = true;
    public static final boolean ADDITIVE = true;

    public final boolean cardChanged;
    public final boolean diningOptionChanged;
    public final boolean discountsChanged;
    public final boolean itemsChanged;
    public final boolean keypadCommitted;
    public final boolean returnChanged;
    public final boolean paymentChanged;
    public final boolean animate;
    public final boolean viaTicket;
    public final ItemStatus status;
    /**
     * Every static factory sets a source, and getOhSnapMessage calls source.toString() without a
     * null check, relying on that.
     */
    public final ChangeSource source;

    private CartChanged(Builder builder) {
      this.cardChanged = builder.cardChanged;
      this.diningOptionChanged = builder.diningOptionChanged;
      this.discountsChanged = builder.discountsChanged;
      this.itemsChanged = builder.itemsChanged;
      this.keypadCommitted = builder.keypadCommitted;
      this.returnChanged = builder.returnChanged;
      this.paymentChanged = builder.paymentChanged;
      this.animate = builder.animate;
      this.viaTicket = builder.viaTicket;
      this.status = builder.status;
      this.source = builder.source;
    }

    /**
     * The only-predicates compare six flags; returnChanged, animate and viaTicket are not
     * considered, so an event with returnChanged plus discountsChanged still counts as only a
     * discount change.
     */
    public boolean onlyDiscountChanged() {
      return !cardChanged && !diningOptionChanged && discountsChanged && !itemsChanged
          && !paymentChanged && !keypadCommitted;
    }

    public boolean onlyItemChanged() {
      return !cardChanged && !diningOptionChanged && !discountsChanged && itemsChanged
          && !paymentChanged && !keypadCommitted;
    }

    public boolean onlyKeypadCommitted() {
      return !cardChanged && !diningOptionChanged && !discountsChanged && !itemsChanged
          && !paymentChanged && keypadCommitted;
    }

    /**
     * Ignores keypadCommitted and returnChanged; true for events from the everythingChanged and
     * taxesChanged factories.
     */
    public boolean everythingChanged() {
      return cardChanged && diningOptionChanged && discountsChanged && itemsChanged
          && paymentChanged;
    }

    /**
     * Distinguishes changes made by pricing rules from MANUAL ones.
     */
    public boolean viaPricingEngine() {
      return source == PRICING_RULE;
    }

    @Override public String getOhSnapMessage() {
      String itemChange = "";
      // Status details are appended only when present; example result for itemAdded:
      // CartChanged{cardChanged=false, diningOptionChanged=false, discountsChanged=false,
      // itemsChanged=true, paymentChanged=false, keypadCommitted=false, changeSource=MANUAL,
      // status.changeType=ADD, status.itemType=CART_ITEM}.
      if (status != null) {
        itemChange = ", status.changeType=" + status.changeType + ", status.itemType=" + status.itemType;
      }
      // returnChanged, animate and viaTicket are left out of the log message.
      StringBuilder sb = new StringBuilder().append(getClass().getSimpleName())
          .append("{")
          .append("cardChanged=")
          .append(cardChanged)
          .append(", diningOptionChanged=")
          .append(diningOptionChanged)
          .append(", discountsChanged=")
          .append(discountsChanged)
          .append(", itemsChanged=")
          .append(itemsChanged)
          .append(", paymentChanged=")
          .append(paymentChanged)
          .append(", keypadCommitted=")
          .append(keypadCommitted)
          .append(", changeSource=")
          .append(source.toString())
          .append(itemChange)
          .append("}");

      return sb.toString();
    }

    private static class Builder {
      private boolean cardChanged;
      private boolean diningOptionChanged;
      private boolean discountsChanged;
      private boolean itemsChanged;
      private boolean keypadCommitted;
      private boolean paymentChanged;
      private boolean returnChanged;
      /**
       * Flags not touched by a factory stay false, so each event reports only the parts it names.
       */
      private boolean animate = false;
      private boolean viaTicket = false;
      private ItemStatus status;
      private ChangeSource source;

      Builder cardChanged() {
        cardChanged = true;
        return this;
      }

      Builder diningOptionChanged() {
        diningOptionChanged = true;
        return this;
      }

      Builder discountsChanged() {
        discountsChanged = true;
        return this;
      }

      Builder itemsChanged() {
        itemsChanged = true;
        return this;
      }

      Builder keypadCommitted() {
        this.keypadCommitted = true;
        return this;
      }

      Builder paymentChanged() {
        paymentChanged = true;
        return this;
      }

      Builder returnChanged() {
        returnChanged = true;
        return this;
      }

      Builder animate(boolean animate) {
        this.animate = animate;
        return this;
      }

      Builder viaTicket(boolean viaTicket) {
        this.viaTicket = viaTicket;
        return this;
      }

      /**
       * The two-argument form always records the change as a CART_ITEM.
       */
      Builder status(ItemChangeType changeType, CartItem item) {
        return status(new ItemStatus(changeType, item, CART_ITEM));
      }

      Builder status(ItemChangeType changeType, CartItem item, ItemType itemType) {
        return status(new ItemStatus(changeType, item, itemType));
      }

      Builder status(ItemStatus status) {
        this.status = status;
        return this;
      }

      Builder source(ChangeSource source) {
        this.source = source;
        return this;
      }

      /**
       * Unlike CartChanged.everythingChanged(), this also sets returnChanged, and it leaves
       * keypadCommitted false.
       */
      Builder everythingChanged() {
        paymentChanged = true;
        cardChanged = true;
        diningOptionChanged = true;
        discountsChanged = true;
        itemsChanged = true;
        returnChanged = true;
        return this;
      }

      CartChanged build() {
        return new CartChanged(this);
      }
    }
  }

  /**
   * Describes one change: item is null for the DISCOUNT and TAX statuses created by the factories.
   */
  public static class ItemStatus {
    public final ItemChangeType changeType;
    public final CartItem item;
    public final ItemType itemType;

    public ItemStatus(ItemChangeType changeType, CartItem item, ItemType itemType) {
      this.changeType = changeType;
      this.item = item;
      this.itemType = itemType;
    }
  }

  public enum ItemChangeType {
    ADD,
    DELETE,
    EDIT
  }

  public enum ItemType {
    /** {@link CartItem} */
    CART_ITEM,
    /** Any type of item-level discount. */
    DISCOUNT,
    /** Any type of item-level tax. */
    TAX
  }

  /** Changes to the item relationships of the given fee. */
  public static class TaxItemRelationshipsChanged extends JavaOhSnapLoggable {

    /**
     * Global adds carry no per-item edits, so edits is null.
     */
    public static TaxItemRelationshipsChanged globalAdd(String id) {
      return new TaxItemRelationshipsChanged(id, GLOBAL_ADD, null);
    }

    /**
     * The map is stored as passed, so later changes to it by the caller show in the event.
     */
    public static TaxItemRelationshipsChanged edits(String id, Map<String, Boolean> newStates) {
      return new TaxItemRelationshipsChanged(id, EDITS, newStates);
    }

    public final String feeId;
    public final TaxItemChangeType type;
    // Null for GLOBAL_ADD.
    public final Map<String, Boolean> edits;

    private TaxItemRelationshipsChanged(String feeId, TaxItemChangeType type,
        Map<String, Boolean> edits) {
      this.feeId = feeId;
      this.type = type;
      this.edits = edits;
    }
  }

  public enum ChangeSource {
    /**
     * PRICING_RULE is what viaPricingEngine checks; all single-source factory overloads use
     * MANUAL.
     */
    MANUAL, PRICING_RULE
  }

  public enum TaxItemChangeType {
    GLOBAL_ADD,

    EDITS
  }
}
