/*
 * Drives the buyer cart screen. `attach` binds the views and installs a `RecyclerView` adapter. It
 * then combines the workflow's screen stream with the buyer locale override stream. Each combined
 * emission re-runs `update`, which rewires the click and back handlers to the latest screen's
 * workflow, localizes the labels and rebuilds the cart list from `buyerCartFormatter` and the
 * formatted total. The subscription is disposed when the view detaches, and `Factory` carries the
 * injected dependencies so callers only supply the screens.
 */
package com.squareup.buyercheckout

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.comms.protos.seller.DisplayItem
import com.squareup.debounce.Debouncers
import com.squareup.locale.LocaleFormatter
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.FormattedTotalProvider
import com.squareup.ui.buyercart.BuyerCartAdapter
import com.squareup.ui.buyercart.BuyerCartAdapterItem
import com.squareup.ui.buyercart.BuyerCartAdapterItem.AbstractBuyerCartItem.BuyerCartItem
import com.squareup.ui.buyercart.BuyerCartAdapterItem.BranSectionHeader
import com.squareup.ui.buyercart.BuyerCartAdapterItem.BuyerCartHeader
import com.squareup.ui.cart.BuyerCartFormatter
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.util.disposeOnDetach
import com.squareup.util.rx2.Observables
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.ui.setBackHandler

class BuyerCartCoordinator private constructor(
  private val screens: Observable<Screen<BuyerCart.ScreenData, BuyerCheckoutEvent>>,
  private val formattedTotalProvider: FormattedTotalProvider,
  private val buyerCartFormatter: BuyerCartFormatter,
  private val res: Res,
  private val buyerLocaleOverride: BuyerLocaleOverride
) : Coordinator() {
  /**
   * Assigned in `bindViews` during `attach`; `update` reads them, so it depends on `attach` having
   * bound them first.
   */
  private lateinit var upGlyph: View
  private lateinit var buyerLanguageButton: Button
  private lateinit var cart: RecyclerView
  private lateinit var confirmAndPayButton: Button

  private lateinit var cartAdapter: BuyerCartAdapter
  private lateinit var layoutManager: LinearLayoutManager

  override fun attach(view: View) {
    super.attach(view)

    bindViews(view)
    cartAdapter = BuyerCartAdapter()
    layoutManager = LinearLayoutManager(view.context)
    cart.layoutManager = layoutManager
    cart.adapter = cartAdapter

    // `localeOverrideFactory` is backed by a `BehaviorRelay` created with a default, so it emits
    // at once and the first render waits only for a screen; later screens or locale changes each
    // trigger a full `update`.
    Observables.combineLatest(screens, buyerLocaleOverride.localeOverrideFactory())
        .subscribe { (screen, localeOverride) ->
          update(view, screen, localeOverride)
        }.disposeOnDetach(view)
  }

  private fun update(
    view: View,
    screen: Screen<BuyerCart.ScreenData, BuyerCheckoutEvent>,
    localeOverride: LocaleOverrideFactory
  ) {
    // Listeners are replaced on every update so events always go to the workflow of the most
    // recent screen.
    upGlyph.setOnClickListener(Debouncers.debounce {
      screen.workflow.sendEvent(OnBackPressed)
    })
    buyerLanguageButton.setVisibleOrGone(screen.data.enableLanguageSelection)
    // The label is only set while the button is visible, and it shows the override locale's
    // language name.
    if (screen.data.enableLanguageSelection) {
      buyerLanguageButton.text = LocaleFormatter(localeOverride.locale).displayLanguage()
    }
    buyerLanguageButton.setOnClickListener(Debouncers.debounce {
      screen.workflow.sendEvent(OnBuyerLanguageClicked)
    })

    view.setBackHandler {
      screen.workflow.sendEvent(OnBackPressed)
    }

    // Uses the override's `Res` rather than the injected one, so the label follows the
    // buyer-selected locale.
    confirmAndPayButton.text = localeOverride.res.getString(R.string.buyer_cart_confirm_and_pay)
    confirmAndPayButton.setOnClickListener(Debouncers.debounce {
      screen.workflow.sendEvent(OnConfirmAndPayClicked)
    })
    // The whole list is replaced on each update, using the current display items and total.
    cartAdapter.setDisplayItems(fromDisplayItems(
        buyerCartFormatter.displayItems,
        formattedTotalProvider.formattedTotalAmount
    ))
  }

  private fun fromDisplayItems(
    displayItems: List<DisplayItem>,
    total: String
  ): List<BuyerCartAdapterItem> {
    // The total header always comes first. For example, items [section row "Drinks", item with
    // quantity 2] become [`BuyerCartHeader(total)`, `BranSectionHeader("Drinks")`,
    // `BuyerCartItem(item, " " + phrase)`]. A null name on a section row or a null quantity on an
    // item throws.
    val items = mutableListOf<BuyerCartAdapterItem>(BuyerCartHeader(total))
    items.addAll(
        displayItems.map { item ->
          if (item.is_section_header_row == true) BranSectionHeader(item.name!!)
          else BuyerCartItem(item, formatQuantity(item.quantity!!))
        }
    )
    return items
  }

  private fun formatQuantity(quantity: Int): String {
    // Quantities of 1 or less give an empty suffix. For 3, the result is a space followed by the
    // phrase with "quantity" set to 3; the leading space separates it from the item text.
    return if (quantity <= 1) ""
    else " " + res.phrase(R.string.buyer_cart_quantity)
        .put("quantity", quantity)
        .format()
  }

  private fun bindViews(view: View) {
    upGlyph = view.findById<View>(R.id.buyer_up_button)
    buyerLanguageButton = view.findById<Button>(R.id.buyer_language_button)
    cart = view.findById<RecyclerView>(R.id.cart_recycler)
    confirmAndPayButton = view.findById<Button>(R.id.confirm_and_pay_button)
  }

  /**
   * Holds the injected collaborators so a coordinator can be built for any screen stream passed to
   * `build`.
   */
  class Factory @Inject constructor(
    private val formattedTotalProvider: FormattedTotalProvider,
    private val buyerCartFormatter: BuyerCartFormatter,
    private val res: Res,
    private val buyerLocaleOverride: BuyerLocaleOverride
  ) {
    fun build(screens: Observable<Screen<BuyerCart.ScreenData, BuyerCheckoutEvent>>): BuyerCartCoordinator {
      return BuyerCartCoordinator(
          screens, formattedTotalProvider, buyerCartFormatter, res, buyerLocaleOverride
      )
    }
  }
}
