/*
 * Two text styles, each holding its integer attribute value.
 */
package com.squareup.noho

enum class Style(val attributeValue: Int) {
  NORMAL(0), ITALIC(1);
}
