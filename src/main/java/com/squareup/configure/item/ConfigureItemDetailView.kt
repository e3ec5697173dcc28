/*
 * Builds the item detail screen piece by piece when the injected presenter calls it, and reports
 * every edit back to that presenter. Each build method adds views to the sections container and
 * keeps the rows it made in fields or maps, so later set, update and show calls can change those
 * rows. Nullable fields make most of those calls do nothing before their section is built. List
 * indexes, notes and buttons instead throw when their section is missing. Sections must be found
 * in onFinishInflate before any build call, and clearContents empties the screen and every
 * reference so the presenter can build it again.
 */
package com.squareup.configure.item

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.squareup.checkout.Discount
import com.squareup.checkout.DiningOption
import com.squareup.checkout.OrderModifier
import com.squareup.checkout.OrderVariation
import com.squareup.checkout.Tax
import com.squareup.container.VisualTransitionListener
import com.squareup.dagger.Components
import com.squareup.intermission.GapTimeInfo
import com.squareup.money.MoneyBuilder
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.quantity.PerUnitFormatter
import com.squareup.sdk.reader.api.R
import com.squareup.text.SelectableTextScrubber.SelectableText
import com.squareup.util.Res
import com.squareup.util.hideSoftKeyboard
import shadow.com.squareup.workflow.ui.HandlesBack
import java.math.BigDecimal
import java.util.SortedMap
import javax.inject.Inject

/**
 * The detail screen of an item being configured: its sections are built, in order, by its
 * presenter (variations, modifiers, duration and gap time, quantity, notes, dining options, taxes,
 * discounts, description, then the comp, void and delete buttons), and every change the seller
 * makes goes back to the presenter.
 */
class ConfigureItemDetailView(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs), HandlesBack, VisualTransitionListener {
  /**
   * Found from the context in init; it fills the three injected fields below.
   */
  interface Component {
    fun inject(view: ConfigureItemDetailView)
  }

  /**
   * Set by the injection in init, so it is ready before inflation finishes and before the view is
   * attached.
   */
  @Inject lateinit var presenter: ConfigureItemDetailScreen.Presenter
  @Inject lateinit var res: Res
  @Inject lateinit var currency: CurrencyCode

  /** True while the views get their saved state back, whose text changes are no edits. */
  var isRestoringState: Boolean = false
    /**
     * Only dispatchRestoreInstanceState changes it, and other classes can only read it.
     */
    private set

  /**
   * Found in onFinishInflate; any build call before that throws, because the property is lateinit.
   */
  private lateinit var sections: LinearLayout
  /**
   * Each nullable field is null until its build method runs and again after clearContents; setters
   * reach it with ?. so they do nothing meanwhile.
   */
  private var buttonsContainer: LinearLayout? = null
  private var noteText: EditText? = null
  private var variablePriceEditText: EditText? = null
  private var variablePriceButton: Button? = null
  private var fixedPriceOverrideButton: Button? = null
  private val variationRows = ArrayList<ConfigureItemCheckableRow>()
  /**
   * Position in variationRows of the checked variation; -1 means none is checked yet.
   */
  private var checkedVariationIndex = -1
  /**
   * Keyed by modifier list ordinal, then by modifier ordinal; modifiers below uses the same keys,
   * so updateModifiers can find each row's OrderModifier.
   */
  private val modifierRows = HashMap<Int, MutableMap<Int, ConfigureItemCheckableRow>>()
  private val modifiers = HashMap<Int, SortedMap<Int, OrderModifier>>()
  private val diningOptionRows = ArrayList<ConfigureItemCheckableRow>()
  /**
   * Keyed by adjustment id in the order the rows were built; updateTaxRows and
   * updateDiscountCheckedState look rows up here.
   */
  private val taxRows = LinkedHashMap<String, ConfigureItemCheckableRow>()
  private val discountRows = LinkedHashMap<String, ConfigureItemCheckableRow>()
  private var durationRow: TextView? = null
  private var gapRowContainer: LinearLayout? = null
  private var gapSwitch: Switch? = null
  private var gapTimeRows: List<TextView> = emptyList()
  private var quantitySectionHeader: TextView? = null
  private var quantityRow: EditText? = null
  private var unitQuantityRow: EditText? = null
  private var unitQuantityLock: ImageView? = null
  private var quantityFooter: TextView? = null

