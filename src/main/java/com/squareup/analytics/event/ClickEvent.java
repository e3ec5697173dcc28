/*
 * AppEvent under the "mobile_click" catalog that carries one click description. Equality and the
 * hash code depend only on the description and the exact runtime class, so two clicks with the
 * same text are equal.
 */
package com.squareup.analytics.event;

import com.squareup.eventstream.v2.AppEvent;

public class ClickEvent extends AppEvent {
  private static final String CATALOG_NAME = "mobile_click";
  private final String mobile_click_description;

  public ClickEvent(String mobile_click_description) {
    super(CATALOG_NAME);
    this.mobile_click_description = mobile_click_description;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is used instead of instanceof, so an instance of a subclass never equals a plain
    // ClickEvent.
    if (o == null || getClass() != o.getClass()) return false;

    ClickEvent that = (ClickEvent) o;

    if (!mobile_click_description.equals(that.mobile_click_description)) return false;
    return true;
  }

  @Override public int hashCode() {
    return mobile_click_description.hashCode();
  }

  @Override public String toString() {
    return "ClickEvent{"
        + "mobile_click_description='"
        + mobile_click_description
        + '\''
        + '}';
  }
}
