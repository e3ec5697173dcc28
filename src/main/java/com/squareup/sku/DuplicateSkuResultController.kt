package com.squareup.sku

import com.squareup.api.items.Item.Type
import com.squareup.shared.catalog.synthetictables.ItemVariationLookupTableReader.SkuLookupInfo
import com.squareup.util.Optional

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Controller to control the Duplicate SKU Result screen
 */
interface DuplicateSkuResultController {
  /**
   * Called when the staff press a variation on duplicate sku result screen to add the variation to
   * cart.
   */
  fun onVariationSelectedOnDuplicateSkuResultScreen(
    itemId: String,
    variationId: String,
    type: Type
  )

  /**
   * Called when the staff press back on duplicate sku result screen to return to cart screen.
   */
  fun onBackPressedOnDuplicateSkuResultScreen()

  /**
   * Gets the variations with duplicate SKU, so screen can dynamically update result page
   */
  fun variationsWithDuplicateSku(): Observable<List<SkuLookupInfo>>

  /**
   * The selected variation, so screen listens to the updates
   */
  fun variationSelection(): Observable<Optional<VariationSelection>>

  /**
   * Show duplicate SKU result screen
   */
  fun showDuplicateSkuResult(variationsWithDuplicateSku: List<SkuLookupInfo>)

  /**
   * The variation selected on the duplicate SKU result screen
   */
  data class VariationSelection(
    val itemId: String,
    val variationId: String,
    val type: Type
  )

  /**
   * Stub used when the duplicate SKU feature is off; every member throws
   * UnsupportedOperationException as soon as it is called.
   */
  @Suppress("UNUSED_PARAMETER")
  class NoDuplicateSkuResultController @Inject constructor() : DuplicateSkuResultController {
    // Throws instead of ignoring the selection, so a wrongly wired screen fails loudly.
    override fun onVariationSelectedOnDuplicateSkuResultScreen(
      itemId: String,
      variationId: String,
      type: Type
    ) {
      noDuplicateSkuResultControllerAccess()
    }

    override fun onBackPressedOnDuplicateSkuResultScreen() {
      noDuplicateSkuResultControllerAccess()
    }

    override fun variationsWithDuplicateSku(): Observable<List<SkuLookupInfo>> {
      // The throw happens while building the argument, so this method throws directly and never
      // hands back an error Observable.
      return Observable.error(noDuplicateSkuResultControllerAccess())
    }

    override fun variationSelection(): Observable<Optional<VariationSelection>> {
      return Observable.error(noDuplicateSkuResultControllerAccess())
    }

    override fun showDuplicateSkuResult(variationsWithDuplicateSku: List<SkuLookupInfo>) {
      noDuplicateSkuResultControllerAccess()
    }

    // Declared to return Throwable only so callers can write Observable.error(...) around it; it
    // always throws first, so nothing is ever returned.
    private fun noDuplicateSkuResultControllerAccess(): Throwable {
      throw UnsupportedOperationException(
        "Cannot get the DuplicateSkuResultController without the feature enabled"
      )
    }
  }
}