  init {
    orientation = VERTICAL
    Components.component(context, Component::class.java).inject(this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    sections = findViewById(R.id.configure_item_detail_sections)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Attach hands the view to the presenter, and detach takes it back before the view is torn
    // down.
    presenter.takeView(this)
  }

  override fun onDetachedFromWindow() {
    presenter.dropView(this)
    super.onDetachedFromWindow()
  }

  /**
   * Restoring an EditText sets its text, which runs the onTextChanged listeners below and calls
   * the presenter. The flag is true while that happens.
   */
  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    isRestoringState = true
    super.dispatchRestoreInstanceState(container)
    isRestoringState = false
  }

  /** Back cancels, as the up button does. */
  override fun onBackPressed(): Boolean {
    presenter.onCancelSelected()
    return true
  }

  override fun onStartVisualTransition() {
    presenter.onStartVisualTransition()
  }

  fun hideKeyboard() {
    hideSoftKeyboard()
  }

  /**
   * Views are removed and every reference is dropped, so a following build sequence starts from an
   * empty screen with no checked variation.
   */
  fun clearContents() {
    sections.removeAllViews()
    buttonsContainer = null
    noteText = null
    variablePriceEditText = null
    variablePriceButton = null
    fixedPriceOverrideButton = null
    variationRows.clear()
    checkedVariationIndex = -1
    modifierRows.clear()
    modifiers.clear()
    diningOptionRows.clear()
    taxRows.clear()
    discountRows.clear()
    durationRow = null
    gapRowContainer = null
    gapSwitch = null
    gapTimeRows = emptyList()
    quantitySectionHeader = null
    quantityRow = null
    unitQuantityRow = null
    unitQuantityLock = null
    quantityFooter = null
  }

  // region variations and prices
  fun buildTitleForCustomAmount(name: String?) {
    val title = EditText(context)
    title.setHint(R.string.default_itemization_name)
    title.setText(name)
    // Runs after every change, including text set from code or restored state.
    title.onTextChanged { presenter.onEditingItemTitle(it) }
    sections.addView(title)
  }

  fun buildVariablePriceEditText(formattedAmount: CharSequence?) {
    val priceText = EditText(context)
    priceText.inputType = InputType.TYPE_CLASS_NUMBER
    priceText.hint = formattedAmount
    // For example, typing "12a34" gives digits "1234" and Money of 1234 units; an empty field
    // gives 0. take(15) keeps the number below Long's 19-digit limit, so toLong cannot overflow.
    priceText.onTextChanged { text ->
      // The digits typed are the amount in the currency's smallest unit.
      val digits = text.filter { it.isDigit() }
      presenter.onEditingPriceEditText(
          MoneyBuilder.of(if (digits.isEmpty()) 0L else digits.take(15).toLong(), currency)
      )
    }
    variablePriceEditText = priceText
    sections.addView(priceText)
  }

  fun setVariableAmountEditText(formattedAmount: CharSequence?) {
    // Only the hint changes; what the seller typed stays.
    variablePriceEditText?.hint = formattedAmount
  }

  fun buildVariablePriceButton(price: CharSequence) {
    val button = Button(context)
    button.text = price
    button.setOnClickListener { presenter.onVariablePriceButtonClicked() }
    variablePriceButton = button
    sections.addView(button)
  }

  fun setVariableAmountButton(price: CharSequence) {
    variablePriceButton?.text = price
  }

