package com.squareup.noho

import android.content.Context
import com.squareup.sdk.reader.api.R

/** Draws a magnifying glass before the search input. */
internal class SearchIconPlugin(context: Context) : IconPlugin(
    context,
    NohoEditRow.Side.START,
    R.drawable.icon_magnifying_glass, R.dimen.noho_edit_search_margin
)
