package com.squareup.cogs

import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2ObjectType

/**
 * CatalogConnectV2UpdateEvent holds a collection of objects that have been updated
 * or deleted in the Catalog.
 *
 * @property hasMultipleUpdateBatches indicates if this sync was comprised of multiple updates.
 * Do note that if this flag is true, updated and deleted are undefined.
 * @property updated describes the objects updated in this sync event. If this is undefined,
 * check hasMultipleUpdateBatches, as this flag indicates multiple updates occurred.
 * @property deleted describes the objects deleted in this sync event. If this is undefined,
 * check hasMultipleUpdateBatches, as this flag indicates multiple updates occurred.
 */
class CatalogConnectV2UpdateEvent private constructor(
  updated: Collection<CatalogConnectV2Object>,
  deleted: Collection<CatalogConnectV2Object>,
  val hasMultipleUpdateBatches: Boolean
) {

  /**
   * Kept nullable so null can mark "undefined" when multiple batches occurred; the public getters
   * convert that into an exception.
   */
  private val _updated: Collection<CatalogConnectV2Object>?
  private val _deleted: Collection<CatalogConnectV2Object>?
  private val typesInEvent: Set<CatalogConnectV2ObjectType>?

  val updated: Collection<CatalogConnectV2Object>
    get() = _updated ?: throw IllegalStateException(
      "updated is undefined when hasMultipleUpdateBatches is true."
    )

  val deleted: Collection<CatalogConnectV2Object>
    get() = _deleted ?: throw IllegalStateException(
      "deleted is undefined when hasMultipleUpdateBatches is true."
    )

  /**
   * With multiple batches the passed collections are ignored and all three fields stay null, so
   * the getters throw rather than return partial data.
   */
  init {
    if (!hasMultipleUpdateBatches) {
      this._updated = updated
      this._deleted = deleted
      // Types are collected once here so hasOneOf does not rescan both collections on every call.
      // For example, updated types [ITEM, ITEM] and deleted types [TAX] give the set {ITEM, TAX}.
      val updatedTypes = updated.map { it.type }
      val deletedTypes = deleted.map { it.type }
      this.typesInEvent = updatedTypes.union(deletedTypes)
    } else {
      this._updated = null
      this._deleted = null
      this.typesInEvent = null
    }
  }

  /**
   * Check if the updated and deleted lists contain CatalogConnectV2Objects of any [types].
   */
  fun hasOneOf(vararg types: CatalogConnectV2ObjectType): Boolean {
    // When several batches were merged the exact contents are unknown, so any type is treated as
    // possibly present and callers refresh conservatively.
    if (hasMultipleUpdateBatches) {
      return true
    }

    for (type in types) {
      // Safe to assert non-null here: typesInEvent is null only when hasMultipleUpdateBatches is
      // true, which returned above. Passing no types returns false.
      if (typesInEvent!!.contains(type)) {
        return true
      }
    }
    return false
  }

  companion object {

    /**
     * Create a CatalogConnectV2UpdateEvent to describe updates and deletes of
     * CatalogConnectV2Objects.
     *
     * @param updated The list of created or updated CatalogConnectV2Objects.
     * @param deleted The list of deleted CatalogConnectV2Objects.
     */
    @JvmStatic
    fun of(
      updated: Collection<CatalogConnectV2Object>,
      deleted: Collection<CatalogConnectV2Object>,
      hasMultipleUpdateBatches: Boolean
    ): CatalogConnectV2UpdateEvent {
      // Callers go through this factory because the constructor is private.
      return CatalogConnectV2UpdateEvent(updated, deleted, hasMultipleUpdateBatches)
    }
  }
}
