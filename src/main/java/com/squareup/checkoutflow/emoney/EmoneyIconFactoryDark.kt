/*
 * Builds the contactless icon as an animated vector drawable that restarts itself: create starts
 * the animation and registers a callback, and each time the animation ends the callback posts
 * another start to the main thread, so it keeps looping.
 */
package com.squareup.checkoutflow.emoney

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.squareup.sdk.reader.api.R
import com.squareup.thread.executor.MainThread
import javax.inject.Inject

class EmoneyIconFactoryDark @Inject constructor(
  private val mainThread: MainThread
) : EmoneyIconFactory {

  /**
   * Creates and starts the animated vector drawable.
   */
  override fun create(context: Context): Drawable {
    val animatable =
      AnimatedVectorDrawableCompat.create(context, R.drawable.icon_contactless_animated_border_336)
        ?: error("Required value was null.")
    animatable.registerAnimationCallback(AnimationCallbackLooper())
    animatable.start()
    return animatable
  }

  /**
   * Listens for the end animation callback and kicks off the drawable again, so it loops.
   */
  private inner class AnimationCallbackLooper : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
      super.onAnimationEnd(drawable)
      // The restart is posted rather than called inside the end callback.
      mainThread.post {
        (drawable as Animatable).start()
      }
    }
  }
}
