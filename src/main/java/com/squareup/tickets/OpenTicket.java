/*
 * Wraps an immutable Ticket proto, held in the inherited ticketProto field, and reads and edits
 * the open-ticket details nested in its cart's feature details. Each mutator rebuilds the proto
 * through newBuilder chains and reassigns ticketProto, so a value handed out earlier is never
 * changed in place. The constructor runs ensureFeatureDetailsExistsAndMigrate, and most getters
 * and setters then dereference cart.feature_details.open_ticket without null checks, which relies
 * on that step. Merging goes through additiveMergeCartToTicket: the ticket becomes an Order,
 * discounts, dining option, items and customer are reconciled with the incoming Order, and
 * updateAndSetWriteOnlyDeletes writes the result back as itemizations, tombstoning removed ones
 * with write_only_deleted and keeping voids.
 */
package com.squareup.tickets;

import android.os.Bundle;

import com.squareup.api.items.TicketGroup;
import com.squareup.api.items.TicketTemplate;
import com.squareup.calc.AdjustedItem;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Tax;
import com.squareup.payment.Order;
import com.squareup.payment.OrderProtoConversions;
import com.squareup.permissions.Employee;
import com.squareup.permissions.EmployeeInfo;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Cart.FeatureDetails.OpenTicket.PredefinedTicket;
import com.squareup.protos.client.bills.Cart.FeatureDetails.Seating;
import com.squareup.protos.client.bills.Cart.FeatureDetails.Seating.Seat;
import com.squareup.protos.client.bills.Cart.LineItems;
import com.squareup.protos.client.bills.DiningOptionLineItem;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Itemization.Configuration.SelectedOptions;
import com.squareup.protos.client.bills.Itemization.Event;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.VectorClock;
import com.squareup.protos.common.Money;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.SquareCollections;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import shadow.com.squareup.wire.Wire;

/**
 * When cast as a {@link Ticket}
 * <ul>
 * <li>The {@link Ticket#name name} and note are migrated into the
 * {@link Cart.FeatureDetails#open_ticket open ticket} feature detail.</li>
 * <li>{@link TicketTemplate Templates} are stored simply as {@link PredefinedTicket predefined
 * tickets} in {@link Cart.FeatureDetails#open_ticket open ticket} feature detail.</li>
 * <li>{@link Ticket#total_money total money} holds the amount due of the ticket's cart.</li>
 * <li>{@link Ticket#cart cart} contains {@link Itemization itemizations} as well as
 * discounts, taxes, dining options etc.</li>
 * </ul>
 */
public class OpenTicket extends TicketWrapper {

    /**
     * Shared line items with an empty itemization list, used by the name-based createTicket so a
     * brand-new ticket's cart starts with line_items set rather than null.
     */
    private static final Cart.LineItems EMPTY_ITEMIZATIONS_LINE_ITEMS = new Cart.LineItems.Builder()
            .itemization(Collections.<Itemization>emptyList())
            .build();

    /** Compares cart items by creation time, item name and voided state. **/
    public static final Comparator<CartItem> ORDER_ITEM_COMPARATOR =
            (lhs, rhs) -> sortCompare(lhs.createdAt, lhs.itemName, lhs.isVoided(),
                    rhs.createdAt, rhs.itemName, rhs.isVoided());

    /**
     * Returns null when the key is absent, so callers must handle a missing ticket. Otherwise the
     * bytes written by saveToBundle under the same key are parsed, and the constructor's migration
     * runs again on the result.
     */
    public static OpenTicket loadFromBundle(String bundleKey, Bundle bundle) {
        if (bundle.containsKey(bundleKey)) {
            return new OpenTicket(protoFromByteArray(bundle.getByteArray(bundleKey)));
        } else {
            return null;
        }
    }

    /**
     * Builds a ticket around an existing cart, with no server id, a single client vector clock and
     * total_money copied from cart.amounts (null when the cart has no amounts). The ticket keeps
     * the client id and creation time the cart's open-ticket detail already carries, and fills in
     * only what is absent.
     */
    public static OpenTicket createTicket(Date now, Cart cart) {
        Cart.FeatureDetails.OpenTicket openTicketDetails =
                cart.feature_details != null ? cart.feature_details.open_ticket : null;

        // Example: a cart whose open-ticket detail has client id "abc" yields a ticket with client
        // id "abc"; a cart without one gets a fresh random UUID, so two calls with the same bare
        // cart produce two different tickets.
        String clientId = openTicketDetails == null || openTicketDetails.ticket_id_pair == null
                || openTicketDetails.ticket_id_pair.client_id == null ? UUID.randomUUID().toString()
                : openTicketDetails.ticket_id_pair.client_id;

        Money totalMoney = cart.amounts != null ? cart.amounts.total_money : null;
        OpenTicket newTicket =
                new OpenTicket(new Ticket.Builder().client_updated_at(new ISO8601Date(
                        Times.asIso8601(now)))
                        .ticket_id_pair(new IdPair(null, clientId))
                        .vector_clock(new VectorClock(
                                Collections.singletonList(VectorClocks.buildClientClock())))
                        .cart(cart)
                        .total_money(totalMoney)
                        .build());
        // created_at is written only when the cart lacks it, so re-wrapping a cart never resets
        // its original creation time; setCreatedAt is safe here because the constructor has
        // already created the open-ticket detail.
        if (cart.feature_details == null || cart.feature_details.open_ticket == null
                || cart.feature_details.open_ticket.created_at == null) {
            newTicket.setCreatedAt(now);
        }
        return newTicket;
    }

