/*
 * Defines a non-persistent dialog screen key that carries a tutorial prompt. Its factory reads the
 * screen back from the context's path and takes the tutorial core from the TutorialsComponent. It
 * then builds either the X2 confirm-dialog variant or the standard tutorial dialog, depending on
 * the isX2 flag. The two constants are the event names posted to the core when a button is tapped.
 */
package com.squareup.tutorialv2

import android.app.Dialog
import android.content.Context

import com.squareup.container.MaybePersistent
import com.squareup.container.layer.DialogScreen
import com.squareup.dagger.Components
import com.squareup.register.tutorial.TutorialsComponent
import com.squareup.sdk.reader.api.R
import com.squareup.ui.main.RegisterTreeKey

import io.reactivex.Single

import shadow.com.squareup.workflow.DialogFactory
import shadow.flow.path.Path

@DialogScreen(TutorialV2DialogScreen.Factory::class)
class TutorialV2DialogScreen @JvmOverloads constructor(
  val prompt: Prompt,
  private val isX2: Boolean = false
) : RegisterTreeKey(), MaybePersistent {
  override val isPersistent = false

  /**
   * A secondaryButtonId of -1 means there is no secondary button, and the X2 dialog then shows
   * only the primary button.
   */
  data class Prompt(
    internal val key: Any,
    internal val titleId: Int,
    internal val contentId: Int,
    internal val primaryButtonId: Int = R.string.done,
    internal val secondaryButtonId: Int = -1,
    internal val iconId: Int
  )

  class Factory : DialogFactory {
    override fun create(context: Context): Single<Dialog> {
      val core = Components.component(context, TutorialsComponent::class.java).tutorialCore()
      val prompt = Path.get<TutorialV2DialogScreen>(context).prompt
      // Both branches wrap a dialog that is already built, so it is created synchronously before
      // subscription.
      return if (Path.get<TutorialV2DialogScreen>(context).isX2) {
        Single.just(X2TutorialV2Dialog(context, core, prompt).dialog)
      } else {
        Single.just(TutorialV2Dialog(context, core, prompt))
      }
    }
  }

  companion object {
    const val PRIMARY_TAPPED = "TutorialV2DialogScreen primary tapped"
    const val SECONDARY_TAPPED = "TutorialV2DialogScreen secondary tapped"
  }
}
