/*
 * Drives a card that edits one cart line: the variation, modifiers, quantity, service duration and
 * gap time, dining option, taxes and discounts, and then commits, cancels, deletes, comps or voids
 * it. The screen key wraps a ConfigureItemScope, built either from an index or from a WorkingItem,
 * and writes that scope into its parcel so CREATOR can rebuild the screen. The Presenter reads and
 * changes the shared scopeRunner.state. onLoad builds every section of the view, and each view
 * callback writes back into state and then refreshes the action bar title and primary button.
 * Duration picker results, barcode scans and scale readings arrive asynchronously and are matched
 * to state through random tokens and cached flags. The ignoreListenerChanges flag mutes view
 * callbacks while the presenter changes widgets itself.
 */
package com.squareup.configure.item

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Checkable
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.api.items.Item
import com.squareup.barcodescanners.BarcodeScannerTracker
import com.squareup.catalogapi.CatalogIntegrationController
import com.squareup.checkout.DiningOption
import com.squareup.checkout.Discount
import com.squareup.checkout.OrderModifier
import com.squareup.checkout.OrderModifierList
import com.squareup.checkout.OrderVariation
import com.squareup.checkout.Tax
import com.squareup.cogs.Cogs
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutScreen
import com.squareup.container.layer.CardScreen
import com.squareup.container.spot.HasSpot
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import com.squareup.dagger.SingleIn
import com.squareup.flowlegacy.NoResultPopupPresenter
import com.squareup.glyph.GlyphTypeface
import com.squareup.intermission.IntermissionHelper
import com.squareup.intermission.getFinalDuration
import com.squareup.intermission.getGapDuration
import com.squareup.intermission.getInitialDuration
import com.squareup.intermission.gapTimeToggled
import com.squareup.intermission.updateFinalTime
import com.squareup.intermission.updateGapTime
import com.squareup.intermission.updateInitialTime
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.marin.widgets.MarinActionBarModule
import com.squareup.marin.widgets.MarinActionBarView
import com.squareup.marketfont.FontSpan
import com.squareup.marketfont.MarketFont
import com.squareup.money.MoneyBuilder
import com.squareup.permissions.Permission
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.phrase.Phrase
import com.squareup.protos.client.bills.Itemization
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.quantity.ItemQuantities
import com.squareup.quantity.PerUnitFormatter
import com.squareup.quantity.localizedAbbreviation
import com.squareup.register.tutorial.InvoiceTutorialRunner
import com.squareup.register.widgets.NohoDurationPickerRunner
import com.squareup.scales.ScaleTracker
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.shared.catalog.CatalogTask
import com.squareup.shared.catalog.models.CatalogItemVariation
import com.squareup.text.DurationFormatter
import com.squareup.text.SelectableTextScrubber
import com.squareup.text.span
import com.squareup.tickets.voidcomp.VoidCompSettings
import com.squareup.ui.LinkSpan
import com.squareup.ui.WithComponent
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.util.greaterThan
import com.squareup.util.isZero
import com.squareup.util.Device
import com.squareup.util.unsubscribeOnExit
import com.squareup.util.Res
import com.squareup.util.isBlank
import com.squareup.util.rx2.disposeOnDetach
import com.squareup.util.subscribeWith
import com.squareup.widgets.warning.Warning
import com.squareup.widgets.warning.WarningIds
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import java.math.BigDecimal
import java.util.Locale
import java.util.Random
import java.util.SortedMap
import java.util.TreeMap
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Scope
import rx.functions.Action1
import shadow.mortar.MortarScope
import shadow.mortar.ViewPresenter
import org.threeten.bp.Duration

/**
 * Card screen key for the item detail view; it lays out configure_item_detail_view, asks for the
 * BELOW spot and builds its dagger Component from the nested Component interface.
 */
@CardScreen
@WithComponent(ConfigureItemDetailScreen.Component::class)
class ConfigureItemDetailScreen : InConfigureItemScope, LayoutScreen, HasSpot {

  /**
   * Shared by both public constructors and by CREATOR, so every instance is backed by exactly one
   * ConfigureItemScope.
   */
  private constructor(scope: ConfigureItemScope) : super(scope)

  /**
   * Builds the scope from the parent path and an index, passed unchanged to ConfigureItemScope.
   */
  constructor(
    parentPath: RegisterTreeKey,
    indexToEdit: Int
  ) : this(ConfigureItemScope(parentPath, indexToEdit))

  /**
   * Builds the scope from a WorkingItem rather than an index; the rest of the screen only sees the
   * resulting scope.
   */
  constructor(
    parentPath: RegisterTreeKey,
    workingItem: WorkingItem
  ) : this(ConfigureItemScope(parentPath, workingItem))

  override fun screenLayout(): Int = R.layout.configure_item_detail_view

  override fun getSpot(context: Context): Spot {
    return Spots.BELOW
  }