  /**
   * Rows are single-choice, so each click checks its row; a row's click listener here replaces the
   * one the row set for itself.
   */
  fun buildVariationsRow(
    header: String,
    variations: List<OrderVariation>,
    perUnitFormatter: PerUnitFormatter
  ) {
    addHeader(header)
    variations.forEachIndexed { index, variation ->
      val row = ConfigureItemCheckableRow(context, true)
      row.setName(variation.displayName)
      row.setValue(
          if (variation.isVariablePriced) null
          else perUnitFormatter.format(variation.price, variation.unitAbbreviation)
      )
      // Clicking an unchecked row checks it. Clicking the checked row leaves it checked and goes
      // to the presenter instead.
      row.setOnClickListener {
        // Touching the variation already checked opens its price instead.
        if (index == checkedVariationIndex) presenter.onSelectedVariationClicked(index)
        else row.isChecked = true
      }
      // With rows 0 to 2 and row 0 checked, checking row 2 stores index 2, unchecks row 0, then
      // calls onVariationCheckChanged(2, 0). The unchecked event from row 0 is ignored because
      // checked is false. On the first check, previous is -1.
      row.setOnCheckedChangeListener { _, checked ->
        if (checked && index != checkedVariationIndex) {
          val previous = checkedVariationIndex
          checkedVariationIndex = index
          if (previous != -1) variationRows[previous].isChecked = false
          presenter.onVariationCheckChanged(index, previous)
        }
      }
      variationRows.add(row)
      sections.addView(row)
    }
  }

  fun setVariationSelected(index: Int) {
    // -1 means no variation, so nothing is checked. Any other index must be a built row or the
    // list throws. Checking a row that is not yet checked also tells the presenter through the
    // listener above.
    if (index == -1) return
    variationRows[index].isChecked = true
  }

  fun setVariation(
    index: Int,
    priceText: CharSequence
  ) {
    variationRows[index].setValue(priceText)
  }

  /**
   * Hidden until hideOrShowFixedPriceOverridePrice(true); its text comes from
   * updateFixedPriceOverridePriceButton.
   */
  fun buildFixedPriceOverridePriceButton() {
    val button = Button(context)
    button.visibility = View.GONE
    button.setOnClickListener { presenter.onFixedPriceOverrideButtonClicked() }
    fixedPriceOverrideButton = button
    sections.addView(button)
  }

  fun hideOrShowFixedPriceOverridePrice(show: Boolean) {
    fixedPriceOverrideButton?.visibility = if (show) View.VISIBLE else View.GONE
  }

  fun updateFixedPriceOverridePriceButton(price: CharSequence) {
    fixedPriceOverrideButton?.text = price
  }
  // endregion

  // region modifiers
  fun buildSingleChoiceModifierList(
    modifierListClientOrdinal: Int,
    modifiers: SortedMap<Int, OrderModifier>,
    header: String,
    unitAbbreviation: String,
    perUnitFormatter: PerUnitFormatter,
    sectionIndex: Int
  ) {
    // Single-choice lists have no description header.
    buildModifierList(modifierListClientOrdinal, modifiers, header, null, unitAbbreviation, perUnitFormatter, true)
  }

  fun buildMultiChoiceModifierList(
    modifierListClientOrdinal: Int,
    modifiers: SortedMap<Int, OrderModifier>,
    header: String,
    unitAbbreviation: String,
    perUnitFormatter: PerUnitFormatter,
    sectionIndex: Int,
    description: CharSequence
  ) {
    buildModifierList(modifierListClientOrdinal, modifiers, header, description, unitAbbreviation, perUnitFormatter, false)
  }

