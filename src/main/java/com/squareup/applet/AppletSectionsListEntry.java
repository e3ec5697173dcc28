package com.squareup.applet;

import io.reactivex.Observable;

/** A row of an applet's sections list: the section, its name, and the value shown at the row's end. */
public class AppletSectionsListEntry {
  private final AppletSection section;
  private final String titleText;

  public AppletSectionsListEntry(AppletSection section, String titleText) {
    this.section = section;
    this.titleText = titleText;
  }

  public AppletSection getSection() {
    return section;
  }

  public String getTitleText() {
    return titleText;
  }

  /** The value at the row's end; blank, so hidden, unless an entry has one. */
  public Observable<String> getValueText() {
    return Observable.just("");
  }
}
