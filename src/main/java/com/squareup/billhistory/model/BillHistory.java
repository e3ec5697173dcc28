/*
 * Holds one past bill: its tenders, order, cart, tip and total, notes, receipt numbers and related
 * bills (refunds and other sales), and answers questions about it. The Builder gathers the values;
 * its public constructors default the total to the order's amount due, the refund amount to zero
 * in the order's currency and the payment state to UNKNOWN_STATE. build() hands everything to the
 * private constructor, which sorts related bills newest first, sums refundTotal, derives isVoided
 * and resolves the first-bill id, order and cart. The fields are final, so refund, nonPending and
 * replaceTender return new instances. ItemizationsNote turns the bill's items into a one-line list
 * phrase.
 */
package com.squareup.billhistory.model;

import com.squareup.checkout.SubtotalType;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.Order;
import com.squareup.payment.OrderAdjustment;
import com.squareup.payment.OrderVariationNames;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.ItemQuantities;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.payment.RelatedBillHistory;
import com.squareup.text.Formatter;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import com.squareup.util.BigDecimals;
import com.squareup.util.Dates;
import com.squareup.util.ListPhrase;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import static com.squareup.billhistory.Bills.calculatePaymentState;
import static com.squareup.checkout.SubtotalType.SWEDISH_ROUNDING;
import static com.squareup.checkout.SubtotalType.TAX;
import static com.squareup.glyph.GlyphTypeface.Glyph.GIFT_CARD_SMALL;
import static com.squareup.money.MoneyMath.isPositive;
import static com.squareup.money.MoneyMath.subtractWithZeroMinimum;
import static com.squareup.money.MoneyMath.sum;
import static com.squareup.money.MoneyMath.sumNullSafe;
import static com.squareup.util.Objects.eq;
import static com.squareup.util.Preconditions.nonEmpty;
import static com.squareup.util.Preconditions.nonNull;
import static com.squareup.util.ProtoGlyphs.splitTender;
import static com.squareup.util.SquareCollections.asSet;
import static com.squareup.util.SquareCollections.emptyIfNull;
import static com.squareup.util.SquareCollections.sortedCopy;
import static com.squareup.util.Strings.isBlank;
import static com.squareup.util.Times.tryParseIso8601Date;
import static java.math.BigDecimal.ONE;
import static java.util.Collections.unmodifiableList;

/**
 * Representation of a historical bill.
 */
public class BillHistory {

  /**
   * Mirrors the fields of BillHistory. The public constructors start relatedBills as a mutable
   * ArrayList so addRelatedBill and addRelatedBills can append to it. After setRelatedBills the
   * list is an unmodifiable view, and later add calls throw UnsupportedOperationException, so call
   * setRelatedBills after any additions.
   */
  public static class Builder {
    private BillHistoryId id;
    private final IdPair sourceBillId;
    private Order order;
    private Money tip;
    private Money total;
    private final Date time;
    private final ItemizationsNote note;
    private final List<String> receiptNumbers;
    private final boolean pending;
    private List<TenderHistory> tenders;
    private String creatorName;
    private String electronicSignature;
    private List<RelatedBillHistory> relatedBills;
    private Tender.State paymentState;
    private Money refundAmount;
    private StoreAndForwardState storeAndForward;
    private String errorTitle;
    private String errorMessage;
    private Cart cart;
    private boolean isRefund;
    private Tender.LoyaltyDetails loyaltyDetails;
    private IdPair firstBillId;
    private Order firstOrder;
    private Cart firstCart;

    /** Copies all fields of the given {@code BillHistory}. */
    public Builder(BillHistory from) {
      // Only relatedBills is copied into a new list, so adding related bills to this builder
      // leaves the source bill alone. The tender and receipt lists are shared by reference. The
      // first-bill fields hold the source's already resolved values, so a copy keeps pointing at
      // the same first bill.
      this(from.id, from.sourceBillId, from.order, from.tip, from.total, from.time, from.note,
          from.receiptNumbers, from.pending, from.tenders, from.creatorName,
          from.electronicSignature, new ArrayList<>(from.relatedBills), from.paymentState,
          from.refundAmount, from.storeAndForward, from.errorTitle, from.errorMessage, from.cart,
          from.isRefund, from.loyaltyDetails, from.firstBillId, from.firstOrder, from.firstCart);
    }

    /** Uses the bill id as the source bill id. */
    public Builder(BillHistoryId id, List<TenderHistory> tenders, Order order, Money tip, Date time,
        ItemizationsNote note, List<String> receiptNumbers, boolean pending) {
      // id must be non-null, because its IdPair becomes the source bill id.
      this(id, id.getId(), tenders, order, tip, time, note, receiptNumbers, pending);
    }

