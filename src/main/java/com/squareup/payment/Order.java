package com.squareup.payment;

import com.squareup.checkout.SubtotalType;
import com.squareup.calc.AdjustedItem;
import com.squareup.calc.Adjuster;
import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.Cart;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Surcharge;
import com.squareup.permissions.EmployeeInfo;
import com.squareup.checkout.Tax;
import com.squareup.log.cart.TaxRuleAppliedInTransactionEvent;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.payment.transform.GreedyItemBasedCouponMatcher;
import com.squareup.protos.client.bills.Cart.FeatureDetails;
import com.squareup.protos.client.bills.Cart.FeatureDetails.OpenTicket.OpenTicketProductAssociation;
import com.squareup.protos.client.bills.Cart.FeatureDetails.OpenTicket.PredefinedTicket;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.RoundingAdjustmentLineItem;
import com.squareup.protos.client.bills.SurchargeLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.Unit;
import kotlin.collections.IndexedValue;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * An order: its items (voided ones kept but not charged), the discounts added to the whole
 * cart, its surcharges and its dining option, with the calculation of its totals
 * ({@link Adjuster}).
 */
public class Order implements HoldsCustomer {
  public final String userId;
  public final RoundingType roundingType;
  private Cart cart;
  private Map<String, Discount> addedCouponsAndCartScopeDiscounts;
  private final List<Surcharge> surcharges;
  private DiningOption diningOption;
  public final boolean discountApplicationIdEnabled;
  private Adjuster adjuster;
  public final IdPair ticketIdPair;
  private final Map<String, Tax> availableTaxes;
  private final List<OrderTaxRule> availableTaxRules;
  private final Set<String> blacklistedDiscounts;
  private String openTicketName;
  private final String openTicketNote;
  private final PredefinedTicket predefinedTicket;
  private final List<OpenTicketProductAssociation> productsOpenTicketOpenedOn;
  private String employeeToken;
  private String employeeFirstName;
  private String employeeLastName;
  private Contact customerContact;
  private FeatureDetails.BuyerInfo customerSummary;
  private List<FeatureDetails.InstrumentDetails> customerInstruments;
  private final FeatureDetails.Seating seating;
  private final FeatureDetails.AppointmentsDetails appointmentDetails;
  private final SensitiveValues sensitiveValues;
  private transient PublishSubject<Unit> onCustomerChanged;

  /** Values not to be logged: the bill's unique client id. */
  public static final class SensitiveValues {
    public final String uniqueClientId;

    SensitiveValues(String uniqueClientId) {
      this.uniqueClientId = uniqueClientId;
    }
  }

  /** A copy of {@code order}: its items and values as they are now. */
  protected Order(Order order) {
    this.userId = order.userId;
    this.roundingType = order.roundingType;
    this.cart = order.cart;
    this.addedCouponsAndCartScopeDiscounts = order.addedCouponsAndCartScopeDiscounts;
    this.surcharges = order.surcharges;
    this.diningOption = order.diningOption;
    this.discountApplicationIdEnabled = order.discountApplicationIdEnabled;
    this.ticketIdPair = order.ticketIdPair;
    this.availableTaxes = new LinkedHashMap<>(order.availableTaxes);
    this.availableTaxRules = new ArrayList<>(order.availableTaxRules);
    this.blacklistedDiscounts = new LinkedHashSet<>(order.blacklistedDiscounts);
    this.openTicketName = order.openTicketName;
    this.openTicketNote = order.openTicketNote;
    this.predefinedTicket = order.predefinedTicket;
    this.productsOpenTicketOpenedOn = order.productsOpenTicketOpenedOn;
    this.employeeToken = order.employeeToken;
    this.employeeFirstName = order.employeeFirstName;
    this.employeeLastName = order.employeeLastName;
    this.customerContact = order.customerContact;
    this.customerSummary = order.customerSummary;
    this.customerInstruments = order.customerInstruments;
    this.seating = order.seating;
    this.appointmentDetails = order.appointmentDetails;
    this.sensitiveValues = order.sensitiveValues;
  }

