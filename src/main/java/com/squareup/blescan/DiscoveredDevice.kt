/*
 * Immutable value holding a discovered device's address, name and type.
 */
package com.squareup.blescan

data class DiscoveredDevice(val address: String, val name: String, val type: Int)
