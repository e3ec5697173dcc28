/*
 * Callback with no arguments; invoking it does nothing and returns Unit.
 */
package com.squareup.ui.dsl

internal val onReady = {}
