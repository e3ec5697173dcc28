/*
 * Adapts an OrderSnapshot and its CartItems to the printing interfaces PrintableOrder,
 * PrintableOrderItem and PrintableOrderItemModifier. Item lists are wrapped once when the order is
 * built, and most item properties are read from the CartItem once, at wrap time. Timestamps are
 * instead read from the snapshot on each access, and reprint timestamp writes go back to the
 * snapshot. Companion helpers wrap plain cart item lists, optionally as returns, and unwrap them
 * again.
 */
package com.squareup.print

import com.squareup.checkout.CartItem
import com.squareup.checkout.DiningOption
import com.squareup.checkout.OrderDestination
import com.squareup.checkout.OrderModifier
import com.squareup.money.MoneyMath
import com.squareup.payment.OrderSnapshot
import com.squareup.protos.client.IdPair
import com.squareup.protos.common.Money
import com.squareup.quantity.ItemQuantities
import com.squareup.util.Res
import java.util.Date

class PrintablePaymentOrder(
  private val orderSnapshot: OrderSnapshot
) : PrintableOrder {

  /**
   * Mapped once at construction, so these wrapper lists stay fixed from then on.
   */
  override val notVoidedUnlockedItems = orderSnapshot.notVoidedUnlockedItems.map { cartItem ->
    PrintablePaymentOrderItem(cartItem)
  }

  override val notVoidedLockedItems = orderSnapshot.notVoidedLockedItems.map { cartItem ->
    PrintablePaymentOrderItem(cartItem)
  }
  override val employeeToken = orderSnapshot.employeeToken
  override val enabledSeatCount = orderSnapshot.enabledSeatCount
  override val openTicketNote = orderSnapshot.openTicketNote
  override val orderIdentifier = orderSnapshot.orderIdentifierOrNull()

  /**
   * Always empty for orders built from a snapshot.
   */
  override val receiptNumbers: List<String> = listOf()

  override fun getDiningOption(res: Res): DiningOption? = orderSnapshot.diningOption

  override val timestamp: Date
    get() = orderSnapshot.timestampAsDate()

  /**
   * Holds no state of its own: both get and set go straight to the snapshot.
   */
  override var timestampForReprint: Date
    get() = orderSnapshot.requireTimestampForReprint()
    set(value) {
      orderSnapshot.setTimestampForReprint(value)
    }

  class PrintablePaymentOrderItem @JvmOverloads constructor(
    internal val item: CartItem,
    isReturn: Boolean = false
  ) : PrintableOrderItem {

    override fun setSelectedDiningOption(selectedDiningOption: DiningOption): PrintableOrderItem {
      return super.setSelectedDiningOption(selectedDiningOption)
    }

    override val isUncategorized: Boolean = item.isUncategorized
    override val destination: OrderDestination? = item.destination
    override val selectedVariationDisplayName = item.selectedVariation.displayName
    /**
     * selectedModifiers is a map of maps; the inner maps' values are flattened into one list in
     * iteration order and each is wrapped.
     */
    override val selectedModifiers =
      item.selectedModifiers.values.flatMap { it.values.toList() }.map {
        PrintablePaymentOrderItemModifier(
            it
        )
      }
    override val itemName: String? = item.itemName
    /**
     * toPlainString avoids exponent notation, so a quantity of 1.50 prints as "1.50".
     */
    override val quantityAsString: String = item.quantity.toPlainString()
    /**
     * toInt drops any fraction, so a unit-priced quantity of 1.5 becomes 1.
     */
    override val quantityAsInt: Int = item.quantity.toInt()
    override val notes: String? = item.notes
    override val selectedDiningOption: DiningOption? = item.selectedDiningOption
    override val isComped: Boolean = item.isComped
    override val isTaxed: Boolean = item.isTaxed
    override val idPair: IdPair = item.idPair
    override val isVoided: Boolean = item.isVoided
    override val categoryId: String? = item.categoryId()
    override val shouldShowVariationName: Boolean = item.shouldShowVariationName()
    override val isUnitPriced = item.selectedVariation.isUnitPriced
    override val unitPrice: Money? = item.unitPriceOrNull()
    override val unitPriceWithModifiers: Money = item.unitPriceWithModifiers()
    /**
     * Returns print as negative amounts, so a 500 total becomes -500.
     */
    override val total: Money =
      if (isReturn) MoneyMath.negate(item.total()) else item.total()
    /**
     * A null server id yields false; an id such as "abc-downconverted" yields true.
     */
    override val isDownConvertedCustomAmount =
      item.idPair.server_id?.endsWith("-downconverted") ?: false

    override fun quantityEntrySuffix(res: Res) =
      ItemQuantities.toQuantityEntrySuffix(
          item.quantityEntryType, res
      ).toString()

    override fun quantityPrecision(res: Res) = item.selectedVariation.quantityPrecision

    override fun unitAbbreviation(res: Res): String = item.selectedVariation.unitAbbreviation
  }

  class PrintablePaymentOrderItemModifier(
    val orderModifier: OrderModifier
  ) : PrintableOrderItemModifier {
    override fun getDisplayName(res: Res): String = orderModifier.getDisplayName(res)
    override val hideFromCustomer: Boolean = orderModifier.hideFromCustomer
    override val basePriceTimesModifierQuantity: Money? =
      orderModifier.getBasePriceTimesModifierQuantityOrNull()
  }

  companion object {
    @JvmStatic fun convertCartItemsToItems(cartItems: List<CartItem>): List<PrintableOrderItem> {
      return cartItems.map { PrintablePaymentOrderItem(it) }
    }

    @JvmStatic fun convertToReturnItems(cartItems: List<CartItem>): List<PrintableOrderItem> {
      return cartItems.map { PrintablePaymentOrderItem(it, isReturn = true) }
    }

    @JvmStatic fun convertItemsToCartItems(
      wrappedItems: List<PrintableOrderItem>
    ): List<CartItem> {
      // Each element must be a PrintablePaymentOrderItem; any other PrintableOrderItem makes the
      // cast throw ClassCastException.
      return wrappedItems.map { (it as PrintablePaymentOrderItem).item }
    }
  }
}