  private Order(Builder builder) {
    this.userId = builder.userId;
    this.roundingType = builder.roundingType;
    this.cart = new Cart.Builder().addItems(builder.items).currencyCode(builder.currencyCode).build();
    this.addedCouponsAndCartScopeDiscounts =
        Collections.unmodifiableMap(new LinkedHashMap<>(builder.addedCouponsAndCartScopeDiscounts));
    this.surcharges = Collections.unmodifiableList(new ArrayList<>(builder.surcharges));
    this.diningOption = builder.diningOption;
    this.discountApplicationIdEnabled = builder.discountApplicationIdEnabled;
    this.ticketIdPair = builder.ticketIdPair;
    this.availableTaxes = new LinkedHashMap<>(builder.availableTaxes);
    this.availableTaxRules = new ArrayList<>(builder.availableTaxRules);
    this.blacklistedDiscounts = new LinkedHashSet<>(builder.blacklistedDiscounts);
    this.openTicketName = builder.openTicketName;
    this.openTicketNote = builder.openTicketNote;
    this.predefinedTicket = builder.predefinedTicket;
    this.productsOpenTicketOpenedOn = builder.productsOpenTicketOpenedOn;
    this.employeeToken = builder.employeeToken;
    this.employeeFirstName = builder.employeeFirstName;
    this.employeeLastName = builder.employeeLastName;
    this.customerSummary = builder.customerSummary;
    this.customerInstruments = builder.customerInstruments;
    this.seating = builder.seating;
    this.appointmentDetails = builder.appointmentDetails;
    this.sensitiveValues = new SensitiveValues(UUID.randomUUID().toString());
  }

  /** A copy that later changes to this order don't reach. */
  public OrderSnapshot snapshot() {
    return new OrderSnapshot(this);
  }

  public SensitiveValues getSensitiveValues() {
    return sensitiveValues;
  }

  /** The client id of the open ticket the order was taken on, or null. */
  public String getTicketId() {
    return ticketIdPair == null ? null : ticketIdPair.client_id;
  }

  /** An order of gift cards (sold or loaded) is authorized before it may be paid in parts. */
  public boolean requiresSynchronousAuthorization() {
    return hasGiftCardItem();
  }

  public boolean hasGiftCardItem() {
    for (CartItem item : getNotVoidedItems()) {
      if (item.isGiftCard()) return true;
    }
    return false;
  }

  /** Whether the order pays an invoice; an order taken here never does. */
  public boolean hasInvoice() {
    return false;
  }

  /** The charged items as the v1 payment request lists them, each as calculated. */
  public List<com.squareup.server.payment.Itemization> getItemizationsForRequest() {
    List<com.squareup.server.payment.Itemization> itemizations = new ArrayList<>();
    for (CartItem item : getNotVoidedItems()) {
      itemizations.add(item.buildItemization(getAdjustedItemFor(item), getCurrencyCode()));
    }
    return itemizations;
  }

  /** The order's adjustments as the v1 payment request lists them. */
  public List<OrderAdjustment> getAdjustmentsForRequest() {
    return getOrderAdjustments();
  }

  /** The taxes the order collects, added up. */
  public Money getAllTaxes() {
    return money(getAdjuster().getTotalCollectedForAllTaxes());
  }

  /** The tax rules of the order when it has any: logged once its bill is paid. */
  public TaxRuleAppliedInTransactionEvent createTaxRuleAppliedInTransactionEvent() {
    return availableTaxRules.isEmpty() ? null
        : new TaxRuleAppliedInTransactionEvent(availableTaxRules.size());
  }

  /**
   * Splits the item at {@code index} in two: {@code quantity} of it stays at the index, the rest
   * follows right after as a line of its own, with the client id {@code restClientId} (a new one
   * when null).
   */
  public void splitItem(int index, String restClientId, BigDecimal quantity) {
    CartItem item = cart.getItem(index);
    CartItem rest = item.buildUpon()
        .idPair(new IdPair(null, restClientId == null ? UUID.randomUUID().toString() : restClientId))
        .quantity(item.quantity.subtract(quantity))
        .build();
    cart = cart.toBuilder().deletedItems(cart.getDeletedItems())
        .replaceItem(index, item.buildUpon().quantity(quantity).build())
        .addItem(index + 1, rest)
        .build();
    adjuster = null;
  }