    /**
     * Creates a brand-new ticket with a random client id and an empty itemization list. The four
     * setters run after the constructor because each dereferences feature_details.open_ticket,
     * which only the constructor's migration guarantees. employeeInfo must be non-null, since
     * setEmployeeInfo reads its fields directly.
     */
    public static OpenTicket createTicket(String name, String note,
            TicketGroup ticketGroup, TicketTemplate ticketTemplate, EmployeeInfo employeeInfo,
            Date now) {
        OpenTicket newTicket =
                new OpenTicket(new Ticket.Builder().client_updated_at(
                        new ISO8601Date(Times.asIso8601(now)))
                        .ticket_id_pair(new IdPair(null, UUID.randomUUID().toString()))
                        .vector_clock(new VectorClock(
                                Collections.singletonList(VectorClocks.buildClientClock())))
                        .cart(new Cart.Builder()
                                .line_items(EMPTY_ITEMIZATIONS_LINE_ITEMS)
                                .build())
                        .build());
        newTicket.setNameAndNote(name, note);
        newTicket.setTicketGroupAndTemplate(ticketGroup, ticketTemplate);
        newTicket.setEmployeeInfo(employeeInfo);
        newTicket.setCreatedAt(now);
        return newTicket;
    }

    /**
     * The constructor's migration may alter the proto, moving name and note, copying the id pair
     * and adding a client clock, so the wrapped value can differ from the argument.
     */
    public static OpenTicket createTicket(Ticket ticketProto) {
        return new OpenTicket(ticketProto);
    }

    /**
     * Private, so every instance comes through the factory methods or loadFromBundle, and each one
     * has passed through migration before any getter runs.
     */
    private OpenTicket(Ticket ticketProto) {
        super(ticketProto);
        ensureFeatureDetailsExistsAndMigrate();
    }

    /**
     * May return null when no group or template was ever set; isPredefinedTicket applies the
     * stricter check.
     */
    public Cart.FeatureDetails.OpenTicket.PredefinedTicket getPredefinedTicket() {
        return ticketProto.cart.feature_details.open_ticket.predefined_ticket;
    }

    public List<Cart.FeatureDetails.OpenTicket.OpenTicketProductAssociation> getProductsOpenedOn() {
        return ticketProto.cart.feature_details.open_ticket.products_opened_on;
    }

    /**
     * Null when there is no predefined ticket or it has no group; getGroupId passes that null
     * through.
     */
    public TicketGroup getGroup() {
        PredefinedTicket predefinedTicket =
                ticketProto.cart.feature_details.open_ticket.predefined_ticket;
        return predefinedTicket != null ? predefinedTicket.ticket_group : null;
    }

    public String getGroupId() {
        TicketGroup group = getGroup();
        return group != null ? group.id : null;
    }

    /**
     * Null when there is no predefined ticket or it has no template; getTemplateId and
     * getTemplateName follow the same null rule.
     */
    public TicketTemplate getTemplate() {
        PredefinedTicket predefinedTicket =
                ticketProto.cart.feature_details.open_ticket.predefined_ticket;
        return predefinedTicket != null ? predefinedTicket.ticket_template : null;
    }

    public String getTemplateId() {
        TicketTemplate template = getTemplate();
        return template != null ? template.id : null;
    }

    public String getTemplateName() {
        PredefinedTicket predefinedTicket =
                ticketProto.cart.feature_details.open_ticket.predefined_ticket;
        return predefinedTicket != null && predefinedTicket.ticket_template != null
                ? predefinedTicket.ticket_template.name : null;
    }

    /**
     * A blank token is reported as null, so callers see one "no owner" value whether the field is
     * absent, empty or whitespace.
     */
    public String getEmployeeToken() {
        CreatorDetails ticketOwner = ticketProto.cart.feature_details.open_ticket.ticket_owner;
        return (ticketOwner != null && ticketOwner.employee != null && !Strings.isBlank(
                ticketOwner.employee.employee_token))
                ? ticketOwner.employee.employee_token : null;
    }

    /**
     * Same blank-to-null rule as the token, applied to the first name.
     */
    public String getEmployeeFirstName() {
        CreatorDetails ticketOwner = ticketProto.cart.feature_details.open_ticket.ticket_owner;
        return (ticketOwner != null && ticketOwner.employee != null && !Strings.isBlank(
                ticketOwner.employee.first_name))
                ? ticketOwner.employee.first_name : null;
    }

    /**
     * Same blank-to-null rule as the token, applied to the last name.
     */
    public String getEmployeeLastName() {
        CreatorDetails ticketOwner = ticketProto.cart.feature_details.open_ticket.ticket_owner;
        return (ticketOwner != null && ticketOwner.employee != null && !Strings.isBlank(
                ticketOwner.employee.last_name))
                ? ticketOwner.employee.last_name : null;
    }

