/*
 * Holds the checkout library list's filter and category selection in a BehaviorRelay seeded from
 * LibraryListStateSaver. Every change goes through updateHolder, so the saved copy and the emitted
 * value stay in step. Changes come from setLibraryFilter, setModeToSingleCategory, goBack,
 * placeholder taps and catalog deletions, and user-driven filter changes also log a FilterEvent.
 * The class also decides which placeholder tiles appear: rewards and gift cards go to the category
 * list on a narrow tablet and to the all-items list otherwise. The deprecated accessors read the
 * relay's current value directly.
 */
package com.squareup.librarylist

import com.jakewharton.rxrelay.BehaviorRelay
import com.squareup.analytics.Analytics
import com.squareup.cogs.CatalogUpdateEvent
import com.squareup.giftcardactivation.GiftCardActivationFlow
import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_DISCOUNTS
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_GIFT_CARDS
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_ITEMS
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.ALL_SERVICES
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.CUSTOM_AMOUNT
import com.squareup.librarylist.LibraryListConfiguration.Placeholder.REWARDS_FLOW
import com.squareup.librarylist.LibraryListState.Filter
import com.squareup.librarylist.RealLibraryListManager.FilterEvent
import com.squareup.redeemrewardsapi.RedeemRewardsFlow
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature
import com.squareup.shared.catalog.models.CatalogObjectType
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import com.squareup.thread.enforcer.checkMainThread
import com.squareup.util.Device
import rx.Observable
import shadow.flow.Flow

