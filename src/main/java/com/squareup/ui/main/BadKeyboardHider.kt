package com.squareup.ui.main

import android.view.View

import com.squareup.dagger.SingleInMainActivity
import com.squareup.util.hideSoftKeyboard

import javax.inject.Inject

/**
 * A laughable hack for components to hide the keyboard when things happen.
 *
 * TODO: make this unnecessary.
 */
@Deprecated("Just don't, go find a view and do it from there.")
@SingleInMainActivity
class BadKeyboardHider @Inject constructor() {
  private var view: View? = null

  fun takeView(view: View) {
    this.view = view
  }

  /**
   * Clears only if the same instance is still held, so a late drop from an old view cannot detach
   * a newer one.
   */
  fun dropView(view: View) {
    if (view === this.view) {
      this.view = null
    }
  }

  /**
   * No-op when no view is held.
   */
  fun hideSoftKeyboard() {
    view?.let { it.hideSoftKeyboard() }
  }
}