  /**
   * Rows follow the ascending order of the sorted map's ordinals. The local rows map is complete
   * by the time any listener reads it.
   */
  private fun buildModifierList(
    listOrdinal: Int,
    modifiers: SortedMap<Int, OrderModifier>,
    header: String,
    description: CharSequence?,
    unitAbbreviation: String,
    perUnitFormatter: PerUnitFormatter,
    singleChoice: Boolean
  ) {
    addHeader(header)
    if (description != null) addHeader(description)
    val rows = LinkedHashMap<Int, ConfigureItemCheckableRow>()
    for ((modifierOrdinal, modifier) in modifiers) {
      val row = ConfigureItemCheckableRow(context, singleChoice)
      row.setName(modifier.getDisplayName(res))
      row.setValue(perUnitFormatter.format(modifier.getBasePriceTimesModifierQuantityOrNull(), unitAbbreviation))
      // The presenter is told of every change, unchecks included. In a single-choice list where
      // ordinal 1 is checked, checking 2 first unchecks 1, calling onModifierSelected(list, 1),
      // then calls onModifierSelected(list, 2).
      row.setOnCheckedChangeListener { _, checked ->
        if (singleChoice && checked) {
          // One of a single choice list: the one checked before is unchecked, and told so.
          rows.filter { it.key != modifierOrdinal && it.value.isChecked }
              .forEach { it.value.isChecked = false }
        }
        presenter.onModifierSelected(listOrdinal, modifierOrdinal)
      }
      rows[modifierOrdinal] = row
      sections.addView(row)
    }
    // A later list with the same ordinal replaces both map entries.
    modifierRows[listOrdinal] = rows
    this.modifiers[listOrdinal] = modifiers
  }

  fun setModifierChecked(
    modifierListClientOrdinal: Int,
    modifierOrdinal: Int
  ) {
    // Unknown ordinals do nothing. A real change of state runs the row's listener, so the
    // presenter hears of it as from a touch.
    modifierRows[modifierListClientOrdinal]?.get(modifierOrdinal)?.isChecked = true
  }

  fun setModifierUnchecked(
    modifierListClientOrdinal: Int,
    modifierOrdinal: Int
  ) {
    modifierRows[modifierListClientOrdinal]?.get(modifierOrdinal)?.isChecked = false
  }

  fun showShakeAnimationOnModifier(
    modifierListClientOrdinal: Int,
    modifierOrdinal: Int
  ) {
    // Nudges the row 16 pixels right over 50 ms, then back over 50 ms.
    val row = modifierRows[modifierListClientOrdinal]?.get(modifierOrdinal) ?: return
    row.animate().translationX(16f).setDuration(50).withEndAction {
      row.animate().translationX(0f).setDuration(50).start()
    }.start()
  }

  /** The modifiers' prices again, per the unit of the variation now chosen. */
  fun updateModifiers(
    perUnitFormatter: PerUnitFormatter,
    unitAbbreviation: String
  ) {
    for ((listOrdinal, rows) in modifierRows) {
      for ((modifierOrdinal, row) in rows) {
        // Rows whose modifier is not found keep their old price.
        val modifier = modifiers[listOrdinal]?.get(modifierOrdinal) ?: continue
        row.setValue(perUnitFormatter.format(modifier.getBasePriceTimesModifierQuantityOrNull(), unitAbbreviation))
      }
    }
  }
  // endregion

  // region duration and gap time
  fun buildDurationRow() {
    // The hint shows until setDuration gives text; clicks go to whatever listener
    // setDurationOnClickListener sets.
    val row = TextView(context)
    row.setHint(R.string.duration_title)
    durationRow = row
    sections.addView(row)
  }

