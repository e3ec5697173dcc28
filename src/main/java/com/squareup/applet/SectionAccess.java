package com.squareup.applet;

import com.squareup.permissions.Permission;
import java.util.Collections;
import java.util.Set;

/**
 * Who may see an {@link AppletSection}: by default it is visible and needs no permission;
 * sections override either.
 */
public class SectionAccess {
  public boolean determineVisibility() {
    return true;
  }

  /** The permissions of which an employee needs any one; empty when none is needed. */
  public Set<Permission> getPermissions() {
    return Collections.emptySet();
  }
}