    /** Same as above, but also takes in a specific source id. The total is the order's amount due. */
    public Builder(BillHistoryId id, IdPair sourceBillId, List<TenderHistory> tenders, Order order,
        Money tip, Date time, ItemizationsNote note, List<String> receiptNumbers, boolean pending) {
      // The time is copied so later changes to the caller's Date have no effect, and it must be
      // non-null. Null receipt or tender lists become empty unmodifiable lists. The order is read
      // for the currency of the zero refund amount, so it has to be non-null. firstOrder is set to
      // the order here, while firstBillId and firstCart stay null until the BillHistory
      // constructor falls back to the bill's own id and cart.
      this(id, sourceBillId, order, tip, order != null ? order.getAmountDue() : null,
          Dates.copy(nonNull(time, "time")), note,
          unmodifiableList(new ArrayList<>(emptyIfNull(receiptNumbers))), pending,
          unmodifiableList(new ArrayList<>(emptyIfNull(tenders))), null, null,
          new ArrayList<RelatedBillHistory>(), Tender.State.UNKNOWN_STATE,
          new Money(0L, order.getCurrencyCode()), null, null, null, null, false, null, null, order,
          null);
    }

    /**
     * Stores every argument as given, with no checks or copies. The copy constructor and asNewBill
     * rely on this to carry state over unchanged.
     */
    Builder(BillHistoryId id, IdPair sourceBillId, Order order, Money tip, Money total, Date time,
        ItemizationsNote note, List<String> receiptNumbers, boolean pending,
        List<TenderHistory> tenders, String creatorName, String electronicSignature,
        List<RelatedBillHistory> relatedBills, Tender.State paymentState, Money refundAmount,
        StoreAndForwardState storeAndForward, String errorTitle, String errorMessage, Cart cart,
        boolean isRefund, Tender.LoyaltyDetails loyaltyDetails, IdPair firstBillId,
        Order firstOrder, Cart firstCart) {
      this.id = id;
      this.sourceBillId = sourceBillId;
      this.order = order;
      this.tip = tip;
      this.total = total;
      this.time = time;
      this.note = note;
      this.receiptNumbers = receiptNumbers;
      this.pending = pending;
      this.tenders = tenders;
      this.creatorName = creatorName;
      this.electronicSignature = electronicSignature;
      this.relatedBills = relatedBills;
      this.paymentState = paymentState;
      this.refundAmount = refundAmount;
      this.storeAndForward = storeAndForward;
      this.errorTitle = errorTitle;
      this.errorMessage = errorMessage;
      this.cart = cart;
      this.isRefund = isRefund;
      this.loyaltyDetails = loyaltyDetails;
      this.firstBillId = firstBillId;
      this.firstOrder = firstOrder;
      this.firstCart = firstCart;
    }

    public Builder setId(BillHistoryId id) {
      this.id = id;
      return this;
    }

    public Order getOrder() {
      return order;
    }

    public Builder setOrder(Order order) {
      this.order = order;
      // Overwrites any total set earlier with the new order's amount due, so an explicit total()
      // must come after setOrder. A null order throws here.
      total(order.getAmountDue());
      return this;
    }

    public Builder setCreatorName(String creatorName) {
      this.creatorName = creatorName;
      return this;
    }

    public Builder addRelatedBill(RelatedBillHistory histories) {
      // Rejects null. This needs the mutable list that the public constructors create.
      this.relatedBills.add(nonNull(histories, "relatedBill"));
      return this;
    }

    public Builder addRelatedBills(RelatedBillHistory[] histories) {
      Collections.addAll(this.relatedBills, nonNull(histories, "relatedBills"));
      return this;
    }

    public Builder setRelatedBills(List<RelatedBillHistory> histories) {
      // Wraps the caller's list without copying it, so later changes the caller makes to that list
      // still show through the view.
      this.relatedBills = unmodifiableList(nonNull(histories, "relatedBillHistories"));
      return this;
    }

    public Builder setPaymentState(Tender.State paymentState) {
      this.paymentState = paymentState;
      return this;
    }

    public Builder setStoreAndForward(StoreAndForwardState storeAndForwardState) {
      this.storeAndForward = storeAndForwardState;
      return this;
    }

    public Builder setError(String errorTitle, String errorMessage) {
      this.errorTitle = errorTitle;
      this.errorMessage = errorMessage;
      return this;
    }

    public Builder setCart(Cart cart) {
      this.cart = cart;
      return this;
    }

    public Builder setTenders(List<TenderHistory> tenders) {
      // Unlike the constructors, which turn a null tender list into an empty one, this runs the
      // list through nonEmpty and then stores an unmodifiable copy.
      this.tenders = unmodifiableList(new ArrayList<>(nonEmpty(tenders, "tenders")));
      return this;
    }

    public Builder tip(Money tip) {
      this.tip = tip;
      return this;
    }

    public Builder total(Money total) {
      this.total = total;
      return this;
    }

    public Builder signature(String electronicSignature) {
      this.electronicSignature = electronicSignature;
      return this;
    }

    public Builder setIsRefund(boolean isRefund) {
      this.isRefund = isRefund;
      return this;
    }

    public Builder setRefundAmount(Money refundAmount) {
      this.refundAmount = refundAmount;
      return this;
    }

    public Builder setLoyaltyDetails(Tender.LoyaltyDetails loyaltyDetails) {
      this.loyaltyDetails = loyaltyDetails;
      return this;
    }

    public Builder setFirstBillId(IdPair firstBillId) {
      this.firstBillId = firstBillId;
      return this;
    }

    public Builder setFirstOrder(Order firstOrder) {
      this.firstOrder = firstOrder;
      return this;
    }

    public Builder setFirstCart(Cart firstCart) {
      this.firstCart = firstCart;
      return this;
    }

