/*
 * Marker item getValueOrProvideDefault sees when its source emits nothing immediately.
 */
package com.squareup.util.rx

internal object NoItemAvailable
