/*
 * Converts open-ticket, invoice, estimate and bills cart protos into Order objects. Ticket
 * conversions go through forTicketFromCartProto. Invoices and estimates go through
 * makeOrderFromCartAndInvoiceContact, which builds the order with makeOrderFromCartProto and then
 * sets a customer from the payer. Both builders turn line items into cart items with toCartItems.
 * They then derive the tax map and the coupon and cart-scope discount map from those items before
 * filling Order.Builder. Taxes read from items are replaced by same-key entries in the supplied
 * available taxes, because putAll runs after they are collected.
 */
@file:JvmName("OrderProtoConversions")

package com.squareup.payment

import com.squareup.api.items.Item
import com.squareup.calc.constants.RoundingType
import com.squareup.checkout.CartItem
import com.squareup.checkout.DiningOption
import com.squareup.checkout.Discount
import com.squareup.checkout.OrderDestination
import com.squareup.checkout.Surcharge
import com.squareup.checkout.Tax
import com.squareup.protos.client.bills.Cart.FeatureDetails.Seating.Seat
import com.squareup.protos.client.bills.Itemization
import com.squareup.protos.client.estimate.Estimate
import com.squareup.protos.client.invoice.Invoice
import com.squareup.protos.client.invoice.InvoiceContact
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.CustomerProfile
import com.squareup.protos.common.CurrencyCode
import com.squareup.tickets.OpenTicket
import com.squareup.util.Res

/**
 * Builds an order for [ticket], taking the user, currency, rounding type, taxes and tax rules
 * from [order].
 */
fun forTicketFromOrder(
  order: Order,
  ticket: OpenTicket,
  res: Res,
  readVoidedItems: Boolean
): Order {
  // Passes null as the default dining option, so the new order has a dining option only when the
  // ticket's line items carry one.
  return forTicketFromCartProto(
      ticket,
      order.userId,
      order.cart.currencyCode,
      order.roundingType,
      order.availableTaxes,
      order.availableTaxRules,
      null,
      res,
      readVoidedItems,
      order.discountApplicationIdEnabled
  )
}

// [defaultDiningOption] is used when the ticket's line items carry no default dining option
fun forTicketFromCartProto(
  ticket: OpenTicket,
  userId: String,
  currency: CurrencyCode,
  roundingType: RoundingType,
  cartAvailableTaxes: Map<String, Tax>,
  cartAvailableTaxRules: List<OrderTaxRule>,
  defaultDiningOption: DiningOption?,
  res: Res,
  readVoidedItems: Boolean,
  discountApplicationIdEnabled: Boolean
): Order {
  val cart = ticket.cart
  // A cart with no line_items is treated as an empty LineItems, so the rest of the method never
  // works on null line items.
  val lineItems = cart.line_items ?: com.squareup.protos.client.bills.Cart.LineItems.Builder().build()
  // The line items' own default dining option wins, and the parameter is used only when that is
  // absent.
  val diningOption = lineItems.default_dining_option?.let { DiningOption.of(it) } ?: defaultDiningOption

  val featureDetails = cart.feature_details

  // With defaultLockConfiguration true, ticket items come back locked, except custom item
  // variations that do not back a gift card.
  val cartItems = lineItems.toCartItems(
      res = res,
      readVoidedItems = readVoidedItems,
      cartAvailableTaxes = cartAvailableTaxes,
      defaultLockConfiguration = true,
      seats = OrderDestination.seatsFromFeatureDetails(featureDetails),
      discountApplicationIdEnabled = discountApplicationIdEnabled
  )
  // Item-applied taxes are gathered first, then cartAvailableTaxes overwrite them by key. For
  // example, if an item carries tax "t1" and the available map also has "t1", the available entry
  // is the one kept.
  val taxes = getTaxesFromCartItems(cartItems).apply {
    putAll(cartAvailableTaxes)
  }
  val surcharges = Surcharge.fromProto(lineItems.surcharge)
  val buyerInfo = featureDetails?.buyer_info
  // In this path the instrument details are read from buyer_info.
  val availablePaymentInstrumentDetails = buyerInfo?.available_instrument_details
  val seating = featureDetails?.seating
  // A cart without pricing engine state yields an empty blacklist.
  val blacklistedDiscountIds = featureDetails?.pricing_engine_state?.blacklisted_discount_ids
      ?: arrayListOf()

  return Order.Builder.forPayment(userId, currency, roundingType)
      .ticketIdPair(ticket.idPair)
      .items(cartItems)
      .availableTaxes(taxes)
      .availableTaxRules(cartAvailableTaxRules)
      .addedCouponsAndCartScopeDiscountsById(
          deriveAddedCouponsAndCartScopeDiscounts(cartItems)
      )
      .blacklistedDiscounts(blacklistedDiscountIds.toSet())
      .surcharges(surcharges)
      .openTicketName(ticket.name)
      .openTicketNote(ticket.note)
      .predefinedTicket(ticket.predefinedTicket)
      .productsOpenTicketOpenedOn(ticket.productsOpenedOn)
      .employeeToken(ticket.employeeToken)
      .employeeFirstName(ticket.employeeFirstName)
      .employeeLastName(ticket.employeeLastName)
      .customerSummary(buyerInfo)
      .customerInstruments(availablePaymentInstrumentDetails)
      .diningOption(diningOption)
      .seating(seating)
      .discountApplicationIdEnabled(discountApplicationIdEnabled)
      .build()
}

