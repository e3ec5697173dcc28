/*
 * Turns each edit-customer rendering into an Android view made of an action bar, a progress bar
 * and a RecyclerView whose rows are chosen by EditCustomerRow subtype. The Recycler is set up
 * once, at construction, with one row spec per subtype. Each spec creates a view, binds the row's
 * title and value into it, and passes edits and clicks back through the row's callbacks.
 * showRendering runs for every rendering. It wires back and close to onClose, and only for the
 * Edit case adds a Save button and pushes the row list. It then shows either the progress bar or
 * the list.
 */
package com.squareup.ui.crm.edit

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.noho.AccessoryType
import com.squareup.noho.CheckType
import com.squareup.noho.ClearPlugin
import com.squareup.noho.NohoActionBar
import com.squareup.noho.NohoActionButtonStyle
import com.squareup.noho.NohoCheckableRow
import com.squareup.noho.NohoInputBox
import com.squareup.noho.NohoRow
import com.squareup.noho.UpIcon
import com.squareup.noho.dsl.EdgesExtensionSpec
import com.squareup.noho.dsl.setEdges
import com.squareup.noho.singleLineLabel
import com.squareup.recycler.BinderRowSpec
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerApiMarker
import com.squareup.recycler.RecyclerFactory
import com.squareup.recycler.toDataSource
import com.squareup.sdk.reader.api.R
import com.squareup.text.Emails
import com.squareup.ui.DividerDecoration
import com.squareup.util.ListPhrase
import com.squareup.util.ViewString
import com.squareup.util.setMaxLength
import com.squareup.util.setVisibleOrGone
import javax.inject.Inject
import shadow.com.squareup.workflow.text.setWorkflowText
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