  /** The taxes the order's items may carry, by id. */
  public Map<String, Tax> getAvailableTaxes() {
    return availableTaxes;
  }

  public List<OrderTaxRule> getAvailableTaxRules() {
    return availableTaxRules;
  }

  /** The items removed from the order, kept so that a ticket can say they are gone. */
  public List<CartItem> getDeletedItems() {
    return cart.getDeletedItems();
  }

  /** Adds an item at the end of the order. */
  public void pushItem(CartItem item) {
    cart = cart.toBuilder().deletedItems(cart.getDeletedItems()).addItems(item).build();
    adjuster = null;
  }

  public void replaceItem(int index, CartItem item) {
    editCart(cart.toBuilder().deletedItems(cart.getDeletedItems()).replaceItem(index, item));
  }

  /** Removes the item; one that was saved to a ticket is kept among the deleted items. */
  public void removeItem(int index, boolean remember, Employee employee) {
    editCart(cart.toBuilder().deletedItems(cart.getDeletedItems())
        .removeItem(index, remember, employee));
  }

  /** Comps the item: the comp discount takes the place of its other discounts. */
  public void compItem(int index, Employee employee, Discount compDiscount) {
    CartItem item = cart.getItem(index);
    editCart(cart.toBuilder().deletedItems(cart.getDeletedItems()).compItem(index, employee,
        compDiscount, new ArrayList<>(item.appliedDiscounts().values())));
  }

  /** Takes the comp off the item; the cart's discounts that may stand on it go back on. */
  public void uncompItem(int index, Employee employee) {
    List<Discount> reAdd = new ArrayList<>();
    for (Discount discount : addedCouponsAndCartScopeDiscounts.values()) {
      if (!discount.canOnlyBeAppliedToOneItem() && discount.isItemEligible(cart.getItem(index))) {
        reAdd.add(discount);
      }
    }
    editCart(cart.toBuilder().deletedItems(cart.getDeletedItems()).uncompItem(index, employee,
        reAdd));
  }

  public void voidItem(int index, Employee employee, String reason) {
    editCart(cart.toBuilder().deletedItems(cart.getDeletedItems()).voidItem(index, employee,
        reason));
  }

  private void editCart(Cart.Builder builder) {
    cart = builder.build();
    adjuster = null;
  }

  /** Drops the last item when it is not interesting (nothing was entered for it yet). */
  public CartItem popUninterestingItem() {
    if (cart.isEmpty() || cart.getItem(cart.size() - 1).isInteresting()) return null;
    CartItem last = cart.getItem(cart.size() - 1);
    List<CartItem> items = new ArrayList<>(cart.getItems());
    items.remove(items.size() - 1);
    cart = new Cart.Builder().addItems(items).deletedItems(cart.getDeletedItems())
        .currencyCode(cart.getCurrencyCode()).build();
    adjuster = null;
    return last;
  }

  /**
   * Adds a discount to the whole order: a coupon for one item goes on the best item for it (one
   * unit of it), any other discount on every item it may go on.
   */
  public void addDiscount(Discount discount) {
    Map<String, Discount> discounts = new LinkedHashMap<>(addedCouponsAndCartScopeDiscounts);
    discounts.put(discount.id(), discount);
    addedCouponsAndCartScopeDiscounts = Collections.unmodifiableMap(discounts);
    if (discount.canOnlyBeAppliedToOneItem()) {
      IndexedValue<CartItem> match =
          GreedyItemBasedCouponMatcher.Companion.findBestMatchingItemOrNull(discount, cart.getItems(),
              true);
      if (match != null && match.getValue().quantity.compareTo(BigDecimal.ONE) > 0) {
        splitItem(match.getIndex(), null, BigDecimal.ONE);
      }
      Cart.Builder builder = cart.toBuilder().deletedItems(cart.getDeletedItems());
      GreedyItemBasedCouponMatcher.applyItemBasedCouponGreedily(discount, this, builder);
      cart = builder.build();
    } else {
      Cart.Builder builder = cart.toBuilder().deletedItems(cart.getDeletedItems());
      for (int i = 0; i < cart.size(); i++) {
        if (discount.isItemEligible(cart.getItem(i))) {
          builder.replaceItem(i, item -> item.addAppliedDiscount(discount));
        }
      }
      cart = builder.build();
    }
    adjuster = null;
  }

