/*
 * Shared drawable state that NohoDropdown merges in while its menu is open.
 */
@file:JvmName("NohoDropdownKt")

package com.squareup.noho

import com.squareup.sdk.reader.api.R

/**
 * Has one entry, matching the one extra slot onCreateDrawableState reserves.
 */
internal val STATES_OPEN = intArrayOf(R.attr.noho_state_open)