    /**
     * Unlike the name getters, there is no blank check: any existing employee is passed to
     * Employee.getShortName, even with null or blank names. Returns null only when there is no
     * owner or no employee.
     */
    public String getEmployeeTableName(Res res) {
        CreatorDetails ticketOwner = ticketProto.cart.feature_details.open_ticket.ticket_owner;
        return (ticketOwner != null && ticketOwner.employee != null)
                ? Employee.getShortName(res, ticketOwner.employee.first_name,
                        ticketOwner.employee.last_name)
                : null;
    }

    /**
     * Counts seats whose enabled flag is true. With no feature details it falls back to the
     * seating of an empty FeatureDetails, and a null seating yields 0. Example: seats [enabled,
     * disabled, enabled] give 2.
     */
    public int getEnabledSeatCount() {
        Seating seating = ticketProto.cart.feature_details != null
                ? ticketProto.cart.feature_details.seating
                : new Cart.FeatureDetails.Builder().build().seating;
        if (seating == null) {
            return 0;
        }

        int enabledCount = 0;
        for (Seat seat : seating.seat) {
            enabledCount += seat.enabled ? 1 : 0;
        }

        return enabledCount;
    }

    /**
     * Replaces ticket_owner with a CreatorDetails that holds only this employee, dropping any
     * other owner fields, and bumps client_updated_at. setEmployeeInfo, by contrast, keeps the
     * other owner fields and leaves the timestamp alone.
     */
    public void setEmployee(com.squareup.protos.client.Employee employee, Date now) {
        ticketProto = ticketProto.newBuilder()
                .client_updated_at(new ISO8601Date(Times.asIso8601(now)))
                .cart(
                        ticketProto.cart.newBuilder().feature_details(
                                ticketProto.cart.feature_details.newBuilder().open_ticket(
                                        ticketProto.cart.feature_details.open_ticket.newBuilder()
                                                .ticket_owner(
                                                        new CreatorDetails.Builder().employee(
                                                                employee).build())
                                                .build()).build()).build())
                .build();
    }

    /**
     * Replaces buyer_info in the feature details, leaving the rest untouched, and bumps
     * client_updated_at to now.
     */
    public void setBuyerInfo(Cart.FeatureDetails.BuyerInfo buyerInfo, Date now) {
        ticketProto = ticketProto.newBuilder()
                .client_updated_at(new ISO8601Date(Times.asIso8601(now)))
                .cart(ticketProto.cart.newBuilder().feature_details(
                        ticketProto.cart.feature_details.newBuilder()
                                .buyer_info(buyerInfo)
                                .build()).build())
                .build();
    }

    public Cart getCart() {
        return ticketProto.cart;
    }

    /**
     * Counts every entry in the itemization list, which after updateAndSetWriteOnlyDeletes
     * includes write_only_deleted tombstones as well as live items; voids live in a separate list.
     */
    public int getItemsCount() {
        return getCart().line_items != null && getCart().line_items.itemization != null
                ? getCart().line_items.itemization.size() : 0;
    }

    /**
     * Counts only the separate void_itemization list, 0 when line items are absent.
     */
    public int getVoidedItemsCount() {
        return getCart().line_items != null && getCart().line_items.void_itemization != null
                ? getCart().line_items.void_itemization.size() : 0;
    }

    /**
     * A predefined ticket is a ticket that has both an assigned ticket group and template
     */
    public boolean isPredefinedTicket() {
        PredefinedTicket predefinedTicket = getPredefinedTicket();
        // A PredefinedTicket with only one of group or template, which setTicketGroupAndTemplate
        // builds when given a null, counts as not predefined.
        return predefinedTicket != null && predefinedTicket.ticket_group != null
                && predefinedTicket.ticket_template != null;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact-class check means an instance never equals an object of a different class,
        // even when both wrap the same proto.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // Equality and hashCode both rest entirely on the wrapped proto, so two wrappers around
        // equal protos are equal.
        return ticketProto.equals(((OpenTicket) obj).ticketProto);
    }

    @Override public int hashCode() {
        return ticketProto.hashCode();
    }