  public void setDiningOption(DiningOption diningOption) {
    this.diningOption = diningOption;
  }

  public void setCustomer(Contact contact, FeatureDetails.BuyerInfo summary,
      List<FeatureDetails.InstrumentDetails> instruments) {
    this.customerContact = contact;
    this.customerSummary = summary;
    this.customerInstruments = instruments;
    if (onCustomerChanged != null) onCustomerChanged.onNext(Unit.INSTANCE);
  }

  @Override public boolean hasCustomer() {
    return customerContact != null || customerSummary != null;
  }

  @Override public String getCustomerId() {
    return customerContact == null ? null : customerContact.contact_token;
  }

  @Override public Observable<Unit> onCustomerChanged() {
    if (onCustomerChanged == null) onCustomerChanged = PublishSubject.create();
    return onCustomerChanged;
  }

  public Contact getCustomerContact() {
    return customerContact;
  }

  public FeatureDetails.BuyerInfo getCustomerSummary() {
    return customerSummary;
  }

  public List<FeatureDetails.InstrumentDetails> getCustomerInstrumentDetails() {
    return customerInstruments;
  }

  public String getEmployeeToken() {
    return employeeToken;
  }

  public String getEmployeeFirstName() {
    return employeeFirstName;
  }

  public String getEmployeeLastName() {
    return employeeLastName;
  }

  /** Credits the order to this employee. */
  public void setEmployee(EmployeeInfo employee) {
    employeeToken = employee.employeeToken;
    employeeFirstName = employee.firstName;
    employeeLastName = employee.lastName;
  }

  public String getOpenTicketName() {
    return openTicketName;
  }

  /** Names the order after the sale (a name given, or an order number) once it has one. */
  void setOpenTicketName(String openTicketName) {
    this.openTicketName = openTicketName;
  }

  public String getOpenTicketNote() {
    return openTicketNote;
  }

  /** The client id of the order; it identifies the order on printed tickets. */
  public String orderIdentifierOrNull() {
    return sensitiveValues.uniqueClientId;
  }

  /** Seats of the order's seating that are enabled; 0 without seating. */
  public int getEnabledSeatCount() {
    if (seating == null) return 0;
    int enabledCount = 0;
    for (FeatureDetails.Seating.Seat seat : seating.seat) {
      if (Boolean.TRUE.equals(seat.enabled)) enabledCount++;
    }
    return enabledCount;
  }

  /** The charged items whose configuration is locked (sent to the kitchen on a saved ticket). */
  public List<CartItem> getNotVoidedLockedItems() {
    List<CartItem> locked = new ArrayList<>();
    for (CartItem item : getNotVoidedItems()) {
      if (item.lockConfiguration) locked.add(item);
    }
    return locked;
  }

  /** The charged items that may still be changed. */
  public List<CartItem> getNotVoidedUnlockedItems() {
    List<CartItem> unlocked = new ArrayList<>();
    for (CartItem item : getNotVoidedItems()) {
      if (!item.lockConfiguration) unlocked.add(item);
    }
    return unlocked;
  }

  public PredefinedTicket getPredefinedTicket() {
    return predefinedTicket;
  }

