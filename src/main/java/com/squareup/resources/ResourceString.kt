/*
 * Holds only the resource id, so it parcels as one int; evaluate reads the text from the given
 * Context's resources.
 */
package com.squareup.resources

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.android.parcel.Parcelize

/** A string resource, read when shown. */
@Parcelize
data class ResourceString(@StringRes val id: Int) : TextModel<String> {
  override fun evaluate(context: Context): String = context.getString(id)
}
