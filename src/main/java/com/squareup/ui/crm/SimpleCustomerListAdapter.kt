/*
 * Turns a list of customer list items into RecyclerView rows. Each item's ordinal serves as its
 * view type, onCreateViewHolder maps ordinals 0 to 4 to a holder kind, and onBindViewHolder hands
 * the item at a position to that holder's bind.
 */
package com.squareup.ui.crm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.rows.CustomerUnitRow

/**
 * Adapter for a list of [BaseCustomerListItem]s. Does not support selection.
 */
class SimpleCustomerListAdapter : RecyclerView.Adapter<BaseCustomerListViewHolder>() {
  var items: List<BaseCustomerListItem> = listOf()
    set(value) {
      // Only assigning a new list refreshes the screen, and it redraws every row.
      field = value
      notifyDataSetChanged()
    }

  // View types are the ordinals of the list items, see getItemViewType.
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseCustomerListViewHolder = when (viewType) {
    // These numbers must match the ordinals from getItemViewType. For example, an item with
    // ordinal 1 gets a CustomerUnitRow, and any ordinal outside 0 to 4 throws.
    0 -> BaseCustomerListViewHolder.HeaderViewHolder(
        parent.inflate(R.layout.crm_customer_list_header_row))
    1 -> BaseCustomerListViewHolder.ContactViewHolder(CustomerUnitRow(parent.context))
    2 -> BaseCustomerListViewHolder.LoadingViewHolder(
        parent.inflate(R.layout.crm_customer_list_loading_row))
    3 -> BaseCustomerListViewHolder.CreateCustomerViewHolder(
        parent.inflate(R.layout.crm_choose_customer_list_create_customer_row))
    4 -> BaseCustomerListViewHolder.ErrorViewHolder(
        parent.inflate(R.layout.crm_customer_list_error_row))
    else -> throw IllegalStateException("Unexpected row type")
  }

  /**
   * Passing false leaves attaching the inflated row to RecyclerView.
   */
  private fun ViewGroup.inflate(@LayoutRes res: Int): View = LayoutInflater
      .from(context)
      .inflate(res, this, false)

  override fun getItemViewType(position: Int) = items[position].ordinal
  override fun onBindViewHolder(
    holder: BaseCustomerListViewHolder,
    position: Int
  ) = holder.bind(items[position])

  override fun getItemCount() = items.count()
}