  /**
   * The cart's feature details: {@code existing} (or none) with the order's customer (its
   * instruments in it), seating, appointment and the discounts its items must not get.
   */
  public FeatureDetails getFeatureDetails(FeatureDetails existing) {
    FeatureDetails.Builder details =
        existing == null ? new FeatureDetails.Builder() : existing.newBuilder();
    FeatureDetails.BuyerInfo buyerInfo = customerSummary;
    if (buyerInfo != null && customerInstruments != null) {
      buyerInfo = buyerInfo.newBuilder().available_instrument_details(customerInstruments).build();
    }
    return details.buyer_info(buyerInfo)
        .seating(seating)
        .appointments_details(appointmentDetails)
        .pricing_engine_state(blacklistedDiscounts.isEmpty() ? null
            : new FeatureDetails.PricingEngineState.Builder()
                .blacklisted_discount_ids(new ArrayList<>(blacklistedDiscounts)).build())
        .build();
  }

  /** The order's items, in the checkout model's cart. */
  public Cart getCart() {
    return cart;
  }

  public CurrencyCode getCurrencyCode() {
    return cart.getCurrencyCode();
  }

  public List<CartItem> getItems() {
    return cart.getItems();
  }

  /** The items that are charged for. */
  public List<CartItem> getNotVoidedItems() {
    List<CartItem> notVoided = new ArrayList<>();
    for (CartItem item : cart.getItems()) {
      if (!item.isVoided()) notVoided.add(item);
    }
    return notVoided;
  }

  public boolean isEmpty() {
    return cart.isEmpty();
  }

  /** The cart's dining option, or null when it has none. */
  public DiningOption getDiningOption() {
    return diningOption;
  }

  public Map<String, Discount> getAddedCouponsAndCartScopeDiscounts() {
    return addedCouponsAndCartScopeDiscounts;
  }

  public List<Surcharge> getSurcharges() {
    return surcharges;
  }

  /** The order's auto gratuity, or null when it has none. */
  public Surcharge.AutoGratuity getAutoGratuity() {
    for (Surcharge surcharge : surcharges) {
      if (surcharge instanceof Surcharge.AutoGratuity) return (Surcharge.AutoGratuity) surcharge;
    }
    return null;
  }

  /** What the surcharge comes to in this order. */
  public Money getSurchargeBaseAmount(Surcharge surcharge) {
    Long collected = getAdjuster().getCollectedPerSurcharge().get(surcharge.id());
    return money(collected == null ? 0 : collected);
  }

  /** This order model holds no return cart, so it carries no return. */
  public boolean hasReturn() {
    return false;
  }

  /** The calculation of the order's totals, made when first asked for. */
  public Adjuster getAdjuster() {
    if (adjuster == null) adjuster = new Adjuster(getNotVoidedItems(), surcharges, roundingType);
    return adjuster;
  }

  /** The item as calculated, or null for an item that is not charged for in this order. */
  public AdjustedItem getAdjustedItemFor(CartItem item) {
    return getAdjuster().getAdjustedItemFor(item);
  }

  /** What the order comes to: its items after discounts and taxes, with its surcharges. */
  public Money getAmountDue() {
    return money(getAdjuster().getTotal());
  }

  /**
   * The order's adjustments as a bill shows them: its discounts, its inclusive and its additive
   * taxes, each in total; one that comes to nothing is left out.
   */
  public List<OrderAdjustment> getOrderAdjustments() {
    List<OrderAdjustment> adjustments = new ArrayList<>();
    long inclusiveTaxes = getAdjuster().getTotalCollectedForInclusiveTaxes();
    addAdjustment(adjustments, SubtotalType.DISCOUNT,
        getAdjuster().getTotalCollectedForAllDiscounts());
    addAdjustment(adjustments, SubtotalType.INCLUSIVE_TAX, inclusiveTaxes);
    addAdjustment(adjustments, SubtotalType.TAX,
        getAdjuster().getTotalCollectedForAllTaxes() - inclusiveTaxes);
    return adjustments;
  }

  private void addAdjustment(List<OrderAdjustment> adjustments, SubtotalType type, long amount) {
    if (amount != 0) adjustments.add(new OrderAdjustment(type, money(amount)));
  }