  /**
   * The superclass data is written first, then configureItemPath; CREATOR at the bottom rebuilds
   * the screen from a ConfigureItemScope read with readParcelable, so the two sides must stay in
   * step.
   */
  override fun doWriteToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(parcel, flags)
    parcel.writeParcelable(configureItemPath, flags)
  }

  override fun getAnalyticsName(): RegisterViewName =
    RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_DETAIL

  /**
   * Decides whether a money amount may be committed; the presenter uses it to enable the primary
   * button for custom amounts and inline price edits, and to report progress to the invoice
   * tutorial.
   */
  interface ItemAmountValidator {
    fun validate(amount: Money): Boolean
  }

  /**
   * Binds GreaterThanZeroAmountValidator as this screen's ItemAmountValidator; the Component below
   * lists this module, so every Presenter built there receives that validator.
   */
  @Module
  abstract class GreaterThanZeroAmountValidationModule {
    @Binds
    abstract fun provideItemAmountValidator(validator: GreaterThanZeroAmountValidator): ItemAmountValidator
  }

  /**
   * Presenter for ConfigureItemDetailView, and also a barcode listener that is registered on scope
   * entry and removed on scope exit.
   */
  @Presenter.SharedScope
  class Presenter @Inject constructor(
    private val navigator: ConfigureItemNavigator,
    private val scopeRunner: ConfigureItemScopeRunner,
    private val actionBar: MarinActionBar,
    private val currency: CurrencyCode,
    private val perUnitFormatter: PerUnitFormatter,
    private val localeProvider: Provider<Locale>,
    device: Device,
    private val res: Res,
    private val permissionGatekeeper: PermissionGatekeeper,
    private val analytics: Analytics,
    private val features: Features,
    private val accountStatusSettings: AccountStatusSettings,
    private val host: ConfigureItemHost,
    private val invoiceTutorialRunner: InvoiceTutorialRunner,
    private val barcodeScannerTracker: BarcodeScannerTracker,
    private val durationFormatter: DurationFormatter,
    private val durationPickerRunner: NohoDurationPickerRunner,
    private val itemAmountValidator: ItemAmountValidator,
    private val voidCompSettings: VoidCompSettings,
    private val catalogIntegrationController: CatalogIntegrationController,
    private val cogs: Cogs,
    val scaleTracker: ScaleTracker,
    private val intermissionHelper: IntermissionHelper
  ) : ViewPresenter<ConfigureItemDetailView>(), BarcodeScannerTracker.BarcodeScannedListener {
    /**
     * Read once at construction; it is later passed to host.onCommitSuccess as part of its second
     * argument.
     */
    private val isTablet = device.isTablet
    /**
     * Captured once from the host; when it is null the dining option section is never built,
     * whatever the feature flag says.
     */
    private val cartLevelDefaultDiningOption: DiningOption? = host.currentDiningOption
    /**
     * Backs the dining option rows; the index the view reports in onDiningOptionSelected is looked
     * up here, so this list must keep the order that was handed to buildDiningOptionsList.
     */
    private val availableDiningOptions: MutableList<DiningOption> = ArrayList()
    /**
     * Assigned in buildDiscountsSection during every build; onDiscountRowChanged reads it, which
     * can only happen after the rows exist.
     */
    lateinit var availablePerItemDiscountsInOrder: MutableMap<String, Discount>
    /**
     * Filled lazily by the first buildOrUpdateTaxesSection call and reused afterwards, including
     * tax refreshes after a dining option change; onTaxRowChanged looks taxes up here by id.
     */
    var availableCartTaxesInOrder: Map<String, Tax>? = null
    /**
     * Shows the price-required and gift card limit warnings returned by a failed commit.
     */
    @JvmField val warningPopupPresenter: NoResultPopupPresenter<Warning> = NoResultPopupPresenter()

    /**
     * While true, every view listener callback returns early; the presenter sets it around its own
     * widget changes so that programmatic checks and text updates are not treated as seller input.
     */
    private var ignoreListenerChanges: Boolean = false
    /**
     * Source of the token for the main duration picker; see onDurationRowClick.
     */
    private val random = Random()

    // Duration tokens
    private var durationToken: Long? = null
    /**
     * The three intermission tokens come from intermissionHelper.startDurationPicker, and the
     * picker subscription in onEnterScope compares each result's token with these fields to choose
     * which time to update.
     */
    private var initialDurationToken: Long? = null
    private var gapDurationToken: Long? = null
    private var finalDurationToken: Long? = null

    // Scales
    private var lastReceivedScaleDisplayEvent: ScaleDisplayEvent? = null

    /**
     * Set from every scale event by cacheConnectedScale: the event's scale for stable readings and
     * device errors, otherwise null; it is attached to the scale analytics events.
     */
    var connectedScale: ScaleTracker.HardwareScale? = null
    /**
     * False only after a NoConnectedScale event; it gates the quantity footer and the weighed-item
     * analytics.
     */
    var hasConnectedScale: Boolean = false
    /**
     * True only when the selected variation is weight based and the latest stable reading is
     * compatible with its quantity unit.
     */
    var hasCompatibleScaleReading: Boolean = false
    /**
     * True once a scale weight has been written into the quantity; clearScaleQuantity only resets
     * the quantity and precision override while this is set.
     */
    var hasDisplayedScaleReading: Boolean = false
    /**
     * True while the latest event is a DeviceError; it takes priority in the quantity footer text.
     */
    var hasScaleError: Boolean = false

    /**
     * Non-null only when the account uses conditional taxes and the host has at least one tax
     * rule; the link text is built from view.context, so it needs an attached view.
     */
    val conditionalTaxesHelpText: CharSequence?
      get() {
        if (accountStatusSettings.shouldUseConditionalTaxes() && host.availableTaxRules.isNotEmpty()) {
          return LinkSpan.Builder(view.context)
              .pattern(R.string.conditional_taxes_help_text_for_cart, "dashboard")
              .url(R.string.dashboard_taxes_url)
              .clickableText(R.string.dashboard)
              .asCharSequence()
        }
        return null
      }

    /**
     * Scans are dropped when no view is attached, and for services, which never get a notes row.
     */
    override fun barcodeScanned(barcode: String) {
      view?.let {
        if (!scopeRunner.isService) {
          addBarcodeToNote(barcode, it)
        }
      }
    }

    /**
     * Example with barcode "123": on text "abcd" with the cursor at 2, the result is "ab123cd"
     * with the cursor at 5; with "bc" selected (1 to 3), it is "a123d" with the cursor at 4.
     */
    private fun addBarcodeToNote(
      barcode: String,
      view: ConfigureItemDetailView
    ) {
      val existingText = view.selectableNoteText
      // Equal start and end means a collapsed cursor with nothing selected.
      val newText = if (existingText.selectionStart == existingText.selectionEnd) {
        // When there is no selection, insert the barcode where the cursor position is located
        if (existingText.text.isNullOrEmpty()) {
          barcode
        } else {
          StringBuilder(existingText.text).insert(existingText.selectionStart, barcode).toString()
        }
      } else {
        // When there is a selection, replace the selection with the barcode
        val firstString = existingText.text.substring(0, existingText.selectionStart)
        val secondString = existingText.text.substring(existingText.selectionEnd)
        firstString + barcode + secondString
      }

      // Both selection ends are set just past the inserted barcode, so the cursor follows it and
      // nothing stays selected.
      view.setNoteText(
          SelectableTextScrubber.SelectableText(
              newText,
              existingText.selectionStart + barcode.length,
              existingText.selectionStart + barcode.length
          )
      )
    }

    /**
     * Registers for barcodes (undone in onExitScope) and listens to every duration picker result
     * until the scope exits.
     */
    override fun onEnterScope(scope: MortarScope) {
      barcodeScannerTracker.addBarcodeScannedListener(this)

      scope.unsubscribeOnExit(durationPickerRunner.datePicked().subscribeWith(scope) {
        val token = it.token
        val duration = it.duration

        // A result whose token matches none of the four fields changes no state, but the rows
        // below are still refreshed.
        when (token) {
          durationToken -> {
            scopeRunner.state.duration = duration
          }
          // The intermission branches read intermissions[0], so they rely on at least one
          // intermission existing whenever an intermission picker was opened; each update returns
          // the new intermission and the new total duration, and both are written back.
          initialDurationToken -> {
            val intermission = scopeRunner.state.intermissions[0]
            val (updatedIntermission, updatedDuration) = updateInitialTime(
                intermission,
                duration,
                scopeRunner.state.duration
            )
            scopeRunner.state.intermissions = listOf(updatedIntermission)
            scopeRunner.state.duration = updatedDuration
          }
          gapDurationToken -> {
            val intermission = scopeRunner.state.intermissions[0]
            val (updatedIntermission, updatedDuration) = updateGapTime(
                intermission,
                duration,
                scopeRunner.state.duration
            )
            scopeRunner.state.intermissions = listOf(updatedIntermission)
            scopeRunner.state.duration = updatedDuration
          }
          // Unlike the initial and gap updates, updateFinalTime does not receive the current total
          // duration.
          finalDurationToken -> {
            val intermission = scopeRunner.state.intermissions[0]
            val (updatedIntermission, updatedDuration) = updateFinalTime(
                intermission,
                duration
            )
            scopeRunner.state.intermissions = listOf(updatedIntermission)
            scopeRunner.state.duration = updatedDuration
          }
        }
        // Refreshes the duration text and gap rows after every picker result; both do nothing
        // unless the item is a service that is not unit priced.
        updateDurationIfService()
        updateIntermissionIfService()
      })
    }

    /**
     * The view is rebuilt on every load; the locked-itemization analytics event is logged only on
     * a fresh load, not when the view is restored from a saved bundle.
     */
    override fun onLoad(savedInstanceState: Bundle?) {
      super.onLoad(savedInstanceState)
      buildAndPopulateViews()
      if (savedInstanceState == null && scopeRunner.state.isConfigurationLockedFromTicket) {
        analytics.logAction(RegisterActionName.OPEN_TICKETS_VIEWED_LOCKED_ITEMIZATION)
      }

      // Scale readings are only followed for new working items with the feature on, and the
      // subscription is disposed when the view detaches.
      if (features.isEnabled(Features.Feature.CAN_USE_SCALES) && isWorkingItem) {
        view.disposeOnDetach {
          scaleTracker.firstConnectedScaleEvents()
              .subscribe { onScaleDisplayEventReceived(it) }
        }
      }
    }

    /**
     * Pairs with the addBarcodeScannedListener call in onEnterScope.
     */
    override fun onExitScope() {
      barcodeScannerTracker.removeBarcodeScannedListener(this)
    }

    /**
     * True when the state is a ConfigureWorkingItemState; the presenter treats that as a new item,
     * which changes the button text, the delete rules and the scale logic.
     */
    private val isWorkingItem: Boolean
      get() = scopeRunner.state is ConfigureWorkingItemState

    /**
     * Existing lines may reach zero quantity because onCommitSelected turns a zero-quantity commit
     * into a delete.
     */
    val isZeroQuantityAllowed: Boolean
      get() = !isWorkingItem

    /**
     * Clears the view and holds ignoreListenerChanges for the whole rebuild so that restoring
     * checked states and text does not fire the change handlers; a line locked by a ticket or
     * scale gets a read-only summary in place of the editable rows.
     */
    private fun buildAndPopulateViews() {
      val viewToPopulate = view
      viewToPopulate.clearContents()
      ignoreListenerChanges = true

      if (scopeRunner.state.isConfigurationLockedFromTicket ||
          scopeRunner.state.isConfigurationLockedFromScale) {
        buildAndPopulateReadOnlyConfigurationSection(view)
      } else {
        buildAndPopulateConfigurableSections(view)
      }
      // Each optional section reports whether it added anything; the combined flag is handed to
      // buildButtonsContainer.
      val diningOptionAdded = buildDiningOptionSection(view)
      val taxesAdded = buildOrUpdateTaxesSection(view, false)
      val discountsAdded = buildDiscountsSection(view)
      val descriptionAdded = buildDescriptionSection(view)
      val atLeastOneSectionAdded = diningOptionAdded || taxesAdded || discountsAdded ||
          descriptionAdded

      viewToPopulate.buildButtonsContainer(atLeastOneSectionAdded)
      // Comp and uncomp buttons need the host's void/comp permission; when both apply, comp wins.
      if (host.isVoidCompAllowed) {
        if (scopeRunner.state.isCompable) {
          viewToPopulate.configureCompButton()
        } else if (scopeRunner.state.isUncompable) {
          viewToPopulate.configureUncompButton()
        }
      }

      // Delete is preferred over void, and void also needs the host to allow void/comp.
      if (scopeRunner.state.isDeletable) {
        viewToPopulate.configureDeleteButton()
      } else if (scopeRunner.state.isVoidable && host.isVoidCompAllowed) {
        viewToPopulate.configureVoidButton()
      }

      updateActionBarText()
      updateActionBarPrimaryButtonState()
      // The primary button reads Add for a new working item and Save for an existing line; its tap
      // first notifies the host and then runs onCommitSelected, and the up button cancels.
      val configBuilder = actionBar.config.buildUpon()
      val primaryButtonText = if (isWorkingItem) R.string.add else R.string.save
      configBuilder
          .setPrimaryButtonText(res.getString(primaryButtonText))
          .showPrimaryButton {
            host.onCommit(
                RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_DETAIL, scopeRunner.state
            )
            onCommitSelected()
          }
          .showUpButton {
            onCancelSelected()
          }
          .setUpButtonTextCentered(true)
      actionBar.config = configBuilder.build()
      ignoreListenerChanges = false
    }

    /**
     * Built only when the dining options feature is on, a cart default exists and the item type is
     * REGULAR or GIFT_CARD; the selected option falls back to the cart default.
     */
    private fun buildDiningOptionSection(view: ConfigureItemDetailView): Boolean {
      val itemType = scopeRunner.state.itemType
      val diningOptionSectionAdded: Boolean

      if (features.isEnabled(Features.Feature.DINING_OPTIONS) &&
          cartLevelDefaultDiningOption != null &&
          editableDiningOptionTypes.contains(itemType)
      ) {
        val selectedDiningOption = scopeRunner.state.selectedDiningOption ?: cartLevelDefaultDiningOption
        availableDiningOptions.clear()
        availableDiningOptions.addAll(host.diningOptions)
        // Appending a selected option that the host no longer lists keeps indexOf from returning
        // -1 when the row is checked below.
        if (!availableDiningOptions.contains(selectedDiningOption)) {
          availableDiningOptions.add(selectedDiningOption)
        }
        view.buildDiningOptionsList(
            res.getString(R.string.uppercase_cart_dining_option_header), availableDiningOptions)
        view.setDiningOptionSelected(availableDiningOptions.indexOf(selectedDiningOption))
        diningOptionSectionAdded = true
      } else {
        diningOptionSectionAdded = false
      }
      return diningOptionSectionAdded
    }

    /**
     * One row per cart tax, marked with whether the line already applies it; with updateTaxes true
     * the existing rows are refreshed instead of rebuilt.
     */
    private fun buildOrUpdateTaxesSection(
      view: ConfigureItemDetailView,
      updateTaxes: Boolean
    ): Boolean {
      // get the available cart taxes from the scope runner if we don't
      // already have them from a previous call to get the taxes section.
      if (availableCartTaxesInOrder == null) {
        availableCartTaxesInOrder = scopeRunner.availableCartTaxes
      }

      // only build or update tax section if we have any available cart level taxes
      var taxesSectionAdded = false
      if (availableCartTaxesInOrder!!.isNotEmpty()) {
        val rows: MutableList<AdjustmentPair> =
          ArrayList(availableCartTaxesInOrder!!.size)
        var hasTaxesEnabled = false
        for (tax in availableCartTaxesInOrder!!.values) {
          // One enabled tax is enough to show the section; gift cards never show it.
          hasTaxesEnabled = hasTaxesEnabled or tax.enabled
          rows.add(AdjustmentPair(tax, hasTaxApplied(tax.id)))
        }

        // only build or update tax rows if some taxes are enabled
        if (hasTaxesEnabled && !scopeRunner.state.isGiftCard) {
          taxesSectionAdded = true
          if (updateTaxes) {
            // The second argument is 2 plus the number of modifier lists, so three lists give 5;
            // the discount section passes one more than this.
            view.updateTaxRows(rows, 2 + scopeRunner.state.modifierLists.size)
          } else {
            view.buildTaxRows(rows, 2 + scopeRunner.state.modifierLists.size)
          }
        }
      }
      return taxesSectionAdded
    }

    /**
     * The discount map is re-read from scopeRunner on every build; uncompable lines and items
     * without toggleable discounts get no section.
     */
    private fun buildDiscountsSection(view: ConfigureItemDetailView): Boolean {
      availablePerItemDiscountsInOrder = scopeRunner.toggleableDiscountsForItem
      val discountSectionAdded = !scopeRunner.state.isUncompable &&
          !availablePerItemDiscountsInOrder.isEmpty()
      if (discountSectionAdded) {
        val rows: MutableList<AdjustmentPair> =
          ArrayList(availablePerItemDiscountsInOrder.size)
        for ((key, value) in availablePerItemDiscountsInOrder) {
          rows.add(AdjustmentPair(value, hasDiscountApplied(key)))
        }

        // 3 plus the number of modifier lists: with three lists this is 6, one above the value the
        // tax rows get.
        view.buildDiscountRows(rows, 3 + scopeRunner.state.modifierLists.size, perUnitFormatter)
      }
      return discountSectionAdded
    }

    /**
     * Adds a description row only for a non-blank description and reports whether it did.
     */
    private fun buildDescriptionSection(view: ConfigureItemDetailView): Boolean {
      val itemDescription = scopeRunner.state.itemDescription
      return if (!isBlank(itemDescription)) {
        view.buildItemDescriptionSection(itemDescription)
        true
      } else {
        false
      }
    }

    /**
     * Joins the summary and the note with a newline only when both are present; the note gets its
     * own font span, and no row is added when both are blank.
     */
    private fun buildAndPopulateReadOnlyConfigurationSection(view: ConfigureItemDetailView) {
      val note = scopeRunner.state.note

      val configurationText = SpannableStringBuilder()
      val configurationSummary = generateConfigurationSummary()
      if (!isBlank(configurationSummary)) {
        configurationText.append(configurationSummary)
        if (!isBlank(note)) {
          configurationText.append("\n")
        }
      }
      if (!isBlank(note)) {
        val spannableNote = note.span(
            FontSpan(view.context, MarketFont.Weight.resourceIdFor(MarketFont.Weight.DEFAULT, 2))
        )
        configurationText.append(spannableNote)
      }
      if (configurationText.isNotEmpty()) {
        view.buildConfigurationDisplayRow(
            configurationText.subSequence(0, configurationText.length))
      }
    }

    /**
     * Collects attributes in a fixed order: seating (feature on and a destination with a
     * description), then gift card or the variation's display name, then every selected modifier
     * by list and ordinal.
     */
    private fun generateConfigurationSummary(): String? {
      val state = scopeRunner.state
      val attributeList: MutableList<String> = ArrayList()

      // Seating.
      val destination = state.orderDestination()
      if (features.isEnabled(Features.Feature.CAN_SEE_SEATING) && destination != null) {
        val seatingDesc = destination.description(res)
        if (seatingDesc != null) {
          attributeList.add(seatingDesc)
        }
      }
      // Variation part.
      if (state.isGiftCard) {
        attributeList.add(res.getString(R.string.gift_card))
      } else {
        val variation = state.selectedVariation
        val name = variation?.displayName
        if (!isBlank(name)) {
          attributeList.add(name!!)
        }
      }
      // Modifier part.
      state.selectedModifiers.values.forEach { modifiersByOrdinal ->
        modifiersByOrdinal.forEach {
          attributeList.add(it.value.getDisplayName(res))
        }
      }

      // Quantity is shown when it is above one, or for a unit-priced variation at any amount: 2 of
      // a regular item shows it, 1 of a regular item does not, 1.5 of a per-weight item does.
      val shouldShowQuantity = scopeRunner.state.quantity.greaterThan(BigDecimal.ONE
      ) || scopeRunner.state.selectedVariation?.isUnitPriced == true
      val quantityString = perUnitFormatter.quantityAndPrecision(
          scopeRunner.state.quantity, scopeRunner.state.quantityPrecision
      ).unit(scopeRunner.state.unitAbbreviation).format()
      // Attributes are folded left to right through configure_item_summary, so [A, B, C] becomes
      // phrase(phrase(A, B), C); the quantity phrase wraps the result when needed.
      return if (!attributeList.isEmpty()) {
        val iterator = attributeList.iterator()
        var summary = iterator.next()
        while (iterator.hasNext()) {
          summary = res.phrase(R.string.configure_item_summary)
              .put("attributes", summary)
              .put("new_attribute", iterator.next())
              .format()
              .toString()
        }

        if (shouldShowQuantity) {
          summary = res.phrase(R.string.configure_item_summary_quantity)
              .put("summary", summary)
              .put("quantity", quantityString)
              .format()
              .toString()
        }

        summary
      } else if (shouldShowQuantity) {
        res.phrase(R.string.configure_item_summary_quantity_only)
            .put("quantity", quantityString)
            .format()
            .toString()
      } else {
        null
      }
    }

    // region BUILD VIEW LOGIC
    private fun buildAndPopulateConfigurableSections(view: ConfigureItemDetailView) {
      // Order matters: variations, modifiers, the service duration and gap rows, then quantity
      // (skipped for gift cards), then notes (skipped for services).
      buildAndPopulateVariationsRow(view)
      buildAndPopulateModifierRows(view)

      if (scopeRunner.isService) {
        buildAndPopulateDurationRow(view)
        buildAndPopulateGapTimeRows(view)
      }
      if (!scopeRunner.state.isGiftCard) {
        buildAndPopulateQuantityRow(view)
      }

      // Services don't get a notes row.
      if (!scopeRunner.isService) {
        view.buildNotesRow()
        view.setNoteText(scopeRunner.state.note)
      }
    }

    // Variations
    private fun buildAndPopulateVariationsRow(view: ConfigureItemDetailView) {
      // A single variable-priced variation gets an inline price control in place of a variations
      // row; the code assumes selectedVariation is already set in that case.
      val state = scopeRunner.state
      var selectedVariation = state.selectedVariation

      // Special case for variable priced items with one variation.
      if (scopeRunner.state.variations.size == 1) {
        // Assume that selectedVariation gets set prior to any call to this code.
        if (selectedVariation!!.isVariablePriced) {
          // Custom item variations get an editable title and an inline price field; other single
          // variable-priced items get a price button that opens the price screen. Both paths
          // return early after the fixed price override field.
          if (scopeRunner.state.backingType == Itemization.Configuration.BackingType.CUSTOM_ITEM_VARIATION) {
            view.buildTitleForCustomAmount(scopeRunner.state.name)

            // A zero amount counts as unset and becomes null, so the field shows empty rather than
            // a formatted zero.
            val variableMoneyAmount = scopeRunner.state.currentVariablePrice
            // No variable amount is set
            val formattedVariableAmount = if (variableMoneyAmount.amount == 0L) null
            else perUnitFormatter.format(variableMoneyAmount)
            view.buildVariablePriceEditText(
              formattedVariableAmount
            )
            view.setVariableAmountEditText(
              formattedVariableAmount
            )
            updateFirstInvoiceTutorial()

            buildAndPopulateFixedPriceOverrideField(view, selectedVariation)
            return
          } else {
            view.buildVariablePriceButton(
                perUnitFormatter.format(scopeRunner.state.currentVariablePrice))
            view.setVariableAmountButton(
                perUnitFormatter.format(scopeRunner.state.currentVariablePrice))

            buildAndPopulateFixedPriceOverrideField(view, selectedVariation)
            return
          }
        }
      }

      // A variations list appears only with more than one variation; a single fixed-price
      // variation gets no row at all, only the override field below.
      if (scopeRunner.state.variations.size > 1) {
        view.buildVariationsRow(
            scopeRunner.state.name.toUpperCase(localeProvider.get()),
            scopeRunner.state.variations, perUnitFormatter
        )

        if (selectedVariation != null) {
          val checkedIndex = scopeRunner.state.variations.indexOf(selectedVariation)
          view.setVariationSelected(checkedIndex)
          // A selected variable-priced row shows the variable-price label until a price is chosen,
          // and the formatted price with its unit after that.
          if (selectedVariation.isVariablePriced) {
            if (scopeRunner.state.currentVariablePrice == null) {
              // In this case, the item has just been switched to a new variation and the user
              // hasn't yet clicked the variable pricing button again.
              view.setVariation(
                  checkedIndex,
                  ItemQuantities.formatWithUnit(
                      res.getString(R.string.item_library_variable_price),
                      selectedVariation.unitAbbreviation
                  )
              )
            } else {
              val newPriceString = perUnitFormatter.format(
                  scopeRunner.state.currentVariablePrice,
                  selectedVariation.unitAbbreviation
              )
              view.setVariation(checkedIndex, newPriceString)
            }
          }
        }
      }

      buildAndPopulateFixedPriceOverrideField(view, selectedVariation)
    }

    // Fixed price override.
    private fun buildAndPopulateFixedPriceOverrideField(
      view: ConfigureItemDetailView,
      selectedVariation: OrderVariation?
    ) {
      view.buildFixedPriceOverridePriceButton()
      if (scopeRunner.isService &&
          features.isEnabled(Features.Feature.FIXED_PRICE_SERVICE_PRICE_EDITING) &&
          catalogIntegrationController.shouldShowNewFeature() &&
          selectedVariation != null &&
          selectedVariation.isFixedPriced &&
          !selectedVariation.isUnitPriced
      ) {
        showFixedPriceOverrideField()
        updateFixedPriceOverrideField(view = view)
      } else {
        hideFixedPriceOverrideField()
      }
    }

    /**
     * Builds each list's rows and checks the stored selections; a single-choice list with
     * modifiers but an empty selection map is defaulted to its lowest ordinal, written into state
     * so it is committed as well.
     */
    private fun buildAndPopulateModifierRows(view: ConfigureItemDetailView) {
      for (modifierList in scopeRunner.state.modifierLists.values) {
        buildMinMaxModifierList(modifierList)

        val selections = scopeRunner.state.selectedModifiers[modifierList.clientOrdinal]
        // The default is applied only when a selection map already exists for that list.
        if (selections != null) {
          if (!(modifierList.useMinMaxSelection() || modifierList.isMultipleSelection)
              && !modifierList.modifiers.isEmpty()
              && selections.isEmpty()
          ) {
            // We have a single selection modifier list, but we don't have a chosen selection.
            // Default to the first modifier.
            val modifierOrdinal = modifierList.modifiers.firstKey()
            val modifier = modifierList.modifiers[modifierOrdinal]!!

            selections[modifierOrdinal] = modifier
          }

          // These checks run while ignoreListenerChanges is set, so they do not toggle the
          // selections back through onModifierSelected.
          for (modifierOrdinal in selections.keys) {
            view.setModifierChecked(modifierList.clientOrdinal, modifierOrdinal)
          }
        }
      }
    }

    // Duration
    private fun buildAndPopulateDurationRow(view: ConfigureItemDetailView) {
      // The row is built for every service but shown only when the service is not unit priced; the
      // text and click handler are set only once a variation is selected.
      view.buildDurationRow()
      view.setDurationRowVisibility(scopeRunner.isNonUnitPricedService)
      if (scopeRunner.state.selectedVariation != null && !scopeRunner.state.isUnitPriced) {
        updateDurationIfService()
        view.setDurationOnClickListener { onDurationRowClick() }
      }
    }

    private fun onDurationRowClick() {
      // A fresh random token for each dialog lets the picker subscription in onEnterScope tell
      // this result apart from the intermission pickers.
      durationToken = random.nextLong()
      durationPickerRunner.showDurationPickerDialog(
          R.string.duration_title,
          NohoDurationPickerRunner.DurationAndToken(scopeRunner.state.duration, durationToken!!),
          true
      )
    }

    // Gap Time
    private fun buildAndPopulateGapTimeRows(view: ConfigureItemDetailView) {
      // Gap rows are shown only for non-unit-priced services whose catalog integration has extra
      // service options and whose gap time feature is on.
      view.buildGapTimeRows()
      // Don't show gap time if extra service options are disabled
      view.setGapRowContainerVisibility(
          scopeRunner.isNonUnitPricedService &&
              catalogIntegrationController.hasExtraServiceOptions() &&
              features.isEnabled(Features.Feature.APPOINTMENTS_GAP_TIME)
      )
      updateIntermissionIfService()
    }

    fun onGapRowCheckChanged(checked: Boolean) {
      // gapTimeToggled returns the new intermission list and total duration for the current
      // duration and check state; both are stored before the rows refresh.
      val (_intermissions, _duration) = gapTimeToggled(
          scopeRunner.state.duration, checked
      )
      scopeRunner.state.intermissions = _intermissions
      scopeRunner.state.duration = _duration
      updateDurationIfService()
      updateIntermissionIfService()
    }

    fun onInitialDurationRowClicked() {
      // Reads the first intermission, so this relies on gap time already being on; the returned
      // token is matched when the picker answers.
      val intermission = scopeRunner.state.intermissions[0]
      val initialDuration = intermission.getInitialDuration()
      initialDurationToken = intermissionHelper.startDurationPicker(initialDuration)
    }

    fun onGapDurationRowClicked() {
      val intermission = scopeRunner.state.intermissions[0]
      val gapDuration = intermission.getGapDuration()
      gapDurationToken = intermissionHelper.startDurationPicker(gapDuration)
    }

    fun onFinalDurationRowClicked() {
      // The final segment is derived from the intermission and the total duration, so both are
      // read here.
      val intermission = scopeRunner.state.intermissions[0]
      val duration = scopeRunner.state.duration
      val finalDuration = intermission.getFinalDuration(duration)
      finalDurationToken = intermissionHelper.startDurationPicker(finalDuration)
    }

    // Quantity
    private fun buildAndPopulateQuantityRow(view: ConfigureItemDetailView) {
      // Non-unit-priced services hide every quantity row; unit-priced items get the unit row with
      // their abbreviation and precision, and other items get the whole-number row.
      view.buildQuantityAndUnitQuantityRows()
      if (scopeRunner.isNonUnitPricedService) {
        view.hideAllQuantityRows()
      } else {
        if (scopeRunner.state.isUnitPriced) {
          view.showUnitQuantityRow(
              scopeRunner.state.unitAbbreviation,
              scopeRunner.state.quantityPrecision,
              shouldFocusOnUnitQuantityRow()
          )
        } else {
          view.showQuantityRow()
        }
      }
      updateQuantitySectionHeader()
      // A null quantity gets the default, a zero quantity leaves the row empty, and any other
      // value is shown as is.
      if (scopeRunner.state.quantity == null) {
        setDefaultQuantity()
      } else if (!scopeRunner.state.quantity.isZero) {
        view.setQuantity(scopeRunner.state.quantity)
      }
    }

    private fun setDefaultQuantity() {
      val defaultQuantity: BigDecimal
      // Unit-priced items start at 0 with an empty entry row, so the seller must type or weigh an
      // amount; other items start at 1.
      if (scopeRunner.state.isUnitPriced) {
        defaultQuantity = BigDecimal.ZERO
        view.clearUnitQuantityRowContent()
      } else {
        defaultQuantity = BigDecimal.ONE
        view.setQuantity(defaultQuantity)
      }
      // Have to update this directly instead of using presenter.onQuantityChanged. That method
      // checks ignoreListenerChanges which is turned on if we call this from within
      // onVariationCheckChanged
      scopeRunner.state.quantity = defaultQuantity
    }

    /**
     * If you only have one variation, you will auto-focus it, but only if you also have no modifiers
     * and you are configuring a new working item
     */
    private fun shouldFocusOnUnitQuantityRow(): Boolean {
      return scopeRunner.state.variations.size == 1
          && scopeRunner.state.modifierLists.isEmpty()
          && isWorkingItem
    }
    // endregion

    // region MODIFIERS
    private fun buildMinMaxModifierList(modifierList: OrderModifierList) {
      val unitAbbreviation = scopeRunner.state.unitAbbreviation

      val minSelectedModifiers: Int
      val maxSelectedModifiers: Int

      // Limits come from the list's min/max when it uses them, 0 to the list size for multiple
      // selection, and exactly 1 to 1 otherwise.
      if (modifierList.useMinMaxSelection()) {
        minSelectedModifiers = modifierList.minSelectedModifiers
        maxSelectedModifiers = modifierList.maxSelectedModifiers
      } else if (modifierList.isMultipleSelection) {
        minSelectedModifiers = 0
        maxSelectedModifiers = modifierList.size()
      } else {
        minSelectedModifiers = 1
        maxSelectedModifiers = 1
      }

      // Exactly one allowed and required produces a single-choice list without a header
      // description.
      if (minSelectedModifiers == 1 && maxSelectedModifiers == 1) {
        view.buildSingleChoiceModifierList(modifierList.clientOrdinal,
            modifierList.modifiers,
            modifierList.name.toUpperCase(localeProvider.get()),
            unitAbbreviation,
            perUnitFormatter, modifierList.clientOrdinal
        )
        return
      }

      // Headers: 0 to 1 is "up to one", 0 to 4 is "up to 4", 3 to 3 is "choose 3", 2 to 4 is
      // "between 2 and 4".
      val description: CharSequence
      if (minSelectedModifiers == 0) {
        description = if (maxSelectedModifiers == 1) {
          res.getString(R.string.uppercase_choose_up_to_one)
        } else {
          res.phrase(R.string.uppercase_choose_up_to_count)
              .put("count", maxSelectedModifiers)
              .format()
        }
      } else if (minSelectedModifiers == maxSelectedModifiers) {
        description = res.phrase(R.string.uppercase_choose_count)
            .put("count", maxSelectedModifiers).format()
      } else {
        description = res.phrase(R.string.uppercase_choose_between_counts)
            .put("x", minSelectedModifiers)
            .put("y", maxSelectedModifiers)
            .format()
      }

      view.buildMultiChoiceModifierList(modifierList.clientOrdinal,
          modifierList.modifiers,
          modifierList.name.toUpperCase(localeProvider.get()),
          unitAbbreviation,
          perUnitFormatter, modifierList.clientOrdinal,
          description
      )
    }
    // endregion

    // region LISTENING FOR VIEW ACTIONS
    fun onVariablePriceButtonClicked() {
      host.onVariablePriceButtonClicked()

      // The state snapshot is taken before leaving for the price screen; the comp, void and
      // variation-switch paths do the same.
      scopeRunner.state.cacheCurrentVariationAndVariablePrice()
      view.hideKeyboard()
      navigator.goToPriceScreen()
    }

    fun onFixedPriceOverrideButtonClicked() {
      // Unlike the variable price button, this path takes no snapshot before opening the price
      // screen.
      host.onVariablePriceButtonClicked()

      view.hideKeyboard()
      navigator.goToPriceScreen()
    }

    fun onEditingItemTitle(string: String) {
      // The tutorial depends on both the name and the amount, so every title edit reports again.
      scopeRunner.state.name = string
      updateFirstInvoiceTutorial()
    }

    /**
     * Each inline price edit is stored at once and enables the primary button only when the
     * validator accepts the new amount.
     */
    fun onEditingPriceEditText(newAmount: Money) {
      host.onVariablePriceButtonClicked()

      scopeRunner.state.currentVariablePrice = newAmount
      actionBar.setPrimaryButtonEnabled(itemAmountValidator.validate(newAmount))
      updateFirstInvoiceTutorial()
    }

    private fun updateFirstInvoiceTutorial() {
      // Reports true only when the name is not blank and the current variable price passes the
      // validator.
      invoiceTutorialRunner
          .invoiceCustomAmountUpdated(
              !isBlank(scopeRunner.state.name) && itemAmountValidator.validate(
                  scopeRunner.state.currentVariablePrice)
          )
    }

    fun onCompButtonClicked() {
      // Comping needs the passcode-restricted-discount permission; the navigation runs only on
      // success, with the employee token the gatekeeper provides.
      permissionGatekeeper.runWhenAccessGranted(Permission.USE_PASSCODE_RESTRICTED_DISCOUNT, object : PermissionGatekeeper.When() {
        override fun success() {
          scopeRunner.state.cacheCurrentVariationAndVariablePrice()
          view.hideKeyboard()
          analytics.logAction(RegisterActionName.COMP_ITEMIZATION_STARTED)
          navigator.goToCompScreen(authorizedEmployeeToken)
        }
      })
    }

    fun onUncompButtonClicked() {
      // Uncomping needs no permission and leaves the screen straight away.
      scopeRunner.state.uncompItem()

      analytics.logAction(RegisterActionName.COMP_ITEMIZATION_UNCOMPED)
      navigator.exit()
    }

    fun onVoidButtonClicked() {
      // Voiding needs the open-ticket void permission; on success it snapshots state and opens the
      // void screen with the authorized employee token.
      permissionGatekeeper.runWhenAccessGranted(Permission.OPEN_TICKET_VOID, object : PermissionGatekeeper.When() {
        override fun success() {
          scopeRunner.state.cacheCurrentVariationAndVariablePrice()
          view.hideKeyboard()
          analytics.logAction(RegisterActionName.VOID_ITEMIZATION_STARTED)
          navigator.goToVoidScreen(authorizedEmployeeToken)
        }
      })
    }

    /**
     * Returns flag denoting whether the detail screen may proceed.
     */
    fun onSelectedVariationClicked(checkedIndexId: Int): Boolean {
      host.onSelectedVariationClicked()
      // -1 means no row is checked; only a variable-priced row opens the price screen, and the
      // method returns true in every case.
      if (checkedIndexId != -1 && getVariationByIndex(checkedIndexId).isVariablePriced) {
        scopeRunner.state.cacheCurrentVariationAndVariablePrice()
        view.hideKeyboard()
        navigator.goToPriceScreen()
      }
      return true
    }

    private fun updateFixedPriceOverrideField(view: ConfigureItemDetailView) {
      showFixedPriceOverrideField()
      // The first time the field is shown the override starts at the selected variation's price;
      // later calls keep whatever override was set.
      if (scopeRunner.state.overridePrice == null) {
        scopeRunner.state.overridePrice = scopeRunner.state.selectedVariation?.price
      }
      view.updateFixedPriceOverridePriceButton(
          perUnitFormatter.format(scopeRunner.state.overridePrice)
      )
    }

    /**
     * Handles a new variation: snapshot, store the selection, load service details, then either go
     * to the price screen for variable pricing or adjust the quantity rows, modifiers, action bar,
     * duration and header.
     */
    fun onVariationCheckChanged(
      checkedOrdinal: Int,
      previousOrdinal: Int
    ) {
      if (ignoreListenerChanges) {
        return
      }
      host.onVariationCheckChanged()
      val selectedVariation = getVariationByIndex(checkedOrdinal)
      scopeRunner.state.cacheCurrentVariationAndVariablePrice()

      scopeRunner.state.selectedVariation = selectedVariation

      if (scopeRunner.isService) {
        // The catalog lookup is asynchronous, so the duration and intermissions arrive after the
        // rest of this method has run and refresh their own rows.
        cogs.asSingle(CatalogTask<CatalogItemVariation> { local ->
          local.findById(CatalogItemVariation::class.java, selectedVariation.id)
        })
            .subscribe(Action1 {
              scopeRunner.state.duration = Duration.ofMillis(it.duration)
              updateDurationIfService()
              scopeRunner.state.intermissions = it.intermissions
              updateIntermissionIfService()
            })

        if (selectedVariation.isFixedPriced) {
          showFixedPriceOverrideField()
          updateFixedPriceOverrideField(view = view)
        } else {
          hideFixedPriceOverrideField()
        }

        // A service's duration row stays visible only for a variation that is not unit priced.
        view.setDurationRowVisibility(!selectedVariation.isUnitPriced)
      }

      // only the presence or absence of a quantity/unit quantity section changes due to selecting
      // a new variation, not the value inside. Thus we can simply add or remove the section,
      // rather than clearing all views and redrawing from scratch.
      // If selecting a custom variation
      if (selectedVariation.isVariablePriced) {
        // A variable-priced choice resets the price to zero in the screen's currency and opens the
        // price screen; quantity rows are left alone on that path.
        scopeRunner.state.currentVariablePrice = MoneyBuilder.of(0L, currency)
        view.hideKeyboard()
        navigator.goToPriceScreen()
        return
      }

      val shouldUpdateQuantity: Boolean
      // -1 means nothing was selected before, so the rows change only for a unit-priced choice;
      // otherwise shouldClearQuantity compares the two variations.
      if (previousOrdinal == -1) {
        shouldUpdateQuantity = selectedVariation.isUnitPriced
      } else {
        val previousVariation = getVariationByIndex(previousOrdinal)
        shouldUpdateQuantity = shouldClearQuantity(previousVariation, selectedVariation)
        // Puts the placeholder label back on the variable-priced row being left, replacing the
        // price it showed.
        if (previousVariation.isVariablePriced) {
          // Restore the variable price label on the previous variation.
          view.setVariation(
              previousOrdinal,
              ItemQuantities.formatWithUnit(
                  res.getString(R.string.item_library_variable_price),
                  previousVariation.unitAbbreviation
              )
          )
        }
      }

      // Modifier prices are shown per unit, so they are redrawn with the new variation's
      // abbreviation.
      view.updateModifiers(perUnitFormatter, selectedVariation.unitAbbreviation)

      if (shouldUpdateQuantity) {
        if (scopeRunner.isNonUnitPricedService) {
          view.hideAllQuantityRows()
        } else if (selectedVariation.isUnitPriced) {
          view.showUnitQuantityRow(
              selectedVariation.unitAbbreviation,
              selectedVariation.quantityPrecision,
              shouldFocusOnUnitQuantityRow()
          )
        } else {
          view.showQuantityRow()
        }

        // With scales on, the last scale event is replayed so a weight already on the scale fills
        // the new row; otherwise the default quantity is set while listeners are muted, so the
        // view change does not come back through onQuantityChanged.
        val lastEventCache = lastReceivedScaleDisplayEvent
        if (features.isEnabled(Features.Feature.CAN_USE_SCALES) && lastEventCache != null) {
          onScaleDisplayEventReceived(lastEventCache)
        } else {
          ignoreListenerChanges = true
          setDefaultQuantity()
          ignoreListenerChanges = false
        }
      }
      updateActionBarText()
      updateActionBarPrimaryButtonState()
      updateDurationIfService()
      updateQuantitySectionHeader()
    }

    private fun updateQuantitySectionHeader() {
      // Hidden for gift cards and non-unit-priced services; otherwise the generic quantity header
      // is used, or the header of the selected variation's quantity unit.
      if (scopeRunner.isNonUnitPricedService || scopeRunner.state.isGiftCard) {
        view.hideQuantitySectionHeader()
      } else {
        val quantityUnit = scopeRunner.state.selectedVariation?.quantityUnit
        if (quantityUnit == null) {
          view.setQuantitySectionHeader(R.string.uppercase_cart_quantity_header)
        } else {
          view.setQuantitySectionHeader(quantityUnit.headerResourceId())
        }
      }
    }

    private fun showFixedPriceOverrideField() {
      // Even on the show path the field stays hidden unless the feature, the catalog integration
      // and a non-unit-priced service all agree.
      val shouldShowFixedField = features.isEnabled(Features.Feature.FIXED_PRICE_SERVICE_PRICE_EDITING) &&
          catalogIntegrationController.shouldShowNewFeature() &&
          scopeRunner.isNonUnitPricedService
      view.hideOrShowFixedPriceOverridePrice(shouldShowFixedField)
    }

    private fun hideFixedPriceOverrideField() {
      view.hideOrShowFixedPriceOverridePrice(false)
    }

    /**
     * Toggles one modifier in its list's selection map, enforcing min/max limits, then recomputes
     * the hidden-modifier flag and refreshes the action bar.
     */
    fun onModifierSelected(
      modifierListClientOrdinal: Int,
      modifierOrdinal: Int
    ) {
      if (ignoreListenerChanges) {
        return
      }
      val modifierList = getModifierListForOrdinal(modifierListClientOrdinal)
      val modifier = getModifierForOrdinal(modifierListClientOrdinal, modifierOrdinal)
      val selectedModifiers = getOrCreateSelectedModifierList(modifierListClientOrdinal)
      // A successful remove means the modifier was already selected, so the tap only turns it off;
      // reaching a count below the minimum is allowed here and only disables the primary button.
      val toggledOff = selectedModifiers.remove(modifierOrdinal) != null
      if (!toggledOff) {
        // Optional single-select lists (0 to 1) swap selections: with A selected, tapping B
        // unchecks A in the view and stores B.
        if (modifierList.useMinMaxSelection() &&
            modifierList.minSelectedModifiers == 0 && modifierList.maxSelectedModifiers == 1 &&
            selectedModifiers.size == 1
        ) {
          // Special case for optional, single select modifier lists that replaces the selected
          // modifier if you check a new one.
          view.setModifierUnchecked(modifierListClientOrdinal, selectedModifiers.firstKey())
          selectedModifiers[modifierOrdinal] = modifier
        } else if (modifierList.useMinMaxSelection() &&
            modifierList.maxSelectedModifiers <= selectedModifiers.size
        ) {
          // The list is full: undo the check in the view.
          // Prevent the subsequent change from triggering our listener.
          ignoreListenerChanges = true
          view.setModifierUnchecked(modifierListClientOrdinal, modifierOrdinal)
          view.showShakeAnimationOnModifier(modifierListClientOrdinal, modifierOrdinal)
          ignoreListenerChanges = false
        } else {
          selectedModifiers[modifierOrdinal] = modifier
        }
      }

      // After changing the selection, check if hidden modifier is applied
      val hasHiddenModifier = scopeRunner.state.selectedModifiers.values.flatMap { it.values }
          .any { it.hideFromCustomer }
      // The flag is recomputed from every list's selections, not only the list just toggled.
      scopeRunner.state.cacheHasHiddenModifier(hasHiddenModifier)
      updateActionBarPrimaryButtonState()
      updateActionBarText()
    }

    /**
     * Acts only when the choice differs from the stored one; it logs a tap and refreshes the tax
     * rows in place, using the cached tax map and with listeners muted.
     */
    fun onDiningOptionSelected(diningOptionIndex: Int) {
      if (ignoreListenerChanges) {
        return
      }
      val selectedDiningOption = availableDiningOptions[diningOptionIndex]
      if (selectedDiningOption != scopeRunner.state.selectedDiningOption) {
        scopeRunner.state.selectedDiningOption = selectedDiningOption
        analytics.logTap(RegisterTapName.DINING_OPTION_ITEM_LEVEL_CHANGED)

        // Refresh the tax rows for the new dining option
        ignoreListenerChanges = true
        buildOrUpdateTaxesSection(view, true)
        ignoreListenerChanges = false
      }
    }

    fun onNoteChanged(text: String) {
      if (ignoreListenerChanges) {
        return
      }
      // Stores note edits made by the seller; programmatic text set during a rebuild is skipped by
      // the flag.
      scopeRunner.state.note = text
    }

    fun onQuantityChanged(quantity: Int) {
      // When the device is rotated in mid typing we don't want actionBar animations to flicker
      if (ignoreListenerChanges || view.isRestoringState) {
        return
      }
      // The whole-number entry is stored as a BigDecimal; the button state and the title total
      // both depend on it.
      scopeRunner.state.quantity = BigDecimal(quantity)
      updateActionBarPrimaryButtonState()
      updateActionBarText()
    }

    fun onUnitQuantityChanged(quantity: BigDecimal) {
      // When the device is rotated in mid typing we don't want actionBar animations to flicker
      if (ignoreListenerChanges || view.isRestoringState) {
        return
      }
      scopeRunner.state.quantity = quantity

      // With scales on, a manual edit can change the footer text, for example to the manual-weight
      // message once the amount is above zero.
      if (features.isEnabled(Features.Feature.CAN_USE_SCALES)) {
        updateQuantityFooter()
      }

      updateActionBarPrimaryButtonState()
      updateActionBarText()
    }

    /**
     * The view parameter here is the tapped Checkable, not the presenter's view; with
     * PROTECT_EDIT_TAX on, changes need the EDIT_TAXES_IN_SALE permission.
     */
    fun onTaxRowChanged(
      view: Checkable,
      taxId: String,
      checked: Boolean
    ) {
      if (ignoreListenerChanges) {
        return
      }
      val action: PermissionGatekeeper.When = object : PermissionGatekeeper.When() {
        override fun success() {
          scopeRunner.state.setTaxApplied(
              availableCartTaxesInOrder!![taxId],
              checked
          )
        }

        // A denied permission flips the toggle back while listeners are muted, so the reverse
        // change does not re-run this handler.
        override fun failure() {
          // If we couldn't get EDIT_TAXES_IN_SALE, flip back the UI toggler for the item.
          if (hasView()) {
            ignoreListenerChanges = true
            view.setChecked(!checked)
            ignoreListenerChanges = false
          }
        }
      }
      if (features.isEnabled(Features.Feature.PROTECT_EDIT_TAX)) {
        permissionGatekeeper.runWhenAccessGranted(Permission.EDIT_TAXES_IN_SALE, action)
      } else {
        action.success()
      }
    }

    fun onDiscountRowChanged(
      discountId: String,
      applied: Boolean
    ) {
      if (ignoreListenerChanges) {
        return
      }
      // The discount is resolved from the available and applied maps; only applying a
      // passcode-required discount goes through the gatekeeper, while removing one never does.
      val discount = ConfigureItemDiscountUtils.getItemScopedDiscount(
          availablePerItemDiscountsInOrder,
          scopeRunner.state.appliedDiscounts,
          discountId, applied
      )
      if (applied && discount.passcodeRequired()) {
        permissionGatekeeper.runWhenAccessGranted(Permission.USE_PASSCODE_RESTRICTED_DISCOUNT,
        object : PermissionGatekeeper.When() {
          override fun success() {
            scopeRunner.state.setDiscountApplied(
                discount,
                applied
            )
            // The view is updated only after the gate answers, and only if it is still attached.
            if (hasView()) {
              view.updateDiscountCheckedState(discountId, true)
            }
          }

          override fun failure() {
            if (hasView()) {
              view.updateDiscountCheckedState(discountId, false)
            }
          }
        })
      } else {
        scopeRunner.state.setDiscountApplied(
            discount,
            applied
        )
      }
    }
    // endregion

    // region VIEWS THAT DO THEIR OWN LOGIC
    private fun hasTaxApplied(taxId: String): Boolean {
      // Looks the id up in the line's applied taxes; used to mark the initial state of each tax
      // row.
      return scopeRunner.state.appliedTaxes.containsKey(taxId)
    }

    private fun hasDiscountApplied(discountId: String): Boolean {
      return scopeRunner.state.appliedDiscounts.containsKey(discountId)
    }

    fun onCommitSelected() {
      // A zero quantity commits as a delete; working items already have the primary button
      // disabled at zero, and onDeleteButtonClicked rejects them.
      val quantity = scopeRunner.state.quantity

      if (quantity.isZero) {
        onDeleteButtonClicked()
        return
      }

      // The entry type is recorded before commit so the committed line carries whether the weight
      // came from the scale.
      if (features.isEnabled(Features.Feature.CAN_USE_SCALES) && isWorkingItem) {
        updateQuantityEntryType()
      }

      val result = scopeRunner.state.commit()
      // Failed commits show a warning and stay on screen; any result other than the three handled
      // ones throws.
      when (result) {
        ConfigureItemState.CommitResult.NO_SELECTED_VARIATION -> {
          warningPopupPresenter.show(WarningIds(
              R.string.configure_item_price_required_dialog_title,
              R.string.configure_item_price_required_dialog_message
          ))
          return
        }
        ConfigureItemState.CommitResult.EXCEEDS_GIFT_CARD_MAX -> {
          warningPopupPresenter.show(WarningIds(
              R.string.gift_card_activation_failed,
              R.string.gift_card_purchase_limit_exceeded_message
          ))
          return
        }
        ConfigureItemState.CommitResult.SUCCESS -> {
        }
        else -> throw IllegalStateException("Unrecognized commitResult: $result")
      }

      view.hideKeyboard()

      // The weighed-item event is logged only for a new, weight-based item with the scales feature
      // on and a scale connected.
      if (shouldLogScaleEvent && hasConnectedScale) {
        logWeighedItemizationAdded()
      }

      // The presenter exits itself only when the host reports that it did not handle the
      // successful commit.
      if (!host.onCommitSuccess(scopeRunner.state, !isTablet && isWorkingItem)) {
        navigator.exit()
      }
    }

    fun onCancelSelected() {
      // Cleanup and exit happen only when the host does not take over the cancel.
      if (!host.onCancelSelected(isWorkingItem)) {
        view.hideKeyboard()

        if (shouldLogScaleEvent && hasConnectedScale) {
          logWeighedItemizationCanceled()
        }
        navigator.exit()
      }
    }

    fun onDeleteButtonClicked() {
      // New working items cannot be deleted; locked ticket lines need the void permission before
      // doDelete runs.
      if (isWorkingItem) {
        throw IllegalStateException("Cannot delete a configuring item from the library!")
      }

      if (scopeRunner.state.isConfigurationLockedFromTicket) {
        permissionGatekeeper.runWhenAccessGranted(Permission.OPEN_TICKET_VOID, object : PermissionGatekeeper.When() {
          override fun success() {
            doDelete()
          }
        })
      } else {
        doDelete()
      }
    }

    private fun doDelete() {
      // Logged for every delete; the presenter exits unless the host handles the deletion.
      analytics.logAction(RegisterActionName.OPEN_TICKETS_ITEMIZATION_VOID)
      if (!host.onDeleteSelected(scopeRunner.state)) {
        navigator.exit()
      }
    }

    // endregion

    // region UTILITIES FOR VIEWS NAVIGATOR SHARE STATE WITH
    fun getVariationByIndex(idx: Int): OrderVariation {
      // Direct list access: -1 or an index past the end throws, which is why callers check for -1
      // first.
      return scopeRunner.state.variations[idx]
    }

    /**
     * Updates title of up button, depending on the state of the item and state of the scope.
     */
    private fun updateActionBarText() {
      // The up button always shows the X glyph; the title comes from actionbarText.
      actionBar.setUpButtonGlyphAndText(
          GlyphTypeface.Glyph.X,
          actionbarText
      )
    }

    private val actionbarText: CharSequence
      get() {
        // At zero quantity the title shows the unit price (the variable price for variable-priced
        // variations) with its unit; otherwise it shows the line total, and with no variation it
        // shows an empty price.
        val selectedVariation = scopeRunner.state.selectedVariation
        var price: CharSequence = ""
        if (selectedVariation != null) {
          if (scopeRunner.state.quantity.isZero) {
            val variablePrice = if (selectedVariation.isVariablePriced)
              scopeRunner.state.currentVariablePrice
            else
              selectedVariation.price

            price = perUnitFormatter.money(variablePrice)
                .unit(scopeRunner.state.unitAbbreviation)
                .format()
          } else {
            price = perUnitFormatter.money(scopeRunner.state.total).format()
          }
        }
        // A blank name falls back to the default itemization name.
        return Phrase.from(res.getString(R.string.cart_item_price))
            .put("item_name", if (isBlank(scopeRunner.state.name)) res.getString(R.string.default_itemization_name) else scopeRunner.state.name)
            .put("item_price", price)
            .format()
      }

    fun onStartVisualTransition() {
      host.onStartVisualTransition(
          RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_DETAIL, scopeRunner.state
      )
    }

    private fun getModifierListForOrdinal(modifierListClientOrdinal: Int): OrderModifierList {
      // An unknown list ordinal fails with an IllegalStateException that names the ordinal.
      return scopeRunner.state.modifierLists[modifierListClientOrdinal]
          ?: error("Item has no modifier list with ordinal $modifierListClientOrdinal")
    }

    private fun getModifierForOrdinal(
      modifierListClientOrdinal: Int,
      modifierOrdinal: Int
    ): OrderModifier {
      val modifierList = getModifierListForOrdinal(modifierListClientOrdinal)
      // Fails the same way when the list has no modifier at that ordinal.
      val modifier = modifierList.modifiers[modifierOrdinal]
      return modifier ?: error(
          "Item modifier list ${modifierList.name} "
              + "($modifierListClientOrdinal) has no modifier with ordinal $modifierOrdinal"
      )
    }

    fun getOrCreateSelectedModifierList(modifierListClientOrdinal: Int): SortedMap<Int, OrderModifier> {
      // Creates and stores an empty TreeMap on first use, so even read-only callers such as the
      // button check add empty entries for unselected lists.
      var selectedModifiers = scopeRunner.state.selectedModifiers[modifierListClientOrdinal]
      if (selectedModifiers == null) {
        selectedModifiers = TreeMap()
        scopeRunner.state.selectedModifiers[modifierListClientOrdinal] = selectedModifiers
      }
      return selectedModifiers
    }

    /**
     * Disables the button for a working item at zero quantity or without a variation, and for any
     * min/max list outside its limits; custom amounts then depend on the validator.
     */
    private fun updateActionBarPrimaryButtonState() {
      val backingType = scopeRunner.state.backingType

      // Things we care about no matter what:
      // -An item that's top-level and is zero quantity
      // -An item missing a selected variation
      if (isWorkingItem) {
        if (scopeRunner.state.quantity.isZero) {
          actionBar.setPrimaryButtonEnabled(false)
          return
        } else if (scopeRunner.state.selectedVariation == null) {
          actionBar.setPrimaryButtonEnabled(false)
          return
        }
      }

      // Check whether all of our modifier lists are full
      if (backingType != Itemization.Configuration.BackingType.CUSTOM_AMOUNT) {
        for (modifierList in scopeRunner.state.modifierLists.values) {
          val modifierCount =
            getOrCreateSelectedModifierList(modifierList.clientOrdinal).size
          // Example: a list requiring 1 to 2 with none chosen disables the button; lists without
          // min/max are not checked.
          if (modifierList.useMinMaxSelection()) {
            if (modifierCount < modifierList.minSelectedModifiers ||
                modifierCount > modifierList.maxSelectedModifiers
            ) {
              actionBar.setPrimaryButtonEnabled(false)
              return
            }
          }
        }
      }

      // Check if we have a custom amount (which is a special case), and don't let it commit
      // unless the amount validates
      if (backingType != null &&
          (backingType == Itemization.Configuration.BackingType.CUSTOM_AMOUNT ||
              backingType == Itemization.Configuration.BackingType.CUSTOM_ITEM_VARIATION)
      ) {
        val itemAmount: Money? = scopeRunner.state.total
        // A null total counts as valid; otherwise the validator decides, for both custom amounts
        // and custom item variations.
        val isCustomItemAmount =
          itemAmount == null || itemAmountValidator.validate(itemAmount)

        actionBar.setPrimaryButtonEnabled(isCustomItemAmount)
      } else {
        // If we've hit this line, we think we have something to add or save
        actionBar.setPrimaryButtonEnabled(true)
      }
    }

    private fun updateDurationIfService() {
      // Only non-unit-priced services show a formatted duration.
      if (scopeRunner.isNonUnitPricedService) {
        view.setDuration(durationFormatter.format(scopeRunner.state.duration))
      }
    }

    private fun updateIntermissionIfService() {
      if (scopeRunner.isNonUnitPricedService) {
        val intermissions = scopeRunner.state.intermissions
        val duration = scopeRunner.state.duration
        val gapTimeInfo = intermissionHelper.getGapTimeInfo(intermissions, duration)

        // The duration row is only clickable when there is no gap time
        if (gapTimeInfo == null) {
          view.setDurationOnClickListener { onDurationRowClick() }
        } else {
          view.setDurationOnClickListener(View.OnClickListener { })
        }

        view.setGapRowInfo(gapTimeInfo)
      }
    }
    // endregion

    // region SCALES
    fun onScaleDisplayEventReceived(event: ScaleDisplayEvent) {
      // Order matters: the scale is cached first so an error log carries this event's scale, and
      // the log runs before lastReceivedScaleDisplayEvent changes so it can compare against the
      // previous event.
      cacheConnectedScale(event)
      logIfDeviceErrorDebounced(event)
      lastReceivedScaleDisplayEvent = event
      hasConnectedScale = event !is ScaleDisplayEvent.NoConnectedScale
      hasScaleError = event is ScaleDisplayEvent.DeviceError
      if (event is ScaleDisplayEvent.StableReading) {
        maybeDisplayScaleQuantity(event)
      } else if (!hasConnectedScale || hasScaleError) {
        clearScaleQuantity()
      }
      updateQuantityFooter()
    }

    private fun cacheConnectedScale(event: ScaleDisplayEvent) {
      // Only stable readings and device errors carry a scale; every other event clears it.
      connectedScale = when (event) {
        is ScaleDisplayEvent.StableReading -> event.hardwareScale
        is ScaleDisplayEvent.DeviceError -> event.hardwareScale
        else -> null
      }
    }

    private fun maybeDisplayScaleQuantity(reading: ScaleDisplayEvent.StableReading) {
      // A reading counts only for a weight-based selected variation and only when it is compatible
      // with that variation's quantity unit; otherwise any shown weight is cleared.
      hasCompatibleScaleReading = isSelectedVariationWeightBased() &&
          reading.isCompatibleWith(scopeRunner.state.selectedVariation?.quantityUnit)
      if (!hasCompatibleScaleReading) {
        clearScaleQuantity()
        return
      }
      // Zero weights are ignored until a first non-zero weight has been shown; after that a zero
      // reading is displayed like any other.
      if (!hasDisplayedScaleReading && reading.weight.isZero) {
        // no-op if weight not yet in readable zone
        return
      } else {
        // When the scale's precision differs from the variation's, a precision override is stored
        // and the unit row is rebuilt to match.
        if (reading.precision != scopeRunner.state.selectedVariation?.quantityPrecision) {
          // Show the weight with the scale's precision.
          scopeRunner.state.setQuantityPrecisionOverride(reading.precision)
          showUnitQuantityRow()
        }
      }
      hasDisplayedScaleReading = true
      scopeRunner.state.quantity = reading.weight
      // The weighed quantity is stored, the row is locked with an icon, and the action bar is
      // refreshed because quantity drives both the button and the title.
      view.disableUnitQuantityRowAndShowLockIcon()
      view.setQuantity(reading.weight)
      updateActionBarPrimaryButtonState()
      updateActionBarText()
    }

    private fun clearScaleQuantity() {
      // Only a weight that was actually shown is reset to the default quantity, along with its
      // precision override; the row is unlocked either way.
      if (hasDisplayedScaleReading) {
        setDefaultQuantity()
        scopeRunner.state.clearQuantityPrecisionOverride()
        showUnitQuantityRow()
      }
      view.enableUnitQuantityRowAndHideLockIcon()
      hasDisplayedScaleReading = false
      hasCompatibleScaleReading = false
    }

    private fun isSelectedVariationWeightBased(): Boolean {
      val selectedVariation = scopeRunner.state.selectedVariation
      // False when no variation is selected or it has no quantity unit; otherwise
      // ItemQuantities.isWeight decides.
      return selectedVariation != null &&
          selectedVariation.quantityUnit?.let { ItemQuantities.isWeight(it) } ?: false
    }

    private fun updateQuantityFooter() {
      if (shouldHideQuantityFooter()) {
        view.hideQuantityFooter()
        return
      }
      // The first match wins: an error, then an incompatible unit, then a displayed scale weight,
      // then a manual amount above zero, else the no-reading text.
      val stringResId = when {
        hasScaleError -> R.string.quantity_footer_error
        !hasCompatibleScaleReading -> R.string.quantity_footer_incompatible_unit
        hasDisplayedScaleReading -> R.string.quantity_footer_adjust_weight_on_scale
        scopeRunner.state.quantity.greaterThan(BigDecimal.ZERO) -> R.string.quantity_footer_manual_weight_entry
        else -> R.string.quantity_footer_no_weight_reading
      }
      view.showQuantityFooterText(stringResId)
    }

    private fun shouldHideQuantityFooter(): Boolean {
      // The footer appears only with a connected scale and a weight-based variation.
      return !hasConnectedScale || !isSelectedVariationWeightBased()
    }

    private fun updateQuantityEntryType() {
      scopeRunner.state.quantityEntryType = getQuantityEntryType()
    }

    private fun getQuantityEntryType(): Itemization.QuantityEntryType {
      // Non-weight items always count as manually entered; weighed items count as read from the
      // scale if a reading was shown, or as manual with a scale if a positive amount was typed
      // with one connected.
      return when {
        !isSelectedVariationWeightBased() ->
          Itemization.QuantityEntryType.MANUALLY_ENTERED
        hasDisplayedScaleReading ->
          Itemization.QuantityEntryType.READ_FROM_SCALE
        hasConnectedScale && scopeRunner.state.quantity.greaterThan(BigDecimal.ZERO) ->
          Itemization.QuantityEntryType.MANUAL_WITH_CONNECTED_SCALE
        else -> Itemization.QuantityEntryType.MANUALLY_ENTERED
      }
    }

    private fun showUnitQuantityRow() {
      // Passes false for focus, so refreshing the row after a reading does not move focus.
      view.showUnitQuantityRow(
          scopeRunner.state.unitAbbreviation,
          scopeRunner.state.quantityPrecision,
          false
      )
    }

    private fun logIfDeviceErrorDebounced(currentEvent: ScaleDisplayEvent) {
      // Logs only DeviceError events that differ from the previous event and only when scale
      // logging applies, so repeated identical errors are logged once.
      if (currentEvent !is ScaleDisplayEvent.DeviceError ||
          lastReceivedScaleDisplayEvent == currentEvent ||
          !shouldLogScaleEvent
      ) {
        // Ignore noise from the scales for logging
        return
      }
      analytics.logEvent(ScaleDisplayErrorEvent(connectedScale))
    }

    private fun logWeighedItemizationAdded() {
      // The unit abbreviation is null when the variation has no quantity unit or measurement unit.
      val measurementUnit = scopeRunner.state.selectedVariation?.quantityUnit?.measurement_unit
      analytics.logEvent(
          ScaleItemizationAddEvent(
              scopeRunner.state.quantity, measurementUnit?.localizedAbbreviation(res),
              getQuantityEntryType(), connectedScale
          )
      )
    }

    private fun logWeighedItemizationCanceled() {
      analytics.logEvent(ScaleItemizationCancelEvent(getQuantityEntryType(), connectedScale))
    }

    /**
     * Scale analytics apply only with the feature on, for a new working item whose selected
     * variation is weight based.
     */
    private val shouldLogScaleEvent: Boolean
      get() =
        features.isEnabled(Features.Feature.CAN_USE_SCALES) &&
            isWorkingItem &&
            isSelectedVariationWeightBased()
    // endregion

    private val ConfigureItemScopeRunner.isNonUnitPricedService: Boolean
      get() = isService && !state.isUnitPriced

    /**
     * Scope annotation shared by the Presenter and the Component, so both live for the same
     * lifetime.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SharedScope

    companion object {
      /**
       * Only regular and gift card items get the dining option section.
       */
      private val editableDiningOptionTypes = setOf(Item.Type.REGULAR, Item.Type.GIFT_CARD)
    }
  }

  /**
   * Subcomponent for this screen, carrying the action bar module and the greater-than-zero
   * validator; it supplies the injection points for the action bar view and the detail view.
   */
  @Presenter.SharedScope
  @SingleIn(ConfigureItemDetailScreen::class)
  @MarinActionBarModule.SharedScope
  @Subcomponent(
      modules = [
        MarinActionBarModule::class,
        GreaterThanZeroAmountValidationModule::class
      ]
  )
  interface Component : MarinActionBarView.Component, ConfigureItemDetailView.Component

  companion object {
    /**
     * Rebuilds the screen from the ConfigureItemScope that doDeliteToParcel wrote after the
     * superclass data.
     */
    @JvmField
    val CREATOR = ContainerTreeKey.PathCreator.fromParcel<ConfigureItemDetailScreen> { parcel ->
      val parent = parcel.readParcelable<ConfigureItemScope>(ConfigureItemScope::class.java.classLoader)
      ConfigureItemDetailScreen(parent)
    }
  }
}