    /**
     * Folds the incoming Order into this ticket: the ticket is first converted to its own Order,
     * the two are reconciled, and the ticket's Order is written back through
     * updateAndSetWriteOnlyDeletes. The incoming cart is also changed, gaining discounts it
     * lacked.
     */
    void additiveMergeCartToTicket(Order cart, Res res, boolean multiSeatEnabled,
            boolean modifiersEnabled, boolean conditionalTaxesEnabled) {
        Order ticketCart =
                OrderProtoConversions.forTicketFromOrder(cart, this, res, modifiersEnabled);
        // Called on the incoming cart before its discounts and items are read below.
        cart.popUninterestingItem();

        Collection<Discount> ticketDiscounts = ticketCart.getAddedCouponsAndCartScopeDiscounts().values();
        Collection<Discount> feltDiscounts = cart.getAddedCouponsAndCartScopeDiscounts().values();

        // Indexes the incoming cart's discounts by id; if two share an id, the later one wins.
        Map<String, Discount> feltDiscountById = new HashMap<>();
        for (Discount feltDiscount : feltDiscounts) {
            feltDiscountById.put(feltDiscount.id(), feltDiscount);
        }

        // Example: ticket discounts {A, B} and cart discounts {B, C} give both = [ticket's B],
        // onlyOnTicket = [A], onlyOnCart = [C]. Afterwards ticketCart gains C and the cart gains
        // A, so each holds the union.
        List<Discount> discountsInBothCarts = new ArrayList<>();
        for (Discount ticketDiscount : ticketDiscounts) {
            if (feltDiscountById.containsKey(ticketDiscount.id())) {
                discountsInBothCarts.add(ticketDiscount);
            }
        }

        // removeAll works here because discountsInBothCarts holds the ticket's own Discount
        // instances.
        Collection<Discount> discountsOnlyOnTicket = new ArrayList<>(ticketDiscounts);
        discountsOnlyOnTicket.removeAll(discountsInBothCarts);

        Collection<Discount> discountsOnlyOnCart = new ArrayList<>(feltDiscounts);
        // Removes the cart's own instance, looked up by id, so the match does not depend on
        // equality between the two carts' Discount objects.
        for (Discount discount : discountsInBothCarts) {
            discountsOnlyOnCart.remove(feltDiscountById.get(discount.id()));
        }

        for (Discount discount : discountsOnlyOnCart) {
            ticketCart.addDiscount(discount);
        }

        for (Discount discount : discountsOnlyOnTicket) {
            cart.addDiscount(discount);
        }

        // The ticket's dining option wins when it has one; the cart's option is adopted only when
        // the ticket has none.
        DiningOption ticketDiningOption = ticketCart.getDiningOption();
        DiningOption cartDiningOption = cart.getDiningOption();
        if (ticketDiningOption == null && cartDiningOption != null) {
            ticketCart.setDiningOption(cartDiningOption);
        }

        // Each incoming item lacking its own dining option inherits the cart's option, or else the
        // ticket's, as a CART_LEVEL_FIXED copy before being pushed onto the ticket's Order.
        for (CartItem item : cart.getItems()) {
            DiningOption diningOption = (cartDiningOption != null) ? cartDiningOption
                    : ticketDiningOption;
            if (!item.hasDiningOption() && diningOption != null) {
                item = item.buildUpon()
                        .selectedDiningOption(diningOption.copy(ApplicationScope.CART_LEVEL_FIXED))
                        .build();
            }
            ticketCart.pushItem(item);
        }
        // The customer is copied onto the ticket only when multi-seat is disabled; with multi-seat
        // on, the ticket keeps its own customer.
        if (cart.hasCustomer() && !multiSeatEnabled) {
            ticketCart.setCustomer(cart.getCustomerContact(),
                    cart.getCustomerSummary(), cart.getCustomerInstrumentDetails());
        }
        updateAndSetWriteOnlyDeletes(ticketCart, conditionalTaxesEnabled);
    }

