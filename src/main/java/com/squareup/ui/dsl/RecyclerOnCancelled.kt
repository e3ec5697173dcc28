/*
 * Callback with no arguments whose invocation does nothing and returns Unit.
 */
package com.squareup.ui.dsl

internal val onCancelled = {}
