package com.squareup.ui.permissions

import android.os.Parcelable
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutScreen
import com.squareup.container.layer.CardScreen
import com.squareup.permissions.PasscodesSettings.PASSCODE_LENGTH
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.sdk.reader.api.R
import com.squareup.thread.Main
import com.squareup.ui.WithComponent
import com.squareup.ui.main.InMainActivityScope
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import shadow.flow.Flow
import shadow.mortar.ViewPresenter
import javax.inject.Inject

/**
 * The card shown when the employee may not do what they tried: a passcode pad for someone who
 * may, while the permission gatekeeper waits for one, else a plain "access denied".
 */
@CardScreen
@WithComponent(PermissionDeniedScreen.Component::class)
object PermissionDeniedScreen : InMainActivityScope(), LayoutScreen {

  override fun screenLayout(): Int = R.layout.permission_denied_view

  @JvmField val CREATOR: Parcelable.Creator<PermissionDeniedScreen> =
    ContainerTreeKey.PathCreator.forSingleton(PermissionDeniedScreen)

  interface Component {
    fun inject(view: PermissionDeniedView)
    fun presenter(): Presenter
  }

  interface ParentComponent {
    fun permissionDeniedScreenComponent(): Component
  }

  /** Collects the passcode digit by digit and hands a full one to the gatekeeper. */
  class Presenter @Inject constructor(
    private val permissionGatekeeper: PermissionGatekeeper,
    private val flow: Flow,
    @Main private val mainScheduler: Scheduler
  ) : ViewPresenter<PermissionDeniedView>() {
    private val passcode = StringBuilder()
    private var check: Disposable? = null

    /** Whether a prompt waits for a passcode; without one there is only access to deny. */
    fun shouldAskForPasscode(): Boolean =
      permissionGatekeeper.request().blockingFirst().isPresent

    /** This gatekeeper's prompts take any passcode that grants the permission. */
    fun allowAccountOwnerPasscodeOnly(): Boolean = false

    fun allowAccountOwnerOrAdminPasscodeOnly(): Boolean = false

    fun initPasscodePad() {
      passcode.setLength(0)
      view.setExpectedStars(PASSCODE_LENGTH)
      updateStars()
    }

    fun onKeyPressed(digit: Char) {
      if (passcode.length >= PASSCODE_LENGTH) return
      passcode.append(digit)
      updateStars()
      if (passcode.length == PASSCODE_LENGTH) checkPasscode(passcode.toString())
    }

    fun onClearPressed() {
      if (passcode.isNotEmpty()) passcode.setLength(passcode.length - 1)
      updateStars()
    }

    /** Closes the card and refuses the action that waited. */
    fun cancel() {
      check?.dispose()
      permissionGatekeeper.dismiss(false)
      flow.goBack()
    }

    override fun onExitScope() {
      check?.dispose()
      super.onExitScope()
    }

    private fun checkPasscode(entered: String) {
      view.setPasscodePadEnabled(false)
      check = permissionGatekeeper.onPasscodeEntered(entered)
          .observeOn(mainScheduler)
          .subscribe { granted ->
            check = null
            if (granted) {
              flow.goBack()
            } else if (hasView()) {
              passcode.setLength(0)
              view.incorrectPasscode()
              updateStars()
            }
          }
    }

    private fun updateStars() {
      view.setStarCount(passcode.length)
      view.setClearEnabled(passcode.isNotEmpty())
    }
  }
}
