/*
 * Limits an EditText's text-selection menu to paste: whenever the menu is prepared, every item
 * except paste is removed, and clicks are left to default handling.
 */
@file:JvmName("EditUtils")

package com.squareup.util

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

fun EditText.disableActionsExceptPaste() {
  val noActionCallback = object : ActionMode.Callback {
    // Ids are collected into a list before anything is removed, so removals don't shift the
    // indices still being read.
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
      (0 until menu.size()).map { menu.getItem(it).itemId }
          .filter { id -> id != android.R.id.paste }
          .toList()
          .forEach { menu.removeItem(it) }
      return true
    }

    // Returning false leaves every click to the default handling, so paste still works.
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {}

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true
  }
  customSelectionActionModeCallback = noActionCallback
}
