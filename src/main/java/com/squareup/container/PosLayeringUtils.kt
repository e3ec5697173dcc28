/*
 * Converts between layering values and workflow tree keys, and ranks keys by a fixed stacking
 * order. layeringToTreeKey builds one of six key types from a layering plus shared arguments,
 * treeKeyToLayering maps a key back, and zIndex gives a key's position in zOrdering. Section keys
 * take the body's slot in both the reverse mapping and the ordering.
 */
package com.squareup.container

import kotlin.reflect.KClass
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Utility class that translates [ContainerLayering]s to [WorkflowTreeKey]s and layers in the
 * proper order.
 */
open class PosLayeringUtils {
  /**
   * A key's index in this list is the number zIndex returns, so reordering entries changes every
   * key's z-index; a full sheet (3) ranks below a card over a sheet (4).
   */
  private val zOrdering: List<KClass<out WorkflowTreeKey>> = listOf(
      WorkflowMasterKey::class,
      WorkflowBodyKey::class,
      WorkflowCardKey::class,
      WorkflowFullSheetKey::class,
      WorkflowCardOverSheetKey::class,
      WorkflowDialogKey::class
  )

  /**
   * Translates [layering] to the corresponding [WorkflowTreeKey].
   */
  open fun layeringToTreeKey(
    layering: ContainerLayering,
    serviceName: String,
    parent: ContainerTreeKey?,
    screenKey: Screen.Key<*, *>,
    snapshot: Snapshot,
    props: Any,
    hint: ScreenHint,
    isPersistent: Boolean
  ): WorkflowTreeKey {
    return when (layering) {
      PosLayering.MASTER ->
        WorkflowMasterKey(
            serviceName, parent, screenKey, snapshot, props, hint, isPersistent)
      PosLayering.BODY ->
        WorkflowBodyKey(serviceName, parent, screenKey, snapshot, props, hint, isPersistent)
      PosLayering.CARD ->
        WorkflowCardKey(serviceName, parent, screenKey, snapshot, props, hint, isPersistent)
      PosLayering.CARD_OVER_SHEET -> WorkflowCardOverSheetKey(
          serviceName,
          parent,
          screenKey,
          snapshot,
          props,
          hint,
          isPersistent
      )
      PosLayering.SHEET ->
        WorkflowFullSheetKey(
            serviceName, parent, screenKey, snapshot, props, hint, isPersistent)
      // Unlike the other branches, the dialog key is built without isPersistent.
      PosLayering.DIALOG ->
        WorkflowDialogKey(serviceName, parent, screenKey, snapshot, props, hint)
      else -> throw IllegalArgumentException("What's a $layering")
    }
  }

  /**
   * Translates [treeKey] to the corresponding [ContainerLayering].
   */
  open fun treeKeyToLayering(treeKey: WorkflowTreeKey): ContainerLayering {
    // Section and body keys both map to BODY, so a section key maps back to a body key through
    // layeringToTreeKey, not to a section key.
    return when (treeKey) {
      is WorkflowMasterKey -> PosLayering.MASTER
      is WorkflowSectionKey, is WorkflowBodyKey -> PosLayering.BODY
      is WorkflowCardKey -> PosLayering.CARD
      is WorkflowFullSheetKey -> PosLayering.SHEET
      is WorkflowDialogKey -> PosLayering.DIALOG
      is WorkflowCardOverSheetKey -> PosLayering.CARD_OVER_SHEET
      else -> throw IllegalArgumentException("What's a $treeKey")
    }
  }

  /**
   * Translates [treeKey] to a specific index in our Z-order.
   */
  open fun zIndex(treeKey: WorkflowTreeKey): Int {
    // This and its subclasses should be rendered in the body's stack frame.
    val i = when (treeKey) {
      is WorkflowSectionKey -> zOrdering.indexOf(WorkflowBodyKey::class)
      else -> zOrdering.indexOfFirst { it.java.isInstance(treeKey) }
    }
    // This is -1 when no listed class matches; because isInstance is used, a subclass of a listed
    // key takes the first matching entry's index.
    return i
  }
}