    public Builder asNewBill(BillHistoryId newId, Date time, ItemizationsNote note) {
      // Returns a separate builder that takes the new id, time and note and keeps every other
      // value. The relatedBills list instance is shared with this builder, so an addRelatedBill on
      // either one shows up in both.
      return new Builder(newId, sourceBillId, order, tip, total, time, note, receiptNumbers, pending,
          tenders, creatorName, electronicSignature, relatedBills, paymentState, refundAmount,
          storeAndForward, errorTitle, errorMessage, cart, isRefund, loyaltyDetails, firstBillId,
          firstOrder, firstCart);
    }

    public BillHistory build() {
      // The constructor reads the order's currency and the id's IdPair, so both must be set before
      // build().
      return new BillHistory(id, sourceBillId, tenders, order, tip, total, time, note, pending,
          relatedBills, receiptNumbers, electronicSignature, creatorName, paymentState,
          storeAndForward, refundAmount, errorTitle, errorMessage, cart, isRefund, loyaltyDetails,
          firstBillId, firstOrder, firstCart);
    }
  }

  /**
   * Holds the item components together with a plain note that is built once at construction. A
   * localized note is built on the first request and cached. EMPTY has no components and an empty
   * note.
   */
  public static class ItemizationsNote {

    private static final String EMPTY_NOTE = "";
    /**
     * Shared instance whose note is empty, so localizedNote on it returns the empty string at
     * once.
     */
    public static final ItemizationsNote EMPTY = new ItemizationsNote();

    private final List<ItemizationsNoteComponent> components;
    private final String note;

    // Computed lazily on first request and then reused.
    private String localizedNote;

    // Empty ItemizationsNote
    private ItemizationsNote() {
      this.components = Collections.emptyList();
      this.note = EMPTY_NOTE;
    }

    public ItemizationsNote(Res res, List<ItemizationsNoteComponent> components) {
      this.components = components;
      // Builds the plain note eagerly, so the given Res must be usable at construction.
      this.note = createCombinedNote(res, component -> createComponentNote(res, component),
          components);
    }

    public String getNote() {
      return Strings.valueOrDefault(note, EMPTY_NOTE);
    }

    /**
     * A blank plain note returns early, so a single blank custom-amount component yields an empty
     * localized note too. The cache ignores the arguments of later calls: whatever Res and
     * formatter the first call used decide the cached text.
     */
    public String localizedNote(Res res, PerUnitFormatter perUnitFormatter) {
      if (isBlank(note)) {
        return EMPTY_NOTE;
      } else if (localizedNote == null) {
        localizedNote = createCombinedNote(res,
            component -> createLocalizedComponentNote(res, perUnitFormatter, component),
            components);
      }
      return localizedNote;
    }

    private static String createCombinedNote(Res res,
        Formatter<ItemizationsNoteComponent> componentNoteFormatter,
        List<ItemizationsNoteComponent> components) {
      // The three separators cover a two-item list, the gaps between earlier items, and the gap
      // before the last item of a longer list.
      ListPhrase noteListPhrase = ListPhrase.from(//
          res.getString(R.string.list_pattern_long_two_separator), //
          res.getString(R.string.list_pattern_long_nonfinal_separator), //
          res.getString(R.string.list_pattern_long_final_separator));

      @SuppressWarnings("StringEquality")
      String combinedNote = components.size() == 1 && components.get(0).isCustomAmount && isBlank(
          components.get(0).notes) && isBlank(components.get(0).itemName)
          ? EMPTY_NOTE
          : noteListPhrase.format(components, componentNoteFormatter).toString();

      return combinedNote;
    }

    /**
     * Picks one of three forms. Unit-priced items get name, quantity rounded to quantityPrecision
     * and unit. Other items above a quantity of one get name and quantity. Everything else gets
     * the name alone, so quantity 1 and fractional quantities such as 0.5 show no number.
     */
    private static String createComponentNote(Res res, ItemizationsNoteComponent component) {
      String name = toNameNotesOrDefaultName(res, component);
      BigDecimal quantity = component.quantity;

      String componentNote;
      if (component.isUnitPriced) {
        BigDecimal roundedQuantity =
            ItemQuantities.applyQuantityPrecision(quantity, component.quantityPrecision);
        // toPlainString avoids exponent notation: a BigDecimal of 1E+1 prints as "10", not "1E+1".
        componentNote = res.phrase(R.string.payment_note_item_name_quantity_unit)
            .put("name", name)
            .put("quantity", roundedQuantity.toPlainString())
            .put("unit", component.unitAbbreviation)
            .format()
            .toString();
      } else if (BigDecimals.greaterThan(quantity, ONE)) {
        // This quantity is not rounded, because only unit-priced items carry a meaningful
        // precision.
        componentNote = res.phrase(R.string.payment_note_item_name_quantity)
            .put("name", name)
            .put("quantity",
                quantity.toPlainString())
            .format()
            .toString();
      } else {
        componentNote = name;
      }

      return componentNote;
    }

