/*
 * Converts between a Key and its virtual view id using the enum ordinal.
 */
@file:JvmName("PadlockAccessibilityDelegateKt")

package com.squareup.padlock

import com.squareup.padlock.Padlock.Key

fun Key.toVirtualViewId(): Int = ordinal
internal fun Int.toKey(): Key = Key.values()[this]