/**
 * Uses the invoice's cart and payer, so the invoice fields that reach the order are the payer
 * contact and what the cart holds.
 */
fun makeOrderFromInvoiceProto(
  invoice: Invoice,
  roundingType: RoundingType,
  lockConfiguration: Boolean,
  res: Res,
  discountApplicationIdEnabled: Boolean
): Order {
  return makeOrderFromCartAndInvoiceContact(
      invoice.cart,
      invoice.payer,
      roundingType,
      lockConfiguration,
      res,
      discountApplicationIdEnabled
  )
}

/**
 * Estimates follow the same path as invoices, using the estimate's cart and payer.
 */
fun makeOrderFromEstimateProto(
  estimate: Estimate,
  roundingType: RoundingType,
  lockConfiguration: Boolean,
  res: Res,
  discountApplicationIdEnabled: Boolean
): Order {
  return makeOrderFromCartAndInvoiceContact(
      estimate.cart, estimate.payer, roundingType, lockConfiguration, res, discountApplicationIdEnabled
  )
}

private fun makeOrderFromCartAndInvoiceContact(
  cart: com.squareup.protos.client.bills.Cart,
  payer: InvoiceContact?,
  roundingType: RoundingType,
  lockConfiguration: Boolean,
  res: Res,
  discountApplicationIdEnabled: Boolean
): Order {
  // Voided items are not read, no user id is given so a plain builder is used, and the
  // available-tax map is empty, so taxes come only from the items.
  val order =
    makeOrderFromCartProto(cart, roundingType, res, false, lockConfiguration, null, mutableMapOf(), discountApplicationIdEnabled)

  // A customer is built when any one of email, name or contact token is present. The other profile
  // fields are copied as they are, null or not. When all three are missing, the customer is set to
  // null explicitly.
  if (payer?.buyer_email != null || payer?.buyer_name != null || payer?.contact_token != null) {
    order.setCustomer(
        Contact.Builder()
            .display_name(payer.buyer_name)
            .contact_token(payer.contact_token)
            .profile(
                CustomerProfile.Builder()
                    .email_address(payer.buyer_email)
                    .address(payer.buyer_billing_address)
                    .company_name(payer.buyer_company_name)
                    .phone_number(payer.buyer_phone_number)
                    .build()
            )
            .build(),
        null, null
    )
  } else {
    order.setCustomer(null, null, null)
  }
  return order
}

fun makeOrderFromCartProto(
  cart: com.squareup.protos.client.bills.Cart,
  roundingType: RoundingType,
  res: Res,
  readVoidedItems: Boolean,
  lockConfiguration: Boolean,
  userId: String?,
  allAvailableTaxes: Map<String, Tax>,
  discountApplicationIdEnabled: Boolean
): Order {
  val currencyCode = cart.amounts.total_money.currency_code

  val lineItems = cart.line_items ?: com.squareup.protos.client.bills.Cart.LineItems.Builder().build()

  val featureDetails = cart.feature_details

  val cartItems = lineItems.toCartItems(
      res = res,
      readVoidedItems = readVoidedItems,
      cartAvailableTaxes = emptyMap(),
      defaultLockConfiguration = lockConfiguration,
      seats = featureDetails?.let { OrderDestination.seatsFromFeatureDetails(it) } ?: emptyList(),
      discountApplicationIdEnabled = discountApplicationIdEnabled
  )
  val taxes = getTaxesFromCartItems(cartItems).apply {
    putAll(allAvailableTaxes)
  }
  val surcharges = Surcharge.fromProto(lineItems.surcharge)

  val buyerInfo = featureDetails?.buyer_info
  val availablePaymentInstrumentDetails = featureDetails?.available_instrument_details
  val seating = featureDetails?.seating
  val appointmentsDetails = featureDetails?.appointments_details
  val blacklistedDiscountIds = featureDetails?.pricing_engine_state?.blacklisted_discount_ids
      ?: arrayListOf()

  // With a userId the builder starts from forPayment. Without one, it is a bare Builder given only
  // currency and rounding type.
  val builder = userId?.let { Order.Builder.forPayment(it, currencyCode, roundingType) }
      ?: Order.Builder()
          .currencyCode(currencyCode)
          .roundingType(roundingType)

  return builder
      .items(cartItems)
      .availableTaxes(taxes)
      .addedCouponsAndCartScopeDiscountsById(
          deriveAddedCouponsAndCartScopeDiscounts(cartItems)
      )
      .surcharges(surcharges)
      .customerSummary(buyerInfo)
      .customerInstruments(availablePaymentInstrumentDetails)
      .seating(seating)
      .appointmentDetails(appointmentsDetails)
      .discountApplicationIdEnabled(discountApplicationIdEnabled)
      .blacklistedDiscounts(blacklistedDiscountIds.toSet())
      .build()
}