    private static String createLocalizedComponentNote(Res res, PerUnitFormatter perUnitFormatter,
        ItemizationsNoteComponent component) {
      String name = toNameNotesOrDefaultName(res, component);
      BigDecimal quantity = component.quantity;

      String componentNote;
      // Unit-priced items and items above one share one phrase here. The per-unit formatter does
      // the rounding and places the unit, unlike the plain note, which uses a separate unit
      // resource.
      if (component.isUnitPriced || BigDecimals.greaterThan(quantity, ONE)) {
        CharSequence quantityString =
            perUnitFormatter.quantityAndPrecision(quantity, component.quantityPrecision)
                .unit(component.unitAbbreviation)
                .format();

        componentNote = res.phrase(R.string.payment_note_item_name_quantity)
            .put("name", name)
            .put("quantity", quantityString)
            .format()
            .toString();
      } else {
        componentNote = name;
      }

      return componentNote;
    }

    /**
     * Notes replace the name when the name is blank or the item is a custom amount, but only if
     * the notes are not blank. A custom amount named "Custom" with notes "Delivery" shows
     * "Delivery". A regular item "Latte" with notes "extra hot" stays "Latte". If both are blank,
     * the default variable display name is used.
     */
    private static String toNameNotesOrDefaultName(Res res, ItemizationsNoteComponent component) {
      String name = component.itemName;
      String notes = component.notes;
      if ((isBlank(name) || component.isCustomAmount) && !isBlank(notes)) {
        name = notes;
      }
      if (isBlank(name)) {
        name = OrderVariationNames.getVariableDisplayName(res, EMPTY_NOTE);
      }
      return name;
    }
  }

  /**
   * Plain value holder for one itemization, as read by the note builders. quantityPrecision and
   * unitAbbreviation only matter for unit-priced items or quantities above one.
   */
  public static class ItemizationsNoteComponent {
    public final String itemName;
    public final String notes;
    public final BigDecimal quantity;
    public final int quantityPrecision;
    public final boolean isUnitPriced;
    public final String unitAbbreviation;
    public final boolean isCustomAmount;

    public ItemizationsNoteComponent(String itemName, String notes, BigDecimal quantity,
        int quantityPrecision, boolean isUnitPriced, String unitAbbreviation,
        boolean isCustomAmount) {
      this.itemName = itemName;
      this.notes = notes;
      this.quantity = quantity;
      this.quantityPrecision = quantityPrecision;
      this.isUnitPriced = isUnitPriced;
      this.unitAbbreviation = unitAbbreviation;
      this.isCustomAmount = isCustomAmount;
    }
  }

  public final BillHistoryId id;
  public final Order order;
  public final Money tip;
  public final Money total;
  /**
   * Comes from the builder and defaults to zero. It is separate from refundTotal, which is summed
   * from related bills.
   */
  public final Money refundAmount;
  public final Date time;
  public final List<TenderHistory> tenders;
  public final ItemizationsNote note;
  public final List<String> receiptNumbers;
  public final Tender.State paymentState;
  public final StoreAndForwardState storeAndForward;
  public final boolean pending;

  public final String electronicSignature;

  /**
   * The name of the bill's creator.
   */
  public final String creatorName;

  /**
   * Error details for this bill, if any.
   */
  public final String errorTitle;
  public final String errorMessage;

  public final Cart cart;

  /**
   * Derived at construction from the order and cart by doesCartOnlyHaveVoidedItems.
   */
  public final boolean isVoided;

  /**
   * Whether this bill is a refund.
   */
  public final boolean isRefund;

  public final Tender.LoyaltyDetails loyaltyDetails;

  /** The id of the source bill that spawned this bill. */
  public final IdPair sourceBillId;

  /**
   * The bill id for the first bill. Defaults to this bill's id.
   */
  private final IdPair firstBillId;
  /**
   * Fall back to this bill's own order and cart when no override is given, so first-bill queries
   * also work on a single bill.
   */
  private final Order firstOrder;
  private final Cart firstCart;

  // Computed once from the related bills at construction.
  public final Money refundTotal;

  private final List<RelatedBillHistory> relatedBills;

  /**
   * Both order and id must be non-null: the order supplies the refund currency and the void check,
   * and id supplies the fallback first bill id.
   */
  private BillHistory(BillHistoryId id, IdPair sourceBillId, List<TenderHistory> tenders,
      Order order, Money tip, Money total, Date time, ItemizationsNote note, boolean pending,
      List<RelatedBillHistory> relatedBills, List<String> receiptNumbers,
      String electronicSignature, String creatorName, Tender.State paymentState,
      StoreAndForwardState storeAndForward, Money refundAmount, String errorTitle,
      String errorMessage, Cart cart, boolean isRefund, Tender.LoyaltyDetails loyaltyDetails,
      IdPair firstBillIdOverride, Order firstOrderOverride, Cart firstCartOverride) {
    this.id = id;
    this.sourceBillId = sourceBillId;
    this.tenders = tenders;
    this.order = order;
    this.tip = tip;
    this.total = total;
    this.time = time;
    this.note = note;
    this.pending = pending;

    // Keep related bills sorted by creation time, newest first.
    this.relatedBills = unmodifiableList(
        sortedCopy(relatedBills, RelatedBillHistory.getCreatedByDescendingComparator()));
    this.refundTotal = computeRefundTotal(this.relatedBills, order.getCurrencyCode());

    this.receiptNumbers = receiptNumbers;
    this.electronicSignature = electronicSignature;
    this.creatorName = creatorName;
    this.paymentState = paymentState;
    this.storeAndForward = storeAndForward;
    this.refundAmount = refundAmount;
    this.errorTitle = errorTitle;
    this.errorMessage = errorMessage;
    this.cart = cart;
    this.isVoided = doesCartOnlyHaveVoidedItems(order, cart);
    this.isRefund = isRefund;
    this.loyaltyDetails = loyaltyDetails;

    // Use bill overrides if present.
    this.firstBillId = firstBillIdOverride != null ? firstBillIdOverride : id.getId();
    this.firstOrder = firstOrderOverride != null ? firstOrderOverride : order;
    this.firstCart = firstCartOverride != null ? firstCartOverride : cart;
  }

