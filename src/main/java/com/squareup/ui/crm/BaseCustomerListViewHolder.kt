/*
 * Each subclass shows one kind of BaseCustomerListItem, and its bind casts the item to that kind.
 * A holder must therefore only be bound to items of its own kind, or the cast throws
 * ClassCastException. Header and create rows look up their text view on every bind, and the
 * contact row passes its view data to the CustomerUnitRow it wraps. Loading and error rows bind
 * nothing.
 */
package com.squareup.ui.crm

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.rows.CustomerUnitRow

/** Shows a [BaseCustomerListItem] of its kind in a customer list. */
sealed class BaseCustomerListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  abstract fun bind(item: BaseCustomerListItem)

  class HeaderViewHolder(view: View) : BaseCustomerListViewHolder(view) {
    override fun bind(item: BaseCustomerListItem) {
      itemView.findViewById<TextView>(R.id.crm_customer_list_header_text).text =
        (item as BaseCustomerListItem.HeaderItem).header
    }
  }

  class ContactViewHolder(private val row: CustomerUnitRow) : BaseCustomerListViewHolder(row) {
    override fun bind(item: BaseCustomerListItem) {
      val contact = item as BaseCustomerListItem.ContactItem
      row.setViewData(contact.viewData)
      // The listener is replaced on every bind, so a recycled row only ever calls its current
      // item's onClick.
      row.setOnClickListener { contact.onClick() }
    }
  }

  class LoadingViewHolder(view: View) : BaseCustomerListViewHolder(view) {
    override fun bind(item: BaseCustomerListItem) = Unit
  }

  class CreateCustomerViewHolder(view: View) : BaseCustomerListViewHolder(view) {
    override fun bind(item: BaseCustomerListItem) {
      val create = item as BaseCustomerListItem.CreateCustomerItem
      itemView.findViewById<TextView>(R.id.crm_create_customer_text).text = create.text
      itemView.setOnClickListener { create.onClick() }
    }
  }

  class ErrorViewHolder(view: View) : BaseCustomerListViewHolder(view) {
    override fun bind(item: BaseCustomerListItem) = Unit
  }
}
