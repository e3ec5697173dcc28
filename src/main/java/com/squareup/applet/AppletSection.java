package com.squareup.applet;

import com.squareup.container.ContainerTreeKey;

/** One section of an applet: its first screen, and who may see it. */
public abstract class AppletSection {
  private final SectionAccess accessControl;

  protected AppletSection(SectionAccess accessControl) {
    this.accessControl = accessControl;
  }

  public SectionAccess getAccessControl() {
    return accessControl;
  }

  /** True when the section needs one of its permissions. */
  public boolean isRestricted() {
    return !accessControl.getPermissions().isEmpty();
  }

  public abstract ContainerTreeKey getInitialScreen();
}