  /**
   * Treats the bill as voided when the cart lists void itemizations and their count equals the
   * number of items in the order's cart. Only counts are compared: 3 order items with 3 voids
   * gives true, 3 with 2 gives false, and a missing or empty void list gives false.
   */
  private boolean doesCartOnlyHaveVoidedItems(Order order, Cart cart) {
    if (cart == null || cart.line_items == null || cart.line_items.void_itemization == null) {
      return false;
    }
    final List<Itemization> voidedItems = cart.line_items.void_itemization;
    if (voidedItems.isEmpty()) {
      return false;
    }
    return order.getCart().getItems().size() == voidedItems.size();
  }

  @Override
  public String toString() {
    return String.format("BillHistory(id=%s)", id);
  }

  /**
   * Starts at zero in the given currency, skips failed or rejected entries and entries without a
   * tender refund map, and adds every value in each map. It does not check isRefund. Example: {t1:
   * 5.00}, {t1: 2.00, t2: 3.00} and a rejected {t1: 1.00} sum to 10.00.
   */
  public static Money computeRefundTotal(List<RelatedBillHistory> issuedRefunds,
      CurrencyCode currencyCode) {
    Money total = MoneyBuilder.of(0L, currencyCode);
    for (RelatedBillHistory issuedRefund : issuedRefunds) {
      if (issuedRefund.isFailedOrRejected()) {
        continue;
      }
      if (issuedRefund.getTendersRefundMoney() != null) {
        for (Money refundedTotal : issuedRefund.getTendersRefundMoney().values()) {
          total = sum(total, refundedTotal);
        }
      }
    }
    return total;
  }

  /**
   * The new instance goes through the constructor again, so the added refund is sorted into place
   * and refundTotal, refundableAmount and isFullyRefunded take it into account.
   */
  public BillHistory refund(RelatedBillHistory refund) {
    nonNull(refund, "refund");
    List<RelatedBillHistory> newRelatedBills = new ArrayList<>(relatedBills);
    newRelatedBills.add(refund);
    return new BillHistory(id, sourceBillId, tenders, order, tip, total, time, note, pending,
        newRelatedBills, receiptNumbers, electronicSignature, null, paymentState, storeAndForward,
        refundAmount, errorTitle, errorMessage, cart, isRefund, loyaltyDetails, firstBillId,
        firstOrder, firstCart);
  }

  @SuppressWarnings("ReferenceEquality")
  public BillHistory nonPending() {
    // Returns the same instance when already non-pending, so callers may get back the object they
    // passed in.
    if (!pending) {
      return this;
    }
    return new BillHistory(id, sourceBillId, tenders, order, tip, total, time, note, false,
        relatedBills, receiptNumbers, electronicSignature, null, paymentState, storeAndForward,
        refundAmount, errorTitle, errorMessage, cart, isRefund, loyaltyDetails, firstBillId,
        firstOrder, firstCart);
  }

  public boolean isSplitTender() {
    // An empty tender list counts as not split.
    return tenders.size() > 1;
  }

  public List<RelatedBillHistory> getAllRelatedBills() {
    // The related bills should be sorted at construction
    return relatedBills;
  }

  /**
   * Returns a fresh list on each call, in the newest-first order of relatedBills.
   */
  public List<RelatedBillHistory> getRelatedRefundBills() {
    List<RelatedBillHistory> relatedRefundBills = new ArrayList<>();
    for (RelatedBillHistory relatedBill : relatedBills) {
      if (relatedBill.isRefund()) {
        relatedRefundBills.add(relatedBill);
      }
    }
    return relatedRefundBills;
  }

  public List<RelatedBillHistory> getAllRelatedSaleBills() {
    List<RelatedBillHistory> relatedSaleBills = new ArrayList<>();
    for (RelatedBillHistory relatedBill : relatedBills) {
      if (!relatedBill.isRefund()) {
        relatedSaleBills.add(relatedBill);
      }
    }
    return relatedSaleBills;
  }

  /** @return might be empty list */
  public List<RelatedBillHistory> getRelatedBillsExceptFirst() {
    List<RelatedBillHistory> otherRelatedBills = new ArrayList<>();
    for (RelatedBillHistory relatedBill : getAllRelatedBills()) {
      if (!relatedBill.getBillId().equals(firstBillId)) {
        otherRelatedBills.add(relatedBill);
      }
    }
    return otherRelatedBills;
  }

