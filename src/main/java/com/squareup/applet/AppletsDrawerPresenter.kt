/*
 * Builds the left-side applet navigation drawer from the injected applet list and keeps it in step
 * with applet badges, visibility, the current selection and the on-screen container. onLoad adds
 * one item per applet and subscribes to several streams, each disposed when the view detaches.
 * Selection changes from AppletSelection highlight the item, close the drawer and log analytics.
 * Lock state comes from two relays, an external lock flag and a readiness flag, combined so the
 * drawer stays locked until the first selection arrives. Open and close callbacks are forwarded to
 * AppletsDrawerRunner, and its toggle stream opens or closes the drawer.
 */
package com.squareup.applet

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.event.ClickEvent
import com.squareup.analytics.event.v1.DetailEvent
import com.squareup.applet.Applet.Badge.Hidden
import com.squareup.applet.Applet.Badge.Priority
import com.squareup.applet.Applet.Badge.Visible
import com.squareup.applet.AppletsDrawerRunner.DrawerState
import com.squareup.container.ContainerTreeKey
import com.squareup.container.layer.CardScreen
import com.squareup.container.layer.FullSheet
import com.squareup.container.spot.ModalBodyScreen
import com.squareup.dagger.SingleInMainActivity
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.NOTIFICATION_CENTER
import com.squareup.thread.enforcer.checkMainThread
import com.squareup.ui.main.PosContainer
import com.squareup.util.isAnnotated
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.setVisibleOrGone
import com.squareup.util.rx2.disposeOnDetach
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import shadow.mortar.ViewPresenter

/**
 * Mediates between the applet drawer and the rest of the application. Manages a collection of
 * drawer items and handles interaction events with the drawer.
 */