class EditCustomerLayoutRunner(
  private val view: View,
  recyclerFactory: RecyclerFactory,
) : LayoutRunner<EditCustomerScreen> {
  private val actionBar = NohoActionBar.findIn(view)
  private val progressBar = view.findViewById<ProgressBar>(R.id.crm_progress_bar)
  private val recyclerView = view.findViewById<RecyclerView>(R.id.crm_recycler_view)
  /**
   * Adopts the existing RecyclerView and reuses the factory's dispatchers. stableId lets rows be
   * matched across successive setData calls. The edges extension defaults to 0, so row types that
   * never call setEdges get no edge insets.
   */
  private val recycler: Recycler<EditCustomerRow> =
    Recycler.adopt<EditCustomerRow>(recyclerView) {
      mainDispatcher = recyclerFactory.mainDispatcher
      backgroundDispatcher = recyclerFactory.backgroundDispatcher
      stableId(EditCustomerRow::stableId)
      extension(
        EdgesExtensionSpec<EditCustomerRow>().apply { default = 0 }
      )
      row<EditCustomerRow.BooleanRow, NohoCheckableRow> {
        create { context ->
          view = NohoCheckableRow(context).apply {
            type = CheckType.SWITCH
          }
          bind { _, row ->
            view.label = row.title
            // The listener is cleared before isChecked is set. Otherwise setting the value while a
            // recycled view is rebound would fire the previous row's listener and report a change
            // that the user never made.
            view.onCheckedChange { _, _ -> }
            view.isChecked = row.value
            // Attached only after the value is set, so only user toggles reach the currently bound
            // row's onUpdate.
            view.onCheckedChange { _, isChecked ->
              row.onUpdate(isChecked)
            }
          }
        }
        setEdges(10)
      }
      row<EditCustomerRow.EmailRow, ViewGroup> {
        create(R.layout.crm_edit_email_row) {
          val inputBox = view.findViewById<NohoInputBox>(R.id.crm_email_input_box)
          // validation decides whether the value counts as valid. error decides what message is
          // shown, and that depends on whether the box is touched.
          inputBox.validation(Emails::isValid)
          inputBox.error { email, touched ->
            val emailInvalid =
              if (touched) { // invalid unless valid or partial
                !Emails.isValidOrPartial(email)
              } else { // only invalid if non-blank and invalid
                email.isNotBlank() && !Emails.isValid(email)
              }

            if (emailInvalid) {
              NohoInputBox.Error(
                inputBox.resources.getString(
                  R.string.crm_add_customer_email_address_validation_error
                )
              )
            } else {
              null
            }
          }
          inputBox.edit.apply {
            setSingleLine(true)
            // Asks for an email keyboard without suggestions. ClearPlugin adds a clear control to
            // the field.
            inputType =
              InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                InputType.TYPE_CLASS_TEXT
            addPlugin(ClearPlugin(context))
          }
          bind { _, row ->
            view.contentDescription = row.title
            inputBox.setLabel(row.title)
            // The label and text are rebound on every bind, because the view may be recycled from
            // another EmailRow.
            inputBox.edit.setWorkflowText(row.email)
          }
        }
      }
      row<EditCustomerRow.NameRow, ViewGroup> {
        create(R.layout.crm_edit_name_row) {
          // The scrubber views carry the accessibility descriptions, while the input boxes carry
          // the visible labels.
          val firstNameInputBox = view.findViewById<NohoInputBox>(R.id.crm_name_first_input_box)
          val firstNameScrubber = view.findViewById<View>(R.id.crm_name_first_input_scrubber)
          val lastNameInputBox = view.findViewById<NohoInputBox>(R.id.crm_name_second_input_box)
          val lastNameScrubber = view.findViewById<View>(R.id.crm_name_second_input_scrubber)

          firstNameInputBox.edit.apply {
            setSingleLine(true)
            // The maximum length comes from a resource and is applied once at creation, so it
            // holds for every bound row.
            setMaxLength(resources.getInteger(R.integer.crm_name_max_length))
            inputType =
              InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS
            addPlugin(ClearPlugin(context))
          }

          lastNameInputBox.edit.apply {
            setSingleLine(true)
            setMaxLength(resources.getInteger(R.integer.crm_name_max_length))
            inputType =
              InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS
            addPlugin(ClearPlugin(context))
          }

          // Binds both halves from a single NameRow: the first title and value, then the second
          // title and value.
          bind { _, row ->
            firstNameScrubber.contentDescription = row.firstInputTitle
            firstNameInputBox.setLabel(row.firstInputTitle)
            firstNameInputBox.edit.setWorkflowText(row.firstInputValue)

            lastNameScrubber.contentDescription = row.secondInputTitle
            lastNameInputBox.setLabel(row.secondInputTitle)
            lastNameInputBox.edit.setWorkflowText(row.secondInputValue)
          }
        }
      }
      // TextRow views are bare NohoInputBoxes. The only per-item setting is whether the field is
      // single line, and that is reapplied on each bind.
      nohoInputBox<EditCustomerRow, EditCustomerRow.TextRow> { _, item, row ->
        row.setLabel(item.title)
        row.edit.apply {
          setSingleLine(item.singleLine)
          setWorkflowText(item.value)
        }
      }
      row<EditCustomerRow.NumberRow, NohoInputBox> {
        create { context ->
          view = NohoInputBox(context)
          view.edit.apply {
            setSingleLine(true)
            // Number rows reuse the name length limit and accept digits only through
            // TYPE_CLASS_NUMBER.
            setMaxLength(resources.getInteger(R.integer.crm_name_max_length))
            inputType = InputType.TYPE_CLASS_NUMBER
            addPlugin(ClearPlugin(context))
          }
          bind { _, textRow ->
            view.setLabel(textRow.title)
            view.edit.setWorkflowText(textRow.value)
          }
        }
      }
      row(
        BinderRowSpec<EditCustomerRow, EditCustomerRow.EnumRow, NohoRow>(
          { it is EditCustomerRow.EnumRow },
          { creatorContext -> NohoRow(creatorContext.context) }
        ).apply {
          bind { _, enumRow, row ->
            row.label = enumRow.title ?: ""
            // Joins the selected values into one phrase using the short list pattern, and shows it
            // as the row's value.
            row.value = ListPhrase.from(row, R.string.list_pattern_short).format(enumRow.selected)
            row.singleLineLabel(TextUtils.TruncateAt.END)
            row.accessory = AccessoryType.DISCLOSURE
            // The click listener is replaced on each bind, so a click always calls onClick on the
            // row currently shown.
            row.setOnClickListener { enumRow.onClick() }
          }
          setEdges(10)
        }
      )
      row(
        BinderRowSpec<EditCustomerRow, EditCustomerRow.GroupsRow, NohoRow>(
          { it is EditCustomerRow.GroupsRow },
          { creatorContext -> NohoRow(creatorContext.context) }
        ).apply {
          bind { _, groupsRow, row ->
            row.label = groupsRow.title ?: ""
            // Works like the enum row, except the value lists the row's groups.
            row.value = ListPhrase.from(row, R.string.list_pattern_short).format(groupsRow.groups)
            row.singleLineLabel(TextUtils.TruncateAt.END)
            row.accessory = AccessoryType.DISCLOSURE
            row.setOnClickListener { groupsRow.onClick() }
          }
          setEdges(10)
        }
      )
    }

  init {
    // Adds a divider decoration spaced by the large Noho spacing. It is added only once, in init.
    recyclerView.addItemDecoration(
      DividerDecoration(
        view.resources.getDimensionPixelSize(R.dimen.noho_spacing_large)
      )
    )
  }

  override fun showRendering(rendering: EditCustomerScreen, containerHints: ContainerHints) {
    // The back button and the X up button both call the same onClose.
    view.setBackHandler(rendering.onClose)
    val actionBarConfig =
      actionBar.getConfig().buildUpon()
        .setUpButton(UpIcon.X, rendering.onClose)
        .setTitle(rendering.title)

    // Only Edit shows the list. Busy shows the progress bar. A rendering that is neither shows
    // just the action bar.
    val showContent = rendering is EditCustomerScreen.Edit
    if (showContent) {
      // Whether Save is enabled comes from editorData, so a disabled state is drawn rather than
      // the button being hidden.
      actionBarConfig.setActionButton(
        NohoActionButtonStyle.PRIMARY,
        ViewString.ResourceString(R.string.save),
        (rendering as EditCustomerScreen.Edit).editorData.saveEnabled,
        rendering.editorData.onSave
      )
      // Rows are pushed only for Edit. While the list is hidden, the recycler keeps whatever data
      // it had last.
      recycler.setData(rendering.editorData.data.toDataSource())
    }

    // Built and applied after the optional action button is added, so that the button is part of
    // the configuration.
    actionBar.setConfig(actionBarConfig.build())

    progressBar.setVisibleOrGone(rendering is EditCustomerScreen.Busy)
    recyclerView.setVisibleOrGone(showContent)
  }

  /**
   * Reads and writes the label through the TextView with id label inside the box.
   */
  private val NohoInputBox.label: CharSequence get() = findViewById<TextView>(R.id.label).text
  private fun NohoInputBox.setLabel(value: CharSequence?) {
    findViewById<TextView>(R.id.label).text = value
  }

  // Adds a row type whose views are plain NohoInputBoxes, bound by bindBlock.
  @RecyclerApiMarker
  inline fun <I, reified S : I> Recycler.Config<I>.nohoInputBox(
    noinline bindBlock: (Int, S, NohoInputBox) -> Unit
  ) {
    // Because the function is inline and S is reified, row can match items by their actual
    // subtype.
    row<S, NohoInputBox>({ creatorContext -> NohoInputBox(creatorContext.context) }, bindBlock)
  }

  /**
   * Supplies the injected RecyclerFactory, so callers only need to pass the inflated view.
   */
  class Factory @Inject constructor(
    private val recyclerFactory: RecyclerFactory
  ) {
    fun create(
      view: View,
    ): EditCustomerLayoutRunner {
      return EditCustomerLayoutRunner(view, recyclerFactory)
    }
  }
}