  /** The cart's amounts for the given total and tip, with the taxes, discounts and surcharges calculated. */
  public com.squareup.protos.client.bills.Cart.Amounts getAmounts(Money totalMoney,
      Money tipMoney) {
    return new com.squareup.protos.client.bills.Cart.Amounts.Builder()
        .total_money(totalMoney)
        .tip_money(tipMoney)
        .tax_money(money(getAdjuster().getTotalCollectedForAllTaxes()))
        .discount_money(money(getAdjuster().getTotalCollectedForAllDiscounts()))
        .surcharge_money(money(getAdjuster().getTotalCollectedForAllSurcharges()))
        .build();
  }

  /**
   * The bill's cart: the items with what the calculation made of each (voided ones as voided
   * itemizations), the surcharges with their taxes, the cart's dining option, the rounding of
   * the total, and the amounts for the given total and tip.
   */
  public com.squareup.protos.client.bills.Cart getCartProtoForBill(Money totalMoney,
      Money tipMoney, Money roundingAdjustment) {
    List<Itemization> itemizations = new ArrayList<>();
    List<Itemization> voided = new ArrayList<>();
    for (CartItem item : cart.getItems()) {
      if (item.isVoided()) {
        voided.add(item.getItemizationProto(
            new Adjuster(Collections.singletonList(item), Collections.emptyList(), roundingType)
                .getAdjustedItemFor(item), discountApplicationIdEnabled));
      } else {
        itemizations.add(item.getItemizationProto(getAdjustedItemFor(item), discountApplicationIdEnabled));
      }
    }
    List<SurchargeLineItem> surchargeLines = new ArrayList<>();
    for (Surcharge surcharge : surcharges) {
      Map<String, Money> taxAmountById = new LinkedHashMap<>();
      for (Map.Entry<String, Long> tax : getAdjuster().getTaxesOfSurcharge(surcharge.id()).entrySet()) {
        taxAmountById.put(tax.getKey(), money(tax.getValue()));
      }
      Long amount = getAdjuster().getCollectedPerSurcharge().get(surcharge.id());
      surchargeLines.add(surcharge.toSurchargeLineItem(money(amount == null ? 0 : amount), taxAmountById));
    }
    com.squareup.protos.client.bills.Cart.LineItems.Builder lineItems =
        new com.squareup.protos.client.bills.Cart.LineItems.Builder()
        .itemization(itemizations)
        .void_itemization(voided)
        .surcharge(surchargeLines)
        .rounding_adjustment(new RoundingAdjustmentLineItem.Builder()
            .amounts(new RoundingAdjustmentLineItem.Amounts.Builder()
                .applied_money(roundingAdjustment)
                .build())
            .build());
    if (diningOption != null) {
      lineItems.default_dining_option(
          diningOption.copy(ApplicationScope.CART_LEVEL).buildDiningOptionLineItem());
    }
    return new com.squareup.protos.client.bills.Cart.Builder()
        .line_items(lineItems.build())
        .amounts(getAmounts(totalMoney, tipMoney))
        .build();
  }

  /** The cart of the items taken in an exchange: the amount due, no tip, no rounding. */
  public com.squareup.protos.client.bills.Cart getCartProtoForExchange() {
    return getCartProtoForBill(getAmountDue(), money(0), money(0));
  }

  private Money money(long amount) {
    return new Money(amount, cart.getCurrencyCode());
  }

  public static class Builder {
    String userId;
    CurrencyCode currencyCode;
    RoundingType roundingType = RoundingType.BANKERS;
    final List<CartItem> items = new ArrayList<>();
    final Map<String, Discount> addedCouponsAndCartScopeDiscounts = new LinkedHashMap<>();
    final List<Surcharge> surcharges = new ArrayList<>();
    DiningOption diningOption;
    boolean discountApplicationIdEnabled;
    IdPair ticketIdPair;
    final Map<String, Tax> availableTaxes = new LinkedHashMap<>();
    final List<OrderTaxRule> availableTaxRules = new ArrayList<>();
    final Set<String> blacklistedDiscounts = new LinkedHashSet<>();
    String openTicketName;
    String openTicketNote;
    PredefinedTicket predefinedTicket;
    List<OpenTicketProductAssociation> productsOpenTicketOpenedOn;
    String employeeToken;
    String employeeFirstName;
    String employeeLastName;
    FeatureDetails.BuyerInfo customerSummary;
    List<FeatureDetails.InstrumentDetails> customerInstruments;
    FeatureDetails.Seating seating;
    FeatureDetails.AppointmentsDetails appointmentDetails;

