package com.squareup.text

/** Turns a value into the text shown for it; null gives the formatter's text for no value. */
interface Formatter<T> {
  fun format(value: T?): CharSequence
}
