/*
 * Installs a selection action-mode callback on an EditText that removes every menu item except
 * paste each time the menu is prepared, so only paste stays available.
 */
@file:JvmName("EditTexts")

package com.squareup.util

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/**
 * Disable copy, cut, share and replace actions from this [EditText], but keep the paste
 * action enabled.
 */
fun EditText.disableActionsExceptPaste() {
  customSelectionActionModeCallback = object : ActionMode.Callback {
    override fun onCreateActionMode(
      mode: ActionMode,
      menu: Menu
    ) = true

    // Item ids are gathered into a list before any removal, so removing items does not shift the
    // indices still being read.
    override fun onPrepareActionMode(
      mode: ActionMode,
      menu: Menu
    ): Boolean {
      (0 until menu.size())
        .map { menu.getItem(it).itemId }
        .filter { it != android.R.id.paste }
        .toList()
        .forEach { menu.removeItem(it) }
      return true
    }

    override fun onActionItemClicked(
      mode: ActionMode,
      item: MenuItem
    ): Boolean {
      // Returning false leaves the tapped item, paste, to the default handling.
      return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {}
  }
}