    /**
     * Rewrites the ticket's line items, totals and feature details from betterCart while
     * preserving history. Old itemizations are split by client id into live, tombstoned and
     * voided. Deleted cart items become write_only_deleted tombstones, current items are updated
     * or created, and newly voided items move to the void list. The saved list is all tombstones
     * first, in insertion order, followed by live items in cart order.
     */
    public void updateAndSetWriteOnlyDeletes(Order betterCart, boolean conditionalTaxesEnabled) {
        // The cart default is stored at CART_LEVEL scope, while per-item copies use
        // CART_LEVEL_FIXED; with no cart dining option, default_dining_option becomes null.
        final DiningOptionLineItem defaultDiningOptionToSave = betterCart.getDiningOption() == null
                ? null
                : betterCart.getDiningOption()
                        .copy(ApplicationScope.CART_LEVEL)
                        .buildDiningOptionLineItem();
        Map<String, Itemization> existingItemizations = new LinkedHashMap<>();
        Map<String, Itemization> existingDeletions = new LinkedHashMap<>();
        Map<String, Itemization> existingVoids = new LinkedHashMap<>();

        Cart.LineItems lineItems = ticketProto.cart.line_items;
        if (lineItems != null) {
            for (Itemization oldItemization : lineItems.itemization) {
                // An absent write_only_deleted flag reads as false, so such itemizations count as
                // live.
                if (Wire.get(oldItemization.write_only_deleted, false)) {
                    existingDeletions.put(oldItemization.itemization_id_pair.client_id,
                            oldItemization);
                } else {
                    existingItemizations.put(oldItemization.itemization_id_pair.client_id,
                            oldItemization);
                }
            }

            for (Itemization oldItemization : lineItems.void_itemization) {
                existingVoids.put(oldItemization.itemization_id_pair.client_id, oldItemization);
            }
        }

        for (CartItem item : betterCart.getDeletedItems()) {
            String id = item.idPair.client_id;
            // An id already tombstoned in the ticket is skipped, leaving its stored tombstone
            // unchanged.
            if (existingDeletions.containsKey(id)) {
                continue;
            }
            // The deleted item is built from the existing itemization when one exists, so the
            // tombstone keeps its stored fields plus the deleted flag.
            Itemization newOldItemization = buildNewOrUpdatedItemization(item,
                    existingItemizations, betterCart, item, conditionalTaxesEnabled);
            existingDeletions.put(id, buildDeletedItemization(newOldItemization));
        }

        List<Itemization> itemizationsToSave = new ArrayList<>(existingDeletions.values());
        for (CartItem item : betterCart.getItems()) {
            // Locked items are saved exactly as they are; unlocked ones may gain the cart's dining
            // option. The original item is still passed below for the adjusted-item lookup.
            CartItem itemToSave = item.lockConfiguration
                    ? item : itemWithDiningOption(item, betterCart);
            String id = itemToSave.idPair.client_id;
            // Items already in the ticket's void list are not rewritten. Example: an item voided
            // earlier and still in the cart keeps its old void itemization verbatim.
            if (existingVoids.containsKey(id)) {
                continue;
            }
            Itemization newOldItemization =
                    buildNewOrUpdatedItemization(itemToSave, existingItemizations, betterCart, item,
                            conditionalTaxesEnabled);

            // A newly voided item goes into the void map under its id rather than into the
            // itemization list.
            if (itemToSave.isVoided()) {
                existingVoids.put(id, newOldItemization);
            } else {
                itemizationsToSave.add(newOldItemization);
            }
        }

        Money totalMoney = betterCart.getAmountDue();
        // Objects.eq treats two nulls as equal, so the owner is rewritten only when the token
        // actually changed.
        if (!Objects.eq(betterCart.getEmployeeToken(), getEmployeeToken())) {
            setEmployeeInfo(new EmployeeInfo.Builder().employeeToken(betterCart.getEmployeeToken())
                    .firstName(betterCart.getEmployeeFirstName())
                    .lastName(betterCart.getEmployeeLastName())
                    .build());
        }

        // The void list is rebuilt from the map, so existing voids keep their order and new ones
        // follow.
        LineItems.Builder newLineItems = new LineItems.Builder().default_dining_option(
                defaultDiningOptionToSave)
                .itemization(itemizationsToSave)
                .void_itemization(new ArrayList<>(existingVoids.values()));
        // The surcharge is carried over from the old line items, since the new builder starts
        // empty and would otherwise drop it.
        if (ticketProto.cart.line_items != null && ticketProto.cart.line_items.surcharge != null) {
            newLineItems.surcharge(ticketProto.cart.line_items.surcharge);
        }
        // total_money and the cart amounts both come from betterCart's amount due, and the feature
        // details are whatever betterCart derives from the current ones.
        ticketProto = ticketProto.newBuilder()
                .total_money(totalMoney)
                .cart(ticketProto.cart.newBuilder()
                        .feature_details(betterCart.getFeatureDetails(ticketProto.cart.feature_details))
                        .amounts(betterCart.getAmounts(totalMoney, null))
                        .line_items(newLineItems.build())
                        .build())
                .build();

        // Runs again so the setters below, which dereference feature_details.open_ticket, find it
        // present even if the merged feature details lack it.
        ensureFeatureDetailsExistsAndMigrate();
        setNameAndNote(betterCart.getOpenTicketName(),
                betterCart.getOpenTicketNote());
        setPredefinedTicket(betterCart.getPredefinedTicket());

        // Validation runs last, after every field has been written.
        assertValidTicket();
    }

    /**
     * Updates (or) creates Open Ticket feature detail fields
     */
    public void updateFeatureDetails(String ticketName,
            String openTicketNote,
            TicketGroup ticketGroup,
            TicketTemplate ticketTemplate) {
        // Ensures the open-ticket detail exists before the setters dereference it. Both setters
        // replace their fields wholesale, so null arguments clear name, note, group or template.
        ensureFeatureDetailsExistsAndMigrate();
        setNameAndNote(ticketName, openTicketNote);
        setTicketGroupAndTemplate(ticketGroup, ticketTemplate);
        assertValidTicket();
    }

    /**
     * Applies the same fallback as the merge loop, using only the cart's dining option; items with
     * their own option are returned unchanged.
     */
    private CartItem itemWithDiningOption(CartItem item, Order betterCart) {
        DiningOption diningOption = betterCart.getDiningOption();
        if (!item.hasDiningOption() && diningOption != null) {
            item = item.buildUpon()
                    .selectedDiningOption(diningOption.copy(ApplicationScope.CART_LEVEL_FIXED))
                    .build();
        }
        return item;
    }

    /**
     * Looks up the stored itemization by client id. When none exists, a fresh proto is built using
     * the adjusted item for unlockedItem, the instance betterCart actually holds, since itemToSave
     * may be a rebuilt copy.
     */
    private Itemization buildNewOrUpdatedItemization(CartItem itemToSave,
            Map<String, Itemization> existingItemizations, Order betterCart, CartItem unlockedItem,
            boolean conditionalTaxesEnabled) {

        Itemization existingItemization = existingItemizations.get(itemToSave.idPair.client_id);
        Itemization newOldItemization;
        if (existingItemization == null) {
            AdjustedItem adjustedItem = betterCart.getAdjustedItemFor(unlockedItem);
            newOldItemization = itemToSave.getItemizationProto(adjustedItem,
                    conditionalTaxesEnabled);
        } else {
            newOldItemization =
                    updateExistingItemization(existingItemization, betterCart, itemToSave,
                            conditionalTaxesEnabled);
        }
        return newOldItemization;
    }

