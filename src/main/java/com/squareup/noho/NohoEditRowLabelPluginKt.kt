/*
 * Holds a single private float constant whose value is zero.
 */
@file:JvmName("NohoEditRowLabelPluginKt")

package com.squareup.noho

private const val USE_AVAILABLE_AREA = 0f
