/*
 * Shared edit-row values: a private default label weight, and one-attribute drawable state arrays
 * for the validated and error states.
 */
@file:JvmName("NohoEditRowKt")

package com.squareup.noho

import com.squareup.sdk.reader.api.R

private const val DEFAULT_LABEL_WEIGHT = .75f

internal val VALIDATED_DRAWABLE_STATE = intArrayOf(R.attr.noho_state_validated)
internal val ERROR_DRAWABLE_STATE = intArrayOf(R.attr.noho_state_error)
