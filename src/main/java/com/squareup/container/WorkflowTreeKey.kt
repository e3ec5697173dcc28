package com.squareup.container

import com.squareup.util.getHumanClassName
import android.os.Parcel
import android.os.Parcelable
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.SoftInputMode
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Persistent [WorkflowTreeKey]s require their props to be [Unit] or [Parcelable].
 * To opt out of persistence, use [LayeredScreen.withPersistence] with `false` in the rendering.
 *
 * In addition to offering convenience when working with Workflow, [WorkflowTreeKey] supports the
 * following capabilities:
 *
 *  - screens can set [ScreenHint]s that provide the key's orientation, soft input mode and
 *    analytics name;
 *  - [HasSoftInputModeForPhone] and [LocksOrientation];
 *  - and, of course, persistence.
 */
abstract class WorkflowTreeKey protected constructor(
  /**
   * The name of the runner service backing the screens of this key.
   */
  @JvmField val runnerServiceName: String,
  key: ContainerTreeKey?,
  @JvmField val screenKey: Screen.Key<*, *>,
  internal var _snapshot: Snapshot,
  props: Any,
  val hint: ScreenHint,
  final override val isPersistent: Boolean
) : ContainerTreeKey(), LocksOrientation, HasSoftInputModeForPhone, MaybePersistent, Parcelable {

  /**
   * Orientation and soft input mode come from the hint once, at construction, so they never follow
   * later changes to props or snapshot.
   */
  final override val orientationForPhone: WorkflowViewFactory.Orientation = hint.phoneOrientation
  final override val orientationForTablet: WorkflowViewFactory.Orientation = hint.tabletOrientation
  final override val softInputMode: SoftInputMode = hint.phoneSoftInputMode
  val analyticsName: String? = hint.analyticsName
  val snapshot: Snapshot
    get() = _snapshot
  /**
   * A null key is replaced by the NoParent sentinel, so getParentKey can fail with a clear message
   * instead of returning null.
   */
  private val parent = key ?: NoParent

  /**
   * If this [WorkflowTreeKey] is persistent, props must be [Parcelable] or [Unit],
   * and [Parcelable] props are checked with [ParcelableTester.assertParcelable].
   */
  var _props: Any = props
    set(value) {
      // Checked before assignment, so a rejected value leaves the old props in place.
      enforcePersistence(value)
      field = value
    }

  init {
    // The setter does not run for the initial value, so the constructor argument has to be checked
    // here.
    enforcePersistence(_props)
  }

  val props: Any
    get() = _props

  /**
   * Non-persistent keys accept any props; persistent keys reject anything that is neither
   * Parcelable nor Unit.
   */
  private fun enforcePersistence(value: Any?) {
    // The message interpolates the rejected value; during init that is the constructor argument.
    if (value !is Parcelable && value !is Unit && isPersistent) {
      throw IllegalArgumentException(
          "Persistent keys must have props of type Unit or Parcelable,but $this received $value." +
              " To opt out of persistence, use LayeredScreen.withPersistence(false) in your" +
              " rendering."
      )
    }
    if (isPersistent && value is Parcelable) {
      ParcelableTester.assertParcelable(value)
    }
  }

  override fun getParentKey(): ContainerTreeKey {
    // NoParent is a sentinel, so an equality check is enough to tell that no parent was given.
    if (parent == NoParent) {
      throw IllegalStateException(
          "No parent key set for screenKey $screenKey. Register " +
              "${PosWorkflowRunner::class.java.simpleName} below the root scope.")
    }
    return parent
  }

  /**
   * Built from the class name, the parent's name and the [screenKey]; the [snapshot] is not
   * included.
   */
  override fun getName(): String {
    // An empty screenKey.value drops the parentheses, so "Key-Parent/Type" is produced rather than
    // "Key-Parent/Type()".
    return getHumanClassName(this) + "-" + parent.name + "/" + screenKey.typeName +
        if (screenKey.value.isEmpty()) "" else "(" + screenKey.value + ")"
  }

  @Deprecated("Don't play crafty scoping games. RF-1301")
  abstract fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey

  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // Saving a non-persistent key fails here, before anything is written to the parcel.
    check(isPersistent) { "LayeredScreen must be marked as persistent in order to save." }

    check(props is Parcelable || props is Unit) {
      "Props must be Parcelable or Unit in order to save."
    }

    // The write order below must match the read order in
    // WorkflowTreeKeyCreatorPathCreator.doCreateFromParcel.
    super.doWriteToParcel(dest, flags)
    dest.writeString(runnerServiceName)
    // Goes through getParentKey, so saving a key with no parent throws IllegalStateException.
    dest.writeParcelable(parentKey as Parcelable, flags)
    dest.writeString(screenKey.typeName)
    dest.writeString(screenKey.value)
    dest.writeByteArray(snapshot.bytes.toByteArray())
    // Unit props are written as null; the reader turns null back into Unit.
    dest.writeParcelable(props as? Parcelable, flags)
    dest.writeParcelable(hint, flags)
  }

  /**
   * Subclasses build their CREATOR here and supply their own constructor reference.
   */
  companion object {
    /** Builds a [Parcelable.Creator] that restores keys through [constructorReference]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic protected fun <T : WorkflowTreeKey> creator(
      constructorReference: (String, ContainerTreeKey?, Screen.Key<*, *>, Snapshot, Any, ScreenHint, Boolean) -> T
    ): Parcelable.Creator<T> =
      WorkflowTreeKeyCreatorPathCreator(constructorReference) as Parcelable.Creator<T>
  }
}
