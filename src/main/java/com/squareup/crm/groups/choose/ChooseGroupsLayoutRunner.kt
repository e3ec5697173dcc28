/*
 * Draws a ChooseGroupsRendering into the choose-groups layout. The constructor finds the action
 * bar and recycler view, and init then registers one row spec for each Row subtype plus a divider.
 * After that, each call to showRendering sets the back handling and the action bar, and replaces
 * the list data. The views keep no state of their own: clicks pass straight to the lambdas on the
 * rendering or its rows, and the screen changes only when a new rendering arrives.
 */
package com.squareup.crm.groups.choose

import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.squareup.crm.groups.choose.ChooseGroupsRendering.Row
import com.squareup.crm.groups.choose.ChooseGroupsRendering.Row.GroupRow
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.noho.CheckType
import com.squareup.noho.NohoActionBar
import com.squareup.noho.NohoButton
import com.squareup.noho.NohoButtonType
import com.squareup.noho.NohoCheckableRow
import com.squareup.noho.NohoLabel
import com.squareup.noho.UpIcon
import com.squareup.noho.dsl.EdgesExtensionSpec
import com.squareup.noho.dsl.setEdges
import com.squareup.noho.singleLineLabel
import com.squareup.recycler.BinderRowSpec
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerFactory
import com.squareup.recycler.toDataSource
import com.squareup.sdk.reader.api.R
import com.squareup.ui.DividerDecoration
import com.squareup.util.ViewString

import javax.inject.Inject

import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * @param recyclerFactory Used to create a [Recycler].
 */
internal class ChooseGroupsLayoutRunner(
  private val view: View,
  recyclerFactory: RecyclerFactory
) : LayoutRunner<ChooseGroupsRendering> {
  private val actionBar: NohoActionBar = NohoActionBar.findIn(view)
  private val recyclerView: RecyclerView = view.findViewById(R.id.crm_groups_recycler_view)
  /**
   * Assigned in init, which runs after the property initializers above it, so recyclerView is
   * already found when adopt uses it.
   */
  private val recycler: Recycler<ChooseGroupsRendering.Row>

  override fun showRendering(
    rendering: ChooseGroupsRendering,
    containerHints: ContainerHints
  ) {
    // System back and the up arrow both call the same onClose callback.
    view.setBackHandler(rendering.onClose)

    // Builds from the current config so settings not set here are kept, and the config is rebuilt
    // on every rendering.
    actionBar.config = actionBar.config
      .buildUpon()
      .setTitle(ViewString.ResourceString(R.string.crm_groups_choose_groups_title))
      .setUpButton(UpIcon.BACK_ARROW, rendering.onClose)
      .build()

    // Replaces the whole row list on every rendering, so the rows always match the latest
    // rendering.
    recycler.setData(rendering.rows.toDataSource())
  }

  init {
    // Each row spec picks its items with an is-check on the Row subtype, and the recycler then
    // creates and binds a matching view.
    recycler = Recycler.adopt<Row>(recyclerView) {
      mainDispatcher = recyclerFactory.mainDispatcher
      backgroundDispatcher = recyclerFactory.backgroundDispatcher

      // Rows get no edges unless their spec sets its own, as the GroupRow spec does below.
      extension(EdgesExtensionSpec<Row>().apply {
        default = 0
      })

      row(BinderRowSpec<Row, Row.CreateGroupRow, NohoButton>(
        { it is Row.CreateGroupRow },
        { creatorContext ->
          NohoButton(creatorContext.context, null).apply {
            apply(NohoButtonType.SECONDARY)
          }
        }
      ).apply {
        bind { _, item, button ->
          button.text = button.context.getString(R.string.crm_groups_create_group_label)
          button.setOnClickListener(object : DebouncedOnClickListener() {
            override fun doClick(view: View) {
              item.onClick()
            }
          })
        }
      })

      row(BinderRowSpec<Row, GroupRow, NohoCheckableRow>(
        { it is GroupRow },
        { creatorContext ->
          NohoCheckableRow(creatorContext.context).apply {
            type = CheckType.CHECK
          }
        }
      ).apply {
        bind { _, item, checkableRow ->
          checkableRow.label = item.title
          checkableRow.singleLineLabel(TextUtils.TruncateAt.END)
          // The check mark is taken from item.checked each time the row is bound, not from any
          // earlier click.
          checkableRow.isChecked = item.checked
          checkableRow.setOnClickListener(object : DebouncedOnClickListener() {
            override fun doClick(view: View) {
              // Sends the opposite of the bound checked value, so toggling relies on the rendering
              // returning a row with the updated state.
              item.onCheckedChange(!item.checked)
            }
          })
        }
        setEdges(10)
      })

      row(BinderRowSpec<Row, Row.NoGroupsRow, NohoLabel>(
        { it is Row.NoGroupsRow },
        { creatorContext ->
          NohoLabel(creatorContext.context).apply {
            apply(NohoLabel.Type.LABEL)
          }
        }
      ).apply {
        bind { _, _, label ->
          label.text = label.context.getString(R.string.crm_groups_no_groups_exist_message)
          // Centers the empty-state message both horizontally and vertically.
          label.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
      })
    }

    // The divider spacing comes from the noho_spacing_small dimension, converted to pixels.
    recyclerView.addItemDecoration(
      DividerDecoration(
        view.resources.getDimensionPixelSize(R.dimen.noho_spacing_small)
      )
    )
  }

  /**
   * Holds the injected RecyclerFactory so callers only need to supply the inflated view.
   */
  class Factory @Inject constructor(private val recyclerFactory: RecyclerFactory) {
    /**
     * @param view The layout runner's rootView
     */
    fun create(view: View): ChooseGroupsLayoutRunner {
      return ChooseGroupsLayoutRunner(view, recyclerFactory)
    }
  }
}