  fun setDurationRowVisibility(visible: Boolean) {
    durationRow?.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun setDuration(duration: CharSequence) {
    durationRow?.text = duration
  }

  fun setDurationOnClickListener(listener: View.OnClickListener) {
    durationRow?.setOnClickListener(listener)
  }

  /**
   * A switch followed by the initial, gap and final rows. setGapRowInfo relies on the order of
   * gapTimeRows.
   */
  fun buildGapTimeRows() {
    val container = LinearLayout(context)
    container.orientation = VERTICAL
    val switch = Switch(context)
    switch.setText(R.string.configure_item_gap_time)
    switch.setOnCheckedChangeListener { _, checked -> presenter.onGapRowCheckChanged(checked) }
    container.addView(switch)
    val initial = TextView(context)
    initial.setOnClickListener { presenter.onInitialDurationRowClicked() }
    val gap = TextView(context)
    gap.setOnClickListener { presenter.onGapDurationRowClicked() }
    val final = TextView(context)
    final.setOnClickListener { presenter.onFinalDurationRowClicked() }
    gapTimeRows = listOf(initial, gap, final)
    gapTimeRows.forEach { container.addView(it) }
    gapRowContainer = container
    gapSwitch = switch
    sections.addView(container)
  }

  fun setGapRowContainerVisibility(visible: Boolean) {
    gapRowContainer?.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /** With gap time, its three parts show under the switch; without, the switch alone is off. */
  fun setGapRowInfo(gapTimeInfo: GapTimeInfo?) {
    // The presenter set this state, so the switch's listener is held off while it changes.
    gapSwitch?.setCheckedSilently(gapTimeInfo != null)
    // A null GapTimeInfo hides all three rows and clears their text. Otherwise rows 0 to 2 show
    // the initial, gap and final times.
    val texts = gapTimeInfo?.let { listOf(it.initialTime, it.gapTime, it.finalTime) }
    gapTimeRows.forEachIndexed { index, row ->
      row.visibility = if (texts == null) View.GONE else View.VISIBLE
      row.text = texts?.get(index)
    }
  }

  /**
   * Puts back the same presenter call that buildGapTimeRows set.
   */
  private fun Switch.setCheckedSilently(checked: Boolean) {
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener { _, isChecked -> presenter.onGapRowCheckChanged(isChecked) }
  }
  // endregion

  // region quantity and notes
  fun buildQuantityAndUnitQuantityRows() {
    val header = TextView(context)
    quantitySectionHeader = header
    sections.addView(header)

    val quantity = EditText(context)
    quantity.inputType = InputType.TYPE_CLASS_NUMBER
    // Empty text or a value too large for Int gives 0; "99999999999" also gives 0.
    quantity.onTextChanged { presenter.onQuantityChanged(it.toIntOrNull() ?: 0) }
    quantityRow = quantity
    sections.addView(quantity)

    // The edit field and its lock icon share this row, so hiding the row hides both.
    val unitRow = LinearLayout(context)
    val unitQuantity = EditText(context)
    unitQuantity.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    // Empty or unparsable text such as "." gives zero.
    unitQuantity.onTextChanged { presenter.onUnitQuantityChanged(it.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
    val lock = ImageView(context)
    lock.setImageResource(android.R.drawable.ic_lock_lock)
    lock.visibility = View.GONE
    unitRow.addView(unitQuantity, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    unitRow.addView(lock)
    unitQuantityRow = unitQuantity
    unitQuantityLock = lock
    sections.addView(unitRow)

    val footer = TextView(context)
    footer.visibility = View.GONE
    quantityFooter = footer
    sections.addView(footer)
  }

  fun hideAllQuantityRows() {
    quantityRow?.visibility = View.GONE
    (unitQuantityRow?.parent as View?)?.visibility = View.GONE
  }

  fun showQuantityRow() {
    quantityRow?.visibility = View.VISIBLE
    (unitQuantityRow?.parent as View?)?.visibility = View.GONE
  }

  fun showUnitQuantityRow(
    unitAbbreviation: String,
    quantityPrecision: Int,
    focus: Boolean
  ) {
    quantityRow?.visibility = View.GONE
    val unitQuantity = unitQuantityRow ?: return
    (unitQuantity.parent as View).visibility = View.VISIBLE
    unitQuantity.hint = unitAbbreviation
    // Precision 0 allows whole numbers only, and any other precision allows a decimal point.
    unitQuantity.inputType = if (quantityPrecision == 0) InputType.TYPE_CLASS_NUMBER
    else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    if (focus) unitQuantity.requestFocus()
  }

  /** Shows [quantity] in the row that is shown: a whole number in the quantity row. */
  fun setQuantity(quantity: BigDecimal) {
    // The quantity row truncates, so 2.5 shows "2". The unit row shows 1.500 as "1.5" and 10 as
    // "10", because toPlainString avoids "1E+1". Setting the text also runs the row's listener and
    // tells the presenter.
    if (quantityRow?.visibility == View.VISIBLE) {
      quantityRow?.setText(quantity.toInt().toString())
    } else {
      unitQuantityRow?.setText(quantity.stripTrailingZeros().toPlainString())
    }
  }

  fun clearUnitQuantityRowContent() {
    unitQuantityRow?.text?.clear()
  }

  fun disableUnitQuantityRowAndShowLockIcon() {
    unitQuantityRow?.isEnabled = false
    unitQuantityLock?.visibility = View.VISIBLE
  }

  fun enableUnitQuantityRowAndHideLockIcon() {
    unitQuantityRow?.isEnabled = true
    unitQuantityLock?.visibility = View.GONE
  }

  fun hideQuantitySectionHeader() {
    quantitySectionHeader?.visibility = View.GONE
  }

  fun setQuantitySectionHeader(headerId: Int) {
    quantitySectionHeader?.visibility = View.VISIBLE
    quantitySectionHeader?.setText(headerId)
  }

  fun showQuantityFooterText(textId: Int) {
    quantityFooter?.visibility = View.VISIBLE
    quantityFooter?.setText(textId)
  }

  fun hideQuantityFooter() {
    quantityFooter?.visibility = View.GONE
  }

  fun buildNotesRow() {
    val note = EditText(context)
    note.setHint(R.string.configure_item_note_hint)
    note.onTextChanged { presenter.onNoteChanged(it) }
    noteText = note
    sections.addView(note)
  }

  val selectableNoteText: SelectableText
    get() {
      // Throws if buildNotesRow has not run since the last clearContents.
      val note = noteText!!
      return SelectableText(note.text.toString(), note.selectionStart, note.selectionEnd)
    }

  fun setNoteText(text: String?) {
    noteText?.setText(text)
  }

  fun setNoteText(text: SelectableText) {
    val note = noteText ?: return
    note.setText(text.text)
    // The selection must lie within the new text, or setSelection throws.
    note.setSelection(text.selectionStart, text.selectionEnd)
  }
  // endregion

  // region read only, dining options, taxes, discounts, description
  fun buildConfigurationDisplayRow(configuration: CharSequence) {
    val row = TextView(context)
    row.text = configuration
    sections.addView(row)
  }

  fun buildDiningOptionsList(
    header: String,
    diningOptions: List<DiningOption>
  ) {
    addHeader(header)
    // The index given to the presenter is the option's position in diningOptions.
    diningOptions.forEachIndexed { index, diningOption ->
      val row = ConfigureItemCheckableRow(context, true)
      row.setName(diningOption.name)
      // Only a check is reported; the other rows are unchecked first, and their unchecks are
      // ignored.
      row.setOnCheckedChangeListener { _, checked ->
        if (checked) {
          diningOptionRows.filter { it !== row && it.isChecked }.forEach { it.isChecked = false }
          presenter.onDiningOptionSelected(index)
        }
      }
      diningOptionRows.add(row)
      sections.addView(row)
    }
  }

  fun setDiningOptionSelected(index: Int) {
    // The index must be a built row. Checking an already checked row fires nothing.
    diningOptionRows[index].isChecked = true
  }

  fun buildTaxRows(
    rows: List<AdjustmentPair>,
    sectionIndex: Int
  ) {
    addHeader(res.getString(R.string.configure_item_uppercase_taxes))
    for (pair in rows) {
      // Each adjustment must be a Tax, or the cast throws.
      val tax = pair.adjustment as Tax
      val row = ConfigureItemCheckableRow(context, false)
      row.setName(tax.name)
      // Set before the listener is attached, so the initial state is not reported to the
      // presenter.
      row.isChecked = pair.applied
      // A disabled row also disables its check box, through the row's setEnabled.
      row.isEnabled = tax.enabled
      row.setOnCheckedChangeListener { checkable, checked ->
        presenter.onTaxRowChanged(checkable, tax.id, checked)
      }
      taxRows[tax.id] = row
      sections.addView(row)
    }
  }

  /** The tax rows built before, checked again as [rows] say. */
  fun updateTaxRows(
    rows: List<AdjustmentPair>,
    sectionIndex: Int
  ) {
    for (pair in rows) {
      // Ids without a built row are skipped. A row whose state changes reports the change through
      // its listener.
      taxRows[pair.adjustment.id]?.isChecked = pair.applied
    }
  }

  fun buildDiscountRows(
    rows: List<AdjustmentPair>,
    sectionIndex: Int,
    perUnitFormatter: PerUnitFormatter
  ) {
    addHeader(res.getString(R.string.configure_item_uppercase_discounts))
    for (pair in rows) {
      // Each adjustment must be a Discount, or the cast throws.
      val discount = pair.adjustment as Discount
      val row = ConfigureItemCheckableRow(context, false)
      row.setName(discount.name)
      // The percentage is shown when present, otherwise the formatted amount.
      row.setValue(discount.percentage?.toString() ?: perUnitFormatter.format(discount.amount))
      // Set before the listener, so building does not report to the presenter.
      row.isChecked = pair.applied
      row.setOnCheckedChangeListener { _, checked -> presenter.onDiscountRowChanged(discount.id, checked) }
      discountRows[discount.id] = row
      sections.addView(row)
    }
  }

  fun updateDiscountCheckedState(
    discountId: String,
    checked: Boolean
  ) {
    discountRows[discountId]?.isChecked = checked
  }

  fun buildItemDescriptionSection(description: String?) {
    val row = TextView(context)
    row.text = description
    sections.addView(row)
  }
  // endregion

  // region buttons
  /** The comp, void and delete buttons go here, apart from the sections above when there are. */
  fun buildButtonsContainer(atLeastOneSectionAdded: Boolean) {
    val container = LinearLayout(context)
    container.orientation = VERTICAL
    val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    // The medium gap separates the buttons only when some section sits above them.
    if (atLeastOneSectionAdded) params.topMargin = resources.getDimensionPixelSize(R.dimen.marin_gap_medium)
    buttonsContainer = container
    sections.addView(container, params)
  }

  fun configureCompButton() {
    addButton(R.string.comp_item) { presenter.onCompButtonClicked() }
  }

  fun configureUncompButton() {
    addButton(R.string.uncomp_item) { presenter.onUncompButtonClicked() }
  }

  fun configureVoidButton() {
    addButton(R.string.void_item) { presenter.onVoidButtonClicked() }
  }

  fun configureDeleteButton() {
    addButton(R.string.configure_item_delete) { presenter.onDeleteButtonClicked() }
  }

  private fun addButton(
    textId: Int,
    onClick: () -> Unit
  ) {
    val button = Button(context)
    button.setText(textId)
    button.setOnClickListener { onClick() }
    // buildButtonsContainer must run first, and again after clearContents. Buttons appear in the
    // order their configure methods are called.
    buttonsContainer!!.addView(button)
  }
  // endregion

  private fun addHeader(text: CharSequence) {
    val header = TextView(context)
    header.text = text
    sections.addView(header)
  }

  /**
   * Only afterTextChanged is used, once per change, with the whole text.
   */
  private fun EditText.onTextChanged(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
      override fun afterTextChanged(s: Editable) = listener(s.toString())
    })
  }
}