class RealLibraryListStateManager(
  private val features: Features,
  private val analytics: Analytics,
  private val device: Device,
  private val settings: AccountStatusSettings,
  private val redeemRewardsFlow: RedeemRewardsFlow,
  private val giftCardActivationFlow: GiftCardActivationFlow,
  private val libraryListConfiguration: LibraryListConfiguration,
  private val stateSaver: LibraryListStateSaver
) : LibraryListStateManager {

  /**
   * The relay replays the latest state to each new subscriber of holder() and lets the deprecated
   * getters read it synchronously.
   */
  private val holder: BehaviorRelay<CheckoutLibraryListState> =
      BehaviorRelay.create(stateSaver.load())

  @Deprecated("Use {@link #holder()} instead. ")
  override fun getLibraryFilter(): Filter {
    return holder.getValue().filter
  }

  override fun setLibraryFilter(filter: Filter) {
    // A single category needs an id and a name that this path cannot supply, so it is rejected.
    if (filter == Filter.SINGLE_CATEGORY) {
      throw IllegalArgumentException("Call setModeToSingleCategory() instead.")
    }
    // The new state is built from the filter alone, so an earlier category selection is not copied
    // over.
    updateHolder(CheckoutLibraryListState(filter))
    analytics.logEvent(FilterEvent(filter))
  }

  @Deprecated("Use [#topLevel] instead.")
  override val isTopLevel: Boolean
    get() {
      val filter = getLibraryFilter()
      // On a landscape long tablet, any filter except SINGLE_CATEGORY counts as top level;
      // elsewhere only ALL_CATEGORIES does. For example, ALL_ITEMS is top level on a landscape
      // long tablet but not on a phone.
      return if (device.isLandscapeLongTablet) {
        filter !== Filter.SINGLE_CATEGORY
      } else {
        filter === Filter.ALL_CATEGORIES
      }
    }

  @get:Deprecated("Use {@link #holder()} instead.")
  override val currentCategoryId: String
    get() = holder.getValue().currentCategoryId

  @get:Deprecated("Use {@link #holder()} instead.")
  override val currentCategoryName: String
    get() = holder.getValue().currentCategoryName

  private val isNarrowTablet: Boolean
    /**
     * A narrow tablet is any tablet that is not a landscape long tablet, so phones are never
     * narrow tablets.
     */
    private get() = device.isTablet && !device.isLandscapeLongTablet

  override fun goBack(): Boolean {
    // Returning true means back was consumed by resetting to ALL_CATEGORIES, while false leaves
    // back handling to the caller. On a landscape long tablet showing ALL_ITEMS this returns
    // false.
    if (!isTopLevel) {
      setLibraryFilter(Filter.ALL_CATEGORIES)
      return true
    }
    return false
  }

  override fun holder(): Observable<CheckoutLibraryListState> {
    return holder
  }

  override fun onCogsUpdate(event: CatalogUpdateEvent) {
    // Catalog events must arrive on the main thread, and only a single-category state can be
    // invalidated by them.
    checkMainThread()
    if (holder.value.filter != Filter.SINGLE_CATEGORY) {
      return
    }

    // An update with several batches resets to the device default without inspecting which objects
    // changed.
    if (event.hasMultipleUpdateBatches()) {
      updateHolder(CheckoutLibraryListState.getDefaultHolder(device))
      return
    }

    // Reset to the default state if the current category was deleted.
    if (event.hasOneOf(CatalogObjectType.ITEM_CATEGORY)) {
      // The first deleted category whose id matches the current one resets the state, and later
      // deletions are not examined.
      for (obj in event.deleted) {
        if (obj.type === CatalogObjectType.ITEM_CATEGORY &&
            obj.id == holder.value.currentCategoryId
        ) {
          updateHolder(CheckoutLibraryListState.getDefaultHolder(device))
          return
        }
      }
    }
  }

  /**
   * The category's id, name, abbreviation and color are copied from the entry, and analytics
   * records the entry's name.
   */
  override fun setModeToSingleCategory(entry: LibraryEntry) {
    updateHolder(
        CheckoutLibraryListState(
            filter = Filter.SINGLE_CATEGORY,
            currentCategoryId = entry.objectId,
            currentCategoryName = entry.name,
            currentCategoryAbbreviation = entry.abbreviation,
            currentCategoryColor = entry.color
        )
    )
    analytics.logEvent(FilterEvent(Filter.SINGLE_CATEGORY, entry.name))
  }

  override fun buildCategoryPlaceholders(): List<Placeholder> {
    val placeholders = libraryListConfiguration.topLevelPlaceholders

    // Tiles are added in a fixed order: rewards and gift cards (narrow tablets only), then items,
    // services (behind LIBRARY_LIST_SHOW_SERVICES), custom amount and discounts. Each tile also
    // has to be listed in the configuration.
    return mutableListOf<Placeholder>().apply {
      if (isNarrowTablet) {
        if (placeholders.contains(REWARDS_FLOW) && settings.canUseRewards()) {
          this.add(REWARDS_FLOW)
        }

        if (placeholders.contains(ALL_GIFT_CARDS) && settings.giftCardSettings.canUseGiftCards()) {
          this.add(ALL_GIFT_CARDS)
        }
      }

      if (placeholders.contains(ALL_ITEMS)) {
        this.add(ALL_ITEMS)
      }

      if (placeholders.contains(ALL_SERVICES) &&
          features.isEnabled(Feature.LIBRARY_LIST_SHOW_SERVICES)
      ) {
        this.add(ALL_SERVICES)
      }

      if (placeholders.contains(CUSTOM_AMOUNT)) {
        this.add(CUSTOM_AMOUNT)
      }

      if (placeholders.contains(ALL_DISCOUNTS)) {
        this.add(ALL_DISCOUNTS)
      }
    }
  }

  override fun buildAllItemsPlaceholders(shouldHideRewardsAndGiftCards: Boolean): List<Placeholder> {
    return mutableListOf<Placeholder>().apply {
      // This mirrors the narrow-tablet branch of buildCategoryPlaceholders, so on a narrow tablet
      // this list is always empty. Otherwise rewards and gift cards also need the account setting,
      // and shouldHideRewardsAndGiftCards removes both.
      if (!isNarrowTablet) {
        if (libraryListConfiguration.topLevelPlaceholders
            .contains(REWARDS_FLOW) && settings.canUseRewards() && !shouldHideRewardsAndGiftCards
        ) {
          this.add(REWARDS_FLOW)
        }

        if (libraryListConfiguration.topLevelPlaceholders.contains(
                ALL_GIFT_CARDS
            ) && settings.giftCardSettings.canUseGiftCards() &&
            !shouldHideRewardsAndGiftCards
        ) {
          this.add(ALL_GIFT_CARDS)
        }
      }
    }
  }

  override fun buildGiftCardPlaceholder(shouldHideRewardsAndGiftCards: Boolean): List<Placeholder> {
    // Configuration and account settings are not consulted here, only the hide flag.
    return if (!shouldHideRewardsAndGiftCards) {
      listOf(ALL_GIFT_CARDS)
    } else listOf()
  }

  override fun placeholderClicked(
    placeholder: Placeholder,
    flow: Flow
  ) {
    // Items, services and discounts change the filter, while gift cards and rewards navigate
    // through the flow and leave the state untouched. CUSTOM_AMOUNT throws, and any other
    // placeholder is ignored.
    when (placeholder) {
      ALL_ITEMS -> setLibraryFilter(Filter.ALL_ITEMS)
      ALL_SERVICES -> setLibraryFilter(Filter.ALL_SERVICES)
      ALL_DISCOUNTS -> setLibraryFilter(Filter.ALL_DISCOUNTS)
      ALL_GIFT_CARDS -> flow.set(giftCardActivationFlow.activationScreen())
      REWARDS_FLOW -> flow.set(redeemRewardsFlow.firstScreen)
      CUSTOM_AMOUNT -> throw IllegalStateException("Caller must handle CUSTOM_AMOUNT!")
      else -> {
      }
    }
  }

  private fun updateHolder(value: CheckoutLibraryListState) {
    // Saving comes before emitting, so subscribers are notified only after the new state has been
    // persisted.
    stateSaver.save(value)
    holder.call(value)
  }
}