    /**
     * Tombstones each stored discount line whose client id is no longer among the item's applied
     * discounts, then appends the item's current discount lines. Example: stored {d1, d2} and
     * applied {d2, d3} give [deleted d1, current lines for d2 and d3]. Tombstones follow HashMap
     * order, and stored lines sharing an id collapse to one.
     */
    private List<DiscountLineItem> updateItemizationDiscounts(CartItem itemToSave,
            List<DiscountLineItem> existingItemizationAppliedDiscounts, AdjustedItem adjustedItem,
            boolean conditionalTaxesEnabled) {
        Map<String, Discount> feltCartIdsToDiscount = new HashMap<>(itemToSave.appliedDiscounts
                .size());
        for (Discount discount : itemToSave.appliedDiscounts.values()) {
            feltCartIdsToDiscount.put(discount.idPair.client_id, discount);
        }
        Map<String, DiscountLineItem> appliedDiscountIdToDiscountLineItem = new HashMap<>(
                existingItemizationAppliedDiscounts.size());
        for (DiscountLineItem discountLineItem : existingItemizationAppliedDiscounts) {
            appliedDiscountIdToDiscountLineItem.put(
                    discountLineItem.discount_line_item_id_pair.client_id, discountLineItem);
        }

        List<DiscountLineItem> updateItemizationDiscounts = new LinkedList<>();
        for (Map.Entry<String, DiscountLineItem> entry : appliedDiscountIdToDiscountLineItem
                .entrySet()) {
            if (!feltCartIdsToDiscount.containsKey(entry.getKey())) {
                updateItemizationDiscounts.add(
                        buildDeletedDiscountLineItem(entry.getValue().discount_line_item_id_pair));
            }
        }

        updateItemizationDiscounts.addAll(
                itemToSave.getDiscountLineItems(adjustedItem, conditionalTaxesEnabled));

        return updateItemizationDiscounts;
    }

    /**
     * Mirrors the discount logic for fees: stored fee lines whose id is not among the item's
     * applied tax ids are tombstoned, then the item's current fee lines are appended.
     */
    private List<FeeLineItem> updateItemizationFees(CartItem itemToSave,
            List<FeeLineItem> existingItemizationFees, AdjustedItem adjustedItem) {
        Set<String> appliedCartTaxIds = new HashSet<>(itemToSave.appliedTaxes.size());
        for (Tax tax : itemToSave.appliedTaxes.values()) {
            appliedCartTaxIds.add(tax.idPair.client_id);
        }

        Map<String, FeeLineItem> appliedFeeIdToFeeLineItem = new HashMap<>(
                existingItemizationFees.size());
        for (FeeLineItem feeLineItem : existingItemizationFees) {
            appliedFeeIdToFeeLineItem.put(feeLineItem.fee_line_item_id_pair.client_id, feeLineItem);
        }

        List<FeeLineItem> updateItemizationFees = new LinkedList<>();
        for (Map.Entry<String, FeeLineItem> entry : appliedFeeIdToFeeLineItem.entrySet()) {
            if (!appliedCartTaxIds.contains(entry.getKey())) {
                updateItemizationFees.add(
                        buildDeletedFeeLineItem(entry.getValue().fee_line_item_id_pair));
            }
        }

        updateItemizationFees.addAll(itemToSave.getFeeLineItems(adjustedItem));

        return updateItemizationFees;
    }

    /**
     * Copies every field of the itemization and only sets write_only_deleted, so the tombstone
     * keeps its ids, amounts and configuration.
     */
    private Itemization buildDeletedItemization(Itemization newOldItemization) {
        return newOldItemization.newBuilder().write_only_deleted(true).build();
    }

    /**
     * A fee tombstone carries only its id pair and the deleted flag.
     */
    private FeeLineItem buildDeletedFeeLineItem(IdPair feeLineItemIdPair) {
        return new FeeLineItem.Builder().write_only_deleted(true)
                .fee_line_item_id_pair(feeLineItemIdPair).build();
    }

    /**
     * A discount tombstone carries only its id pair and the deleted flag.
     */
    private DiscountLineItem buildDeletedDiscountLineItem(IdPair discountLineItemIdPair) {
        return new DiscountLineItem.Builder().write_only_deleted(true)
                .discount_line_item_id_pair(discountLineItemIdPair).build();
    }

    /**
     * Without stored selected options and with the same event count, the stored itemization is
     * returned untouched, including its amounts. Otherwise a fresh proto is built. Fees and
     * discounts are merged with tombstones when options were stored; when none were, the fresh
     * options are taken wholesale.
     */
    private Itemization updateExistingItemization(Itemization oldItemization, Order betterCart,
            CartItem itemToSave, boolean conditionalTaxesEnabled) {
        // Without selected options and with unchanged events the existing itemization is kept.
        if (oldItemization.configuration.selected_options == null
                && oldItemization.event.size() == itemToSave.events.size()) {
            // Equal counts must mean equal events; if they differ, the state check fails instead
            // of silently keeping stale events.
            Preconditions.checkState(Objects.equal(oldItemization.event, itemToSave.events),
                    "Existing itemizationevent should not be modified");
            return oldItemization;
        }

        AdjustedItem adjustedItem = betterCart.getAdjustedItemFor(itemToSave);
        Itemization cartItemProto =
                itemToSave.getItemizationProto(adjustedItem, conditionalTaxesEnabled);
        DiningOptionLineItem cartItemDiningOptionLineItem = null;
        // The dining option comes from the freshly built proto and stays null when that proto has
        // no selected options.
        if (cartItemProto.configuration.selected_options != null) {
            cartItemDiningOptionLineItem =
                    cartItemProto.configuration.selected_options.dining_option;
        }
        SelectedOptions selectedOptions = cartItemProto.configuration.selected_options;
        if (oldItemization.configuration.selected_options != null) {
            List<FeeLineItem> updateItemizationFees =
                    updateItemizationFees(itemToSave, SquareCollections.emptyIfNull(
                            oldItemization.configuration.selected_options.fee), adjustedItem);
            List<DiscountLineItem> updateItemizationDiscounts =
                    updateItemizationDiscounts(itemToSave, SquareCollections.emptyIfNull(
                            oldItemization.configuration.selected_options.discount), adjustedItem,
                            conditionalTaxesEnabled);
            // Builds upon the stored options so their other fields persist, replacing only fees,
            // discounts and dining option.
            selectedOptions = oldItemization.configuration.selected_options.newBuilder()
                    .fee(updateItemizationFees)
                    .discount(updateItemizationDiscounts)
                    .dining_option(cartItemDiningOptionLineItem)
                    .build();
        }
        return updateExistingItemization(oldItemization,
                cartItemProto.amounts, selectedOptions, itemToSave.events);
    }

