package com.squareup.cogs

import com.squareup.shared.catalog.utils.UUID

import javax.inject.Inject

/**
 * Generates a new ID, prefixed with "#".
 */
class NewIDGenerator @Inject constructor() {
  /**
   * Each read builds a new value, so two reads never return the same id. Capture it once if it
   * must be reused.
   */
  val id: String
    get() = "#" + UUID.generateId()
}