    public Builder() {
    }

    /** An order that the given user takes payment for. */
    public static Builder forPayment(String userId, CurrencyCode currencyCode,
        RoundingType roundingType) {
      Builder builder = new Builder().currencyCode(currencyCode).roundingType(roundingType);
      builder.userId = userId;
      return builder;
    }

    public Builder currencyCode(CurrencyCode currencyCode) {
      this.currencyCode = currencyCode;
      return this;
    }

    public Builder roundingType(RoundingType roundingType) {
      this.roundingType = roundingType;
      return this;
    }

    public Builder items(List<CartItem> items) {
      this.items.clear();
      this.items.addAll(items);
      return this;
    }

    public Builder addedCouponsAndCartScopeDiscountsById(Map<String, Discount> discounts) {
      this.addedCouponsAndCartScopeDiscounts.clear();
      this.addedCouponsAndCartScopeDiscounts.putAll(discounts);
      return this;
    }

    public Builder surcharges(Map<String, Surcharge> surcharges) {
      this.surcharges.clear();
      this.surcharges.addAll(surcharges.values());
      return this;
    }

    public Builder diningOption(DiningOption diningOption) {
      this.diningOption = diningOption;
      return this;
    }

    public Builder discountApplicationIdEnabled(boolean enabled) {
      this.discountApplicationIdEnabled = enabled;
      return this;
    }

    public Builder ticketIdPair(IdPair ticketIdPair) {
      this.ticketIdPair = ticketIdPair;
      return this;
    }

    public Builder availableTaxes(Map<String, Tax> taxes) {
      this.availableTaxes.clear();
      this.availableTaxes.putAll(taxes);
      return this;
    }

    public Builder availableTaxRules(List<OrderTaxRule> rules) {
      this.availableTaxRules.clear();
      this.availableTaxRules.addAll(rules);
      return this;
    }

    public Builder blacklistedDiscounts(Set<String> discountIds) {
      this.blacklistedDiscounts.clear();
      this.blacklistedDiscounts.addAll(discountIds);
      return this;
    }

    public Builder openTicketName(String name) {
      this.openTicketName = name;
      return this;
    }

    public Builder openTicketNote(String note) {
      this.openTicketNote = note;
      return this;
    }

    public Builder predefinedTicket(PredefinedTicket predefinedTicket) {
      this.predefinedTicket = predefinedTicket;
      return this;
    }

    public Builder productsOpenTicketOpenedOn(List<OpenTicketProductAssociation> products) {
      this.productsOpenTicketOpenedOn = products;
      return this;
    }

    public Builder employeeToken(String employeeToken) {
      this.employeeToken = employeeToken;
      return this;
    }

    public Builder employeeFirstName(String employeeFirstName) {
      this.employeeFirstName = employeeFirstName;
      return this;
    }

    public Builder employeeLastName(String employeeLastName) {
      this.employeeLastName = employeeLastName;
      return this;
    }

    public Builder customerSummary(FeatureDetails.BuyerInfo customerSummary) {
      this.customerSummary = customerSummary;
      return this;
    }

    public Builder customerInstruments(List<FeatureDetails.InstrumentDetails> instruments) {
      this.customerInstruments = instruments;
      return this;
    }

    public Builder seating(FeatureDetails.Seating seating) {
      this.seating = seating;
      return this;
    }

    public Builder appointmentDetails(FeatureDetails.AppointmentsDetails appointmentDetails) {
      this.appointmentDetails = appointmentDetails;
      return this;
    }

    public Order build() {
      return new Order(this);
    }
  }
}