  /**
   * When no related bill matches firstBillId, this returns this bill's own unmodifiable tender
   * list. Otherwise it converts the first bill's tenders, tagging each with that bill's id. A null
   * tender list gives an empty result.
   */
  public List<TenderHistory> getFirstBillTenders() {
    if (getFirstBill() == null) {
      return getTenders();
    }
    List<TenderHistory> firstBillTenders = new ArrayList<>();
    List<Tender> tenders = getFirstBill().getTenders();
    if (tenders != null) {
      for (Tender tender : tenders) {
        firstBillTenders.add(
            TenderHistory.fromHistoricalTender(tender, getFirstBill().getBillId()));
      }
    }
    return firstBillTenders;
  }

  /**
   * Linear scan that returns the first match in newest-first order, or null.
   */
  private RelatedBillHistory getFirstBill() {
    for (RelatedBillHistory relatedBill : getAllRelatedBills()) {
      if (relatedBill.getBillId().equals(firstBillId)) {
        return relatedBill;
      }
    }
    return null;
  }

  /**
   * Checks the source bill's server id, not this bill's own id, and then the server ids of related
   * bills, skipping those without a bill id.
   */
  public boolean containsBillWithId(String validBillId) {
    if (eq(sourceBillId.server_id, validBillId)) {
      return true;
    }
    for (RelatedBillHistory relatedBill : getAllRelatedBills()) {
      if (relatedBill.getBillId() != null
          && eq(relatedBill.getBillId().server_id, validBillId)) {
        return true;
      }
    }
    return false;
  }

  public int numCardTenders() {
    int card = 0;
    for (TenderHistory tender : tenders) {
      if (tender.type == TenderHistory.Type.CARD) {
        card++;
      }
    }
    return card;
  }

  public boolean isStoreAndForward() {
    return storeAndForward != null;
  }

  public StoreAndForwardState getStoreAndForwardState() {
    return storeAndForward;
  }

  /**
   * Blank entries do not count: ["", " "] gives false, ["", "123"] gives true.
   */
  public boolean hasReceipt() {
    if (receiptNumbers == null || receiptNumbers.isEmpty()) {
      return false;
    }
    // Skip blank receipt numbers
    for (String id : receiptNumbers) {
      if (!isBlank(id)) {
        return true;
      }
    }
    return false;
  }

  public boolean hasError() {
    // A LOST payment state is an error even when no title or message is set.
    return !isBlank(errorTitle) //
        || !isBlank(errorMessage) //
        || paymentState == Tender.State.LOST;
  }

  public Glyph getGlyph() {
    // Split tender wins even over a voided bill. A single-tender voided bill has no glyph.
    // Otherwise a gift-card refund match is checked before the card brand. The last two branches
    // read the first tender, so they throw if the tender list is empty.
    Glyph glyph;
    if (isSplitTender()) {
      glyph = splitTender(hasCardTender(), hasCashTender(), order.getCurrencyCode());
    } else if (isVoided) {
      glyph = null;
    } else {
      if (hasMatchingRefundToGiftCard()) {
        glyph = GIFT_CARD_SMALL;
      } else if (hasCardTender()) {
        glyph = tenders.get(0).getBrandedTenderGlyphGlyph();
      } else {
        glyph = tenders.get(0).getUnbrandedTenderGlyph();
      }
    }
    return glyph;
  }

  public int getImageResId() {
    // Only the first tender is used, so a split bill shows that tender's image, and an empty
    // tender list throws.
    return tenders.get(0).getImageResId();
  }

  public List<TenderHistory> getTenders() {
    return tenders;
  }

  /**
   * Returns the TenderHistory corresponding to the given tender id. Throws if not found.
   */
  public TenderHistory getTender(String tenderId) {
    // Tender ids are compared with equals, so each stored tender must have a non-null id.
    nonNull(tenderId, "tenderId");
    for (TenderHistory tender : tenders) {
      if (tender.id.equals(tenderId)) {
        return tender;
      }
    }
    throw new IllegalArgumentException("Tender " + tenderId + " not found in bill " + id);
  }

  public boolean hasCardTender() {
    for (TenderHistory tender : tenders) {
      if (tender.type == TenderHistory.Type.CARD) {
        return true;
      }
    }
    return false;
  }

  public boolean hasCashTender() {
    for (TenderHistory tender : tenders) {
      if (tender.type == TenderHistory.Type.CASH) {
        return true;
      }
    }
    return false;
  }

  public boolean hasOtherTender() {
    for (TenderHistory tender : tenders) {
      if (tender.type == TenderHistory.Type.OTHER) {
        return true;
      }
    }
    return false;
  }

  /**
   * True if any tender is not LOST. An empty list gives false.
   */
  public boolean hasNonLostTender() {
    for (TenderHistory tender : tenders) {
      if (tender.tenderState != Tender.State.LOST) {
        return true;
      }
    }
    return false;
  }

  /**
   * Any related bill with a destination that was created within one second of this bill counts. It
   * does not check isRefund or the destination's kind.
   */
  public boolean hasMatchingRefundToGiftCard() {
    for (RelatedBillHistory relatedBill : relatedBills) {
      if (relatedBill.getDestination() != null
          && timestampsMatch(this, relatedBill)) {
        return true;
      }
    }
    return false;
  }

  public Date mostRecentTenderTimestamp() {
    // Ties keep the earlier tender, since only a strictly later timestamp replaces the current
    // one.
    nonEmpty(tenders, "tenders");
    Date mostRecent = tenders.get(0).timestamp;
    for (TenderHistory tender : tenders) {
      if (tender.timestamp.after(mostRecent)) {
        mostRecent = tender.timestamp;
      }
    }
    return mostRecent;
  }

