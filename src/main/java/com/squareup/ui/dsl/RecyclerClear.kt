/*
 * Update block that empties the data and removes the extra item.
 */
package com.squareup.ui.dsl

internal val clear = { update: Recycler.Update ->
    update.data = listOf<Any>().toDataSource()
    update.extraItem = null
  }