/**
 * Builds cart items in two passes: active itemizations, then, if requested, voided ones marked
 * isVoided. The combined list is then sorted.
 */
private fun com.squareup.protos.client.bills.Cart.LineItems.toCartItems(
  res: Res,
  readVoidedItems: Boolean,
  cartAvailableTaxes: Map<String, Tax>,
  defaultLockConfiguration: Boolean,
  seats: List<Seat>,
  discountApplicationIdEnabled: Boolean
): List<CartItem> {
  // Reset to the default for each itemization. Voided items always keep the default.
  var lockConfiguration = defaultLockConfiguration

  val cartItems = mutableListOf<CartItem>()
  itemization?.let {
    for (itemization in it) {
      // Itemizations flagged write_only_deleted produce no cart item at all.
      if (itemization?.write_only_deleted == true) {
        // skip this item if itemization is marked as deleted
        continue
      }
      lockConfiguration = defaultLockConfiguration
      // Example: two custom-variation itemizations, one backing a gift card. The first becomes
      // unlocked. The second keeps the default because the reset above runs for each itemization.
      if (itemization.configuration.backing_type ===
          Itemization.Configuration.BackingType.CUSTOM_ITEM_VARIATION &&
          itemization.write_only_backing_details.item.type !== Item.Type.GIFT_CARD) {
        // Custom item variations stay editable, except those backing a gift card
        lockConfiguration = false
      }
      // A destination is set only when the itemization has feature details, and it is resolved
      // against the cart-level seats.
      val destination = itemization.feature_details?.let { OrderDestination.fromFeatureDetails(it, seats) }
      // Active items are built with an empty tax map, while voided items below get
      // cartAvailableTaxes.
      cartItems.add(
          CartItem.Builder()
              .fromCartItemization(itemization, emptyMap(), res, OrderVariationNames, discountApplicationIdEnabled)
              .lockConfiguration(lockConfiguration)
              .destination(destination)
              .build()
      )
    }
  }
  // Voided items are read only when requested. They take the default lock state.
  if (readVoidedItems && void_itemization != null) {
    cartItems.addAll(
        void_itemization.map {
          CartItem.Builder()
              .fromCartItemization(
                  it, cartAvailableTaxes, res, OrderVariationNames, discountApplicationIdEnabled
              )
              .lockConfiguration(defaultLockConfiguration)
              .isVoided(true)
              .build()
        }
    )
  }
  // Voided items are appended after active ones, so this sort decides their final position.
  cartItems.sortWith(OpenTicket.ORDER_ITEM_COMPARATOR)
  return cartItems
}

/**
 * Later items overwrite earlier ones that share a tax key. An empty list yields an empty mutable
 * map, which callers then fill with putAll.
 */
fun getTaxesFromCartItems(loadedItems: List<CartItem>): MutableMap<String, Tax> =
  loadedItems.fold(mutableMapOf()) { acc, item ->
    acc.putAll(item.appliedTaxes)
    acc
  }

/**
 * Merges every item's applied discounts, with the last item winning on a duplicate id. It then
 * keeps only cart-scope discounts and coupons, so an item-scope discount that is not a coupon is
 * dropped.
 */
fun deriveAddedCouponsAndCartScopeDiscounts(loadedItems: List<CartItem>): Map<String, Discount> =
  loadedItems.fold(mutableMapOf<String, Discount>()) { discounts, item ->
    discounts.apply {
      putAll(item.appliedDiscounts)
    }
  }.filterValues {
    (it.scope == Discount.Scope.CART || it.isCoupon)
  }