  public boolean hasNonZeroTip() {
    // A null tip counts as no tip.
    return tip != null && tip.amount > 0;
  }

  public Money getRefundTotal() {
    return refundTotal;
  }

  /** Returns the total price charged for this bill */
  public Money getTotal() {
    return total;
  }

  public IdPair getSourceBillId() {
    return sourceBillId;
  }

  public boolean hasMultipleBills() {
    return !getRelatedBillsExceptFirst().isEmpty();
  }

  public boolean hasSuccessfulOrPendingRefund() {
    for (RelatedBillHistory relatedBill : relatedBills) {
      if (relatedBill.isRefund()) {
        if (!relatedBill.isFailedOrRejected()) {
          return true;
        }
      }
    }
    return false;
  }

  /** The maximum Money that can be refunded total for this full Bill.  */
  public Money refundableAmount() {
    return subtractWithZeroMinimum(total, refundTotal);
  }

  /**
   * The maximum Money that can be refunded for a single tender.
   * Will never be below 0.
   */
  public Money refundableAmount(TenderHistory historicalTender) {
    // A null tender means the whole bill, so the result is the bill-wide limit.
    if (historicalTender == null) return refundableAmount();
    List<RelatedBillHistory> refundBills = refundsForTender(historicalTender);
    return refundableAmount(historicalTender, refundBills);
  }

  /**
   * A LOST tender gives zero in its currency. Otherwise each refund's amount for this tender comes
   * off the tender amount, floored at zero at each step: 20.00 less 8.00 and 5.00 leaves 7.00.
   * refundBills must come from refundsForTender, which guarantees each map has a non-null entry
   * for this tender.
   */
  private Money refundableAmount(TenderHistory historicalTender,
      List<RelatedBillHistory> refundBills) {
    // Lost tenders are never refundable.
    if (historicalTender.tenderState == Tender.State.LOST) {
      return MoneyBuilder.of(0L, historicalTender.amount.currency_code);
    } else {
      Money refundTotalForTender = historicalTender.amount;

      for (RelatedBillHistory refundBill : refundBills) {
        Money refundAmount = refundBill.getTendersRefundMoney().get(historicalTender.id);
        refundTotalForTender = subtractWithZeroMinimum(refundTotalForTender, refundAmount);
      }
      return refundTotalForTender;
    }
  }

  /**
   * Keeps related bills that are not failed or rejected and that hold a non-null refund amount for
   * this tender's id. It does not check isRefund.
   */
  private List<RelatedBillHistory> refundsForTender(TenderHistory historicalTender) {
    List<RelatedBillHistory> refundBills = new ArrayList<>();

    for (RelatedBillHistory refundBill : relatedBills) {
      if (!refundBill.isFailedOrRejected()
          && refundBill.getTendersRefundMoney() != null
          && refundBill.getTendersRefundMoney().containsKey(historicalTender.id)) {
        if (refundBill.getTendersRefundMoney().get(historicalTender.id) != null) {
          refundBills.add(refundBill);
        }
      }
    }

    return refundBills;
  }

  private boolean isRefundable(TenderHistory historicalTender) {
    // Lost tenders are not refundable
    if (historicalTender.tenderState == Tender.State.LOST) {
      return false;
    }

    // With no refunds, even a 0.00 tender counts as refundable. Once any refund exists, only a
    // positive remainder does.
    List<RelatedBillHistory> refundBills = refundsForTender(historicalTender);
    // If there are no refund bills for this tender, we can always issue refunds for it.
    // Otherwise, we can only issue refunds if there is money left to refund.
    return refundBills.isEmpty()
        || isPositive(refundableAmount(historicalTender, refundBills));
  }

  /**
   * @return a list of TenderHistorys for all tenders from related bills, as well as the
   * ones from this bill
   */
  public List<TenderHistory> getAllRelatedTenders() {
    // This bill's tenders come first, then the tenders of related sale bills in newest-first
    // order. Refund bills are left out, and so are sale bills without tenders.
    List<TenderHistory> allRelatedTenders = new ArrayList<>(getTenders());
    for (RelatedBillHistory relatedBill : getAllRelatedSaleBills()) {
      if (relatedBill.getTenders() == null) {
        continue;
      }
      for (Tender tender : relatedBill.getTenders()) {
        allRelatedTenders.add(
            TenderHistory.fromHistoricalTender(tender, relatedBill.getBillId()));
      }
    }
    return allRelatedTenders;
  }

  public Money getFirstOrderSubtotal() {
    // The first cart must be present and carry amounts, or this throws. The cart falls back to
    // this bill's cart, which can be null. The sums use the long amount field. Example: total
    // 1150, tip 100, tax adjustment 80 and rounding adjustment -5 give 1150 - 100 - 80 + 5 = 975.
    final Cart.Amounts amounts = getFirstCart().amounts;
    long subtotal = amounts.total_money.amount;

    // Don't include tip or surcharge in the subtotal
    if (amounts.tip_money != null) {
      subtotal -= amounts.tip_money.amount;
    }
    if (amounts.surcharge_money != null) {
      subtotal -= amounts.surcharge_money.amount;
    }

    // Don't include tax or Swedish rounding in the subtotal
    Set<SubtotalType> excludeSubtotals = asSet(TAX, SWEDISH_ROUNDING);
    for (OrderAdjustment adjustment : getFirstOrder().getOrderAdjustments()) {
      if (excludeSubtotals.contains(adjustment.subtotalType)) {
        subtotal -= adjustment.appliedMoney.amount;
      }
    }
    return MoneyBuilder.of(subtotal, amounts.total_money.currency_code);
  }