    /**
     * Keeps the stored itemization's ids and all other fields, replacing just amounts, events and
     * selected options.
     */
    private Itemization updateExistingItemization(Itemization result, Itemization.Amounts amounts,
            SelectedOptions selectedOptions, List<Event> events) {
        return result.newBuilder()
                .amounts(amounts)
                .event(events)
                .configuration(result.configuration.newBuilder()
                        .selected_options(selectedOptions)
                        .build())
                .build();
    }

    /**
     * Serialises the whole proto under the key; loadFromBundle reverses this.
     */
    public void saveToBundle(String key, Bundle bundle) {
        bundle.putByteArray(key, byteArrayFromProto(ticketProto));
    }

    /**
     * Sets total_money on the ticket and replaces cart.amounts with one holding only the total,
     * discarding any other amount fields.
     */
    void setTotal(Money total) {
        ticketProto = ticketProto.newBuilder()
                .total_money(total)
                .cart(
                        ticketProto.cart.newBuilder()
                                .amounts(new Cart.Amounts.Builder()
                                        .total_money(total)
                                        .build())
                                .build())
                .build();
    }

    /**
     * The client clock is added first if missing, so setClientClock then finds an entry to set.
     */
    void setClientClockVersion(long clockValue) {
        ticketProto = VectorClocks.addClientClockIfMissing(ticketProto);
        setClientClock(clockValue);
    }

    /**
     * Reuses any existing close event so its other fields are kept, replacing only the terminal id
     * pair.
     */
    void setTerminalIdPair(IdPair terminalIdPair) {
        Ticket.CloseEvent.Builder closeEventBuilder =
                ticketProto.close_event == null ? new Ticket.CloseEvent.Builder()
                        : ticketProto.close_event.newBuilder();
        ticketProto = ticketProto.newBuilder()
                .close_event(closeEventBuilder.terminal_event_id_pair(terminalIdPair).build())
                .build();
    }

    /**
     * Like setTerminalIdPair, keeps other close-event fields and sets the close time, formatted as
     * ISO 8601, and the reason.
     */
    void setCloseReason(Ticket.CloseEvent.CloseReason closeReason, Date closeAt) {
        ISO8601Date closeAtProto = new ISO8601Date(Times.asIso8601(closeAt));
        Ticket.CloseEvent.Builder closeEventBuilder =
                ticketProto.close_event == null ? new Ticket.CloseEvent.Builder()
                        : ticketProto.close_event.newBuilder();
        ticketProto = ticketProto.newBuilder()
                .close_event(
                        closeEventBuilder.closed_at(closeAtProto).close_reason(closeReason).build())
                .build();
    }

    Money getAmount() {
        return ticketProto.total_money;
    }

    /**
     * Replaces both name and note, so a null argument clears that field. Needs the open-ticket
     * detail, which the constructor guarantees.
     */
    void setNameAndNote(String ticketName, String openTicketNote) {
        Cart.FeatureDetails.OpenTicket openTicket =
                ticketProto.cart.feature_details.open_ticket.newBuilder()
                        .name(ticketName)
                        .note(openTicketNote)
                        .build();
        ticketProto = ticketProto.newBuilder()
                .cart(
                        ticketProto.cart.newBuilder()
                                .feature_details(
                                        ticketProto.cart.feature_details.newBuilder()
                                                .open_ticket(openTicket)
                                                .build())
                                .build())
                .build();
    }

    /**
     * Replaces the whole predefined ticket; null clears it, after which getGroup and getTemplate
     * return null.
     */
    void setPredefinedTicket(PredefinedTicket predefinedTicket) {
        Cart.FeatureDetails.OpenTicket openTicket =
                ticketProto.cart.feature_details.open_ticket.newBuilder()
                        .predefined_ticket(predefinedTicket)
                        .build();

        ticketProto = ticketProto.newBuilder()
                .cart(ticketProto.cart.newBuilder().feature_details(
                        ticketProto.cart.feature_details.newBuilder()
                                .open_ticket(openTicket)
                                .build()).build())
                .build();
    }