@SingleInMainActivity
open class AppletsDrawerPresenter
@Inject constructor(
  private val analytics: Analytics,
  applets: Applets,
  private val lazyMainContainer: Lazy<PosContainer>,
  private val appletSelection: AppletSelection,
  private val appletsDrawerRunner: AppletsDrawerRunner,
  private val features: Features
) : ViewPresenter<AppletsDrawerLayout>() {

  // Set by the current screen or home-screen editing; combined with drawerIsReady in onLoad.
  private val drawerLocked = BehaviorRelay.createDefault<Boolean>(false)
  // Stays false until selectedApplet first emits, so the drawer is locked before any applet is
  // selected.
  private val drawerIsReady = BehaviorRelay.createDefault<Boolean>(false)

  // Item order in the view follows this list, so positions from indexOf line up with drawer items.
  private val applets: List<Applet> = applets.getApplets()

  // Returns false rather than failing when no view is attached.
  val isDrawerOpen
    get() = hasView() && view.isDrawerOpen(Gravity.LEFT)

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)
    val view = view
    // Clearing first keeps a reload from adding a second set of items.
    view.clearDrawer()
    for (applet in applets) {
      val item = view.addItem(applet.isNotificationCenterApplet())

      item.setTitle(applet.getText(view.resources))
      applet.appletId?.let { item.id = it }
      item.setOnClickListener(object : DebouncedOnClickListener() {
        override fun doClick(clicked: View) {
          // Tapping the already selected applet just closes the drawer instead of activating it
          // again.
          if (item.isSelected) {
            view.closeDrawer()
          } else {
            applet.activate()
          }
        }
      })

      view.disposeOnDetach {
        applet.badge().subscribe(Consumer { badge ->
          checkMainThread()
          if (badge == Hidden) {
            item.hideBadge()
          } else if (badge is Visible) {
            // With the notification center feature on, only the notification center applet shows a
            // badge, as a warning badge for FATAL priority; all other applets hide theirs.
            if(features.isEnabled(NOTIFICATION_CENTER)) {
              if(applet.isNotificationCenterApplet() && badge.priority == Priority.FATAL) {
                item.showNotificationCenterWarningBadge()
              }else if (applet.isNotificationCenterApplet()) {
                item.showNotificationCenterBadge(badge.text)
              } else {
                item.hideBadge()
              }
            } else {
              item.showBadge(badge.text, badge.priority)
            }
          }
        })
      }

      view.disposeOnDetach {
        // Starting with false keeps the item hidden until the applet reports its visibility.
        applet.visibility()
            .startWith(false)
            .subscribe(Consumer { visible -> checkMainThread(); item.setVisibleOrGone(visible) })
      }
    }

    view.disposeOnDetach {
      // Emissions that arrive during subscribe, before the flag is cleared, only mark the
      // selection; they neither close the drawer nor log analytics.
      val firstEmission = AtomicBoolean(true)
      appletSelection.selectedApplet()
          .subscribe(Consumer { applet ->
            drawerIsReady.accept(true)

            if (firstEmission.get()) {
              view.setSelectedItem(applets.indexOf(applet))
            } else {
              itemSelected(applet)
            }
          }).also {
            firstEmission.set(false)
          }
    }

    view.disposeOnDetach {
      // Locks when either input says so; for example locked=false and ready=false gives true, so
      // the drawer stays locked.
      Observable.combineLatest(
          drawerLocked,
          drawerIsReady,
          BiFunction { locked: Boolean, ready: Boolean -> locked || !ready }).subscribe(
          Consumer { shouldLockDrawer ->
            updateDrawer(shouldLockDrawer)
          })
    }
    view.disposeOnDetach {
      // Each completed navigation recomputes the lock from the new top screen.
      lazyMainContainer.get()
          .topOfTraversalCompleting()
          .subscribe(Consumer { screen -> onShowScreen(screen) })
    }
    view.disposeOnDetach {
      appletsDrawerRunner.toggleDrawerPublisher().subscribe(Consumer { toggleDrawer() })
    }
  }

  private fun itemSelected(applet: Applet) {
    view.setSelectedItem(applets.indexOf(applet))
    // Only closes when it is open, so selecting from outside the drawer does nothing more.
    if (isDrawerOpen) closeDrawer()
    view.announceAppletNameForAccessibility(applet.getText(view.resources))
    analytics.logEvent(DetailEvent(
        RegisterActionName.APPLET_SWITCHER_SELECTED_APPLET,
        applet.analyticsName))
    // Logged as the constant prefix, a colon and the applet's analytics name.
    analytics.logEvent(
        ClickEvent("$APPLET_SWITCHER_CLICK_EVENT_NAME: ${applet.analyticsName}"))
  }

  open fun setHomeScreenIsEditing(homeScreenIsEditing: Boolean) {
    updateDrawerLockState(shouldLockDrawer = homeScreenIsEditing)
  }

  // Card screens, full sheets and anything inside a modal body lock the drawer.
  fun onShowScreen(screen: ContainerTreeKey) {
    updateDrawerLockState(
        shouldLockDrawer = screen.isAnnotated(CardScreen::class.java)
            || screen.isAnnotated(FullSheet::class.java)
            || screen.isInScopeOf(ModalBodyScreen::class.java))
  }

  fun onDrawerOpened(view: AppletsDrawerLayout) {
    analytics.logAction(RegisterActionName.APPLET_SWITCHER_DID_OPEN)
    view.hideSoftKeyboard()
    appletsDrawerRunner.drawerStateChanged(DrawerState.OPEN)
  }

  fun onDrawerClosed() {
    analytics.logAction(RegisterActionName.APPLET_SWITCHER_DID_CLOSE)
    appletsDrawerRunner.drawerStateChanged(DrawerState.CLOSED)
  }

  // Pushing to the relay re-runs the combineLatest in onLoad, which applies the lock.
  private fun updateDrawerLockState(shouldLockDrawer: Boolean) {
    drawerLocked.accept(shouldLockDrawer)
  }

  private fun updateDrawer(locked: Boolean) {
    if (locked) {
      // Closing before locking keeps the drawer from being locked while open.
      closeDrawer()
      view.lockDrawer()
    } else {
      view.unlockDrawer()
    }
  }

  fun toggleDrawer() {
    // Unlike isDrawerOpen, this reads the view directly, so a view must be attached.
    if (view.isDrawerOpen(Gravity.LEFT)) {
      closeDrawer()
    } else {
      openDrawer()
    }
  }

  fun closeDrawer() {
    view.closeDrawer(Gravity.LEFT)
  }

  private fun openDrawer() {
    // Throws IllegalArgumentException if called while detached.
    require(hasView()) { "not attached to view" }

    // A drawer locked closed is left shut instead of being forced open.
    if (view.getDrawerLockMode(Gravity.LEFT) != LOCK_MODE_LOCKED_CLOSED) {
      view.openDrawer(Gravity.LEFT)
    }
  }

  private companion object {
    private const val APPLET_SWITCHER_CLICK_EVENT_NAME = "Sales Navigation"

    /** Drawer lock mode in which the drawer is kept closed. */
    private const val LOCK_MODE_LOCKED_CLOSED = 1
  }

}
