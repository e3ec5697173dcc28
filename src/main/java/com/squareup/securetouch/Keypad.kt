package com.squareup.securetouch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.sdk.reader.api.R
import com.squareup.util.VectorFriendly
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** A keypad that is used to accept physical button input from a user. */
class Keypad @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(VectorFriendly.ensureContext(context), attributeSet, defStyleAttr) {

  private val onLayoutChange = PublishRelay.create<Map<SecureKey, SecureTouchRect>>()
  private val keyViews: Map<SecureKey, View>

  init {
    inflate(
        VectorFriendly.ensureContext(context),
        R.layout.keypad_view_keys, this)
    // Non-Guideline children are paired with SecureKey.values() by position, so the layout's child
    // order must match the enum order; more keys than enum values throws.
    keyViews = (0 until childCount).asSequence()
        .map { getChildAt(it)!! }
        .filterNot { it is Guideline }
        .mapIndexed { index, view -> SecureKey.values()[index] to view }
        .toMap()
  }

  /**
   * One mutable rect per key, reused and overwritten on every layout pass rather than reallocated.
   */
  private val keypadCoordinates = keyViews.keys
      .map { Pair(it, SecureTouchRect()) }
      .toMap()

  /**
   * Emissions are delivered on the main thread; subscribers receive the same mutable map instance
   * each time.
   */
  fun onLayoutChanged(): Observable<Map<SecureKey, SecureTouchRect>> {
    return onLayoutChange.observeOn(AndroidSchedulers.mainThread())
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    for (view in keyViews) {
      val keyRect = keypadCoordinates.getValue(view.key)
      // Any views inside a `ViewGroup` are positioned from the top left corner of their parent's view.
      // So, if any views belong to the same `ViewGroup` their position will be relative to the
      // top left corner of the `ViewGroup`. In a formal manner, the `View` offset is given as `(view.X + parent.X, view.Y + parent.Y)`.

      keyRect.left = left + view.value.left
      // Child offsets are added to this keypad's own left and top, giving coordinates in the
      // parent's frame.
      keyRect.top = top + view.value.top
      keyRect.right = left + view.value.right
      keyRect.bottom = top + view.value.bottom
    }

    // Emits on every layout pass, even when changed is false.
    onLayoutChange.accept(keypadCoordinates)
  }

}