    /**
     * Always stores a non-null PredefinedTicket, even when both arguments are null, so
     * getPredefinedTicket is then non-null while isPredefinedTicket is false.
     */
    void setTicketGroupAndTemplate(TicketGroup ticketGroup, TicketTemplate ticketTemplate) {
        setPredefinedTicket(new PredefinedTicket.Builder().ticket_group(ticketGroup)
                .ticket_template(ticketTemplate)
                .build());
    }

    /**
     * Overwrites only token, first name and last name, keeping other fields of the open ticket,
     * owner and employee. employeeInfo must be non-null, as its fields are read directly.
     */
    void setEmployeeInfo(EmployeeInfo employeeInfo) {
        Cart.FeatureDetails.OpenTicket.Builder openTicketBuilder =
                ticketProto.cart.feature_details.open_ticket.newBuilder();
        // Built only to read the current ticket_owner; the builder itself is reused below.
        Cart.FeatureDetails.OpenTicket openTicket = openTicketBuilder.build();
        CreatorDetails.Builder creatorDetailsBuilder = openTicket.ticket_owner == null
                ? new CreatorDetails.Builder()
                : openTicket.ticket_owner.newBuilder();
        // Likewise built only to inspect the existing employee before the builder is reused.
        CreatorDetails creatorDetails = creatorDetailsBuilder.build();
        openTicketBuilder.ticket_owner(creatorDetailsBuilder.employee(
                (creatorDetails.employee == null
                        ? new com.squareup.protos.client.Employee.Builder()
                        : creatorDetails.employee.newBuilder())
                        .employee_token(employeeInfo.employeeToken)
                        .first_name(employeeInfo.firstName)
                        .last_name(employeeInfo.lastName)
                        .build()).build());

        openTicket = openTicketBuilder.build();
        ticketProto = ticketProto.newBuilder()
                .cart(ticketProto.cart.newBuilder()
                        .feature_details(
                                ticketProto.cart.feature_details.newBuilder()
                                        .open_ticket(openTicket)
                                        .build())
                        .build())
                .build();
    }

    /**
     * Sets open_ticket.created_at. Its callers in this class invoke it only after the
     * constructor's migration.
     */
    private void setCreatedAt(Date now) {
        Cart.FeatureDetails featureDetails = ticketProto.cart.feature_details == null
                ? new Cart.FeatureDetails.Builder()
                .open_ticket(new Cart.FeatureDetails.OpenTicket.Builder().build())
                .build()
                : ticketProto.cart.feature_details;
        Cart.FeatureDetails.OpenTicket openTicket = featureDetails.open_ticket.newBuilder()
                .created_at(new ISO8601Date(Times.asIso8601(now))).build();

        ticketProto = ticketProto.newBuilder()
                .cart(ticketProto.cart.newBuilder()
                        .feature_details(
                                ticketProto.cart.feature_details.newBuilder()
                                        .open_ticket(openTicket)
                                        .build())
                        .build())
                .build();
    }

    /**
     * Normalises the proto: creates feature_details and open_ticket when absent, moves a top-level
     * name or note into the open-ticket detail only when the detail's copy is blank, copies the
     * ticket id pair if the detail lacks one, and adds a client clock. Example: a top-level name
     * "Table 4" with a blank detail name becomes detail name "Table 4" and a null top-level name;
     * when both are set, nothing moves.
     */
    private void ensureFeatureDetailsExistsAndMigrate() {
        Cart.FeatureDetails featureDetails = ticketProto.cart.feature_details != null
                ? ticketProto.cart.feature_details : new Cart.FeatureDetails.Builder().build();

        if (featureDetails.open_ticket == null) {
            featureDetails = featureDetails.newBuilder()
                    .open_ticket(new Cart.FeatureDetails.OpenTicket.Builder().build())
                    .build();
        }

        Cart.FeatureDetails.OpenTicket openTicket = featureDetails.open_ticket;
        String openTicketName = openTicket.name;
        String openTicketNote = openTicket.note;
        String ticketName = ticketProto.name;
        String ticketNote = ticketProto.note;
        // Migration is needed if old ticket name is not empty and new one is.
        if (Strings.isBlank(openTicketName) && !Strings.isBlank(ticketName)) {
            openTicket = openTicket.newBuilder()
                    .name(ticketName)
                    .build();
            ticketProto = ticketProto.newBuilder()
                    .name(null)
                    .build();
        }
        // Migration is needed if old ticket note is not empty and new one is.
        if (Strings.isBlank(openTicketNote) && !Strings.isBlank(ticketNote)) {
            openTicket = openTicket.newBuilder()
                    .note(ticketNote)
                    .build();
            ticketProto = ticketProto.newBuilder()
                    .note(null)
                    .build();
        }

        // Copy over the ticket id pair when the open ticket detail lacks one
        if (openTicket.ticket_id_pair == null) {
            openTicket = openTicket.newBuilder()
                    .ticket_id_pair(ticketProto.ticket_id_pair)
                    .build();
        }

        // The rebuild starts from the proto with name and note already cleared, so those removals
        // survive, and replaces only the cart's feature details.
        ticketProto = VectorClocks.addClientClockIfMissing(ticketProto)
                .newBuilder()
                .cart(ticketProto.cart.newBuilder()
                        .feature_details(featureDetails.newBuilder()
                                .open_ticket(openTicket)
                                .build())
                        .build())
                .build();
    }
}
