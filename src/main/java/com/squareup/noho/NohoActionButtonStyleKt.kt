/*
 * Sets a button's text appearance and background from a style, callable from either side.
 */
@file:JvmName("NohoActionButtonStyleKt")

package com.squareup.noho

fun NohoActionButtonStyle.applyTo(view: NohoButton) {
  view.setTextAppearance(view.context, textAppearance)
  view.setBackgroundResource(background)
}

fun NohoButton.applyFrom(type: NohoActionButtonStyle) {
  type.applyTo(this)
}