  public boolean isAwaitingMerchantTip() {
    // Needs the AWAITING_MERCHANT_TIP state, at least one card tender, and a tender that asks for
    // a printed tip entry line.
    boolean shouldPrintTip = paymentState == Tender.State.AWAITING_MERCHANT_TIP
        && hasCardTender();
    if (shouldPrintTip) {
      for (TenderHistory history : tenders) {
        if (history.shouldPrintTipEntryInput()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * An empty tender list counts as fully refunded.
   */
  public boolean isFullyRefunded() {
    for (TenderHistory tenderHistory : tenders) {
      if (isRefundable(tenderHistory)) {
        return false;
      }
    }
    return true;
  }

  /**
   * True when every tender is past the period. An empty list gives true.
   */
  public boolean areAllTendersPastRefundDate(long refundPeriod) {
    for (TenderHistory tenderHistory : tenders) {
      if (!tenderHistory.isPastRefundDate(refundPeriod)) {
        return false;
      }
    }
    return true;
  }

  public boolean isNoSale() {
    // A bill with more tenders is never a no-sale, even if one of them is.
    return tenders.size() == 1 && tenders.get(0) instanceof NoSaleTenderHistory;
  }

  // Returns null if there is no ticket name.
  public String getTicketName() {
    // First check whether there is a ticket name in the feature_details
    if (cart != null && cart.feature_details != null) {
      // An open ticket's name takes precedence over a kitchen printing name. Either name may
      // itself be null.
      if (cart.feature_details.open_ticket != null) {
        return cart.feature_details.open_ticket.name;
      } else if (cart.feature_details.kitchen_printing != null) {
        return cart.feature_details.kitchen_printing.name;
      }
    }
    return null;
  }

  // Returns null if there is no ticket note.
  public String getTicketNote() {
    if (cart != null && cart.feature_details != null && cart.feature_details.open_ticket != null) {
      return cart.feature_details.open_ticket.note;
    }
    return null;
  }

  // The TenderHistory id must already be included in this bill or an exception is thrown.
  public BillHistory replaceTender(TenderHistory tenderHistory) {
    nonNull(tenderHistory, "newTender");

    // Keeps the tender order and replaces every tender whose id matches, so duplicate ids are all
    // swapped.
    List<TenderHistory> newTenders = new ArrayList<>(tenders.size());
    boolean replaced = false;

    for (TenderHistory currentTender : tenders) {
      if (currentTender.id.equals(tenderHistory.id)) {
        newTenders.add(tenderHistory);
        replaced = true;
      } else {
        newTenders.add(currentTender);
      }
    }

    if (!replaced) {
      // The message lists each existing id followed by a comma, including after the last one.
      StringBuilder existingTenderIds = new StringBuilder("Existing tender ids: ");
      for (TenderHistory currentTender : tenders) {
        existingTenderIds.append(currentTender.id);
        existingTenderIds.append(",");
      }
      throw new IllegalArgumentException("Tender " + tenderHistory.id + " not found in bill "
          + id + ". " + existingTenderIds.toString());
    }

    // The tip is summed again across all tenders after the swap.
    Money newTip = sumTips(newTenders);

    // The total is raised by the replacing tender's tip without removing the old tender's tip. A
    // total of 10.00 and a new tip of 2.00 give 12.00.
    Money newTotal = sumNullSafe(this.total, tenderHistory.tip());

    // Goes through the copy constructor, so every field not set here carries over. setTenders
    // passes because a replacement means the list is non-empty.
    return new BillHistory.Builder(this).setTenders(newTenders)
        .tip(newTip)
        .total(newTotal)
        .setPaymentState(calculatePaymentState(newTenders))
        .build();
  }

  public Order getFirstOrder() {
    return firstOrder;
  }

  private Cart getFirstCart() {
    return firstCart;
  }

  public Tender.LoyaltyDetails getLoyaltyDetails() {
    return loyaltyDetails;
  }

  /**
   * Returns null for an empty list or when no tender has a tip. Tips of null, 1.00 and 0.50 sum to
   * 1.50.
   */
  public static Money sumTips(List<TenderHistory> tenders) {
    Money newTip = null;

    for (TenderHistory tender : tenders) {
      newTip = sumNullSafe(newTip, tender.tip());
    }

    return newTip;
  }

  public static boolean timestampsMatch(BillHistory billHistory,
      RelatedBillHistory relatedBillHistory) {
    // A createdAt value that cannot be parsed never matches.
    Date parsedTime = tryParseIso8601Date(relatedBillHistory.getCreatedAt());
    if (parsedTime == null) {
      return false;
    }
    // The gap is measured in both directions and must be under 1000 ms: 999 ms matches, exactly
    // 1000 ms does not.
    long diff = Math.abs(billHistory.time.getTime() - parsedTime.getTime());
    return diff < 1000; // Less than 1 second of difference
  }
}
