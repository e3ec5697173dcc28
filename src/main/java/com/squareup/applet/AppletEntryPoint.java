/*
 * Keeps an ordered, read-only set of sections with the default first, remembers the chosen section
 * by storing its class name in a local setting, and picks the screen the applet opens on.
 * getPreferredSection maps the stored name back to a section and falls back to the default.
 * getInitialScreen accepts that section only if it passes both the permission check and the
 * visibility check. Otherwise it walks the set in order and persists the first section that
 * passes. getRedirect applies the same test so that a path inside a blocked section is sent to the
 * initial screen.
 */
package com.squareup.applet;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Masters;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.settings.LocalSetting;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AppletEntryPoint {
  private final LocalSetting<String> selectedSectionSetting;
  private final Set<AppletSection> allSections;
  private final AppletSection defaultSection;
  private final PermissionGatekeeper gatekeeper;

  public AppletEntryPoint(
      LocalSetting<String> selectedSectionSetting,
      PermissionGatekeeper gatekeeper,
      AppletSection defaultSection,
      AppletSection... allSections) {
    this.selectedSectionSetting = selectedSectionSetting;
    this.gatekeeper = gatekeeper;
    this.defaultSection = defaultSection;

    // LinkedHashSet keeps insertion order, so the default is always iterated first, and it drops
    // equal duplicates; passing the default again in allSections leaves a single entry.
    Set<AppletSection> set = new LinkedHashSet<>();
    set.add(defaultSection);
    Collections.addAll(set, allSections);

    this.allSections = Collections.unmodifiableSet(set);
  }

  public Set<AppletSection> getAllSections() {
    return allSections;
  }

  public void setSelectedSection(AppletSection appletSection) {
    setSelectedSection(appletSection.getClass());
  }

  public void setSelectedSection(Class<? extends AppletSection> sectionClass) {
    // Sections are identified by fully qualified class name, so two instances of the same class
    // count as the same selection.
    selectedSectionSetting.set(sectionClass.getName());
  }

  /**
   * Returns the first screen in the last-chosen section.
   */
  public ContainerTreeKey getInitialScreenWithoutAccessChecking() {
    return getPreferredSection().getInitialScreen();
  }

  /**
   * Checks permissions and visibility to return the first screen in this Applet. If necessary,
   * switches {@link #setSelectedSection(AppletSection) the selected section}.
   *
   * @throws IllegalStateException No allowed and visible section was found.
   */
  public ContainerTreeKey getInitialScreen() {
    AppletSection preferredSection = getPreferredSection();
    if (canAccess(preferredSection)
        && preferredSection.getAccessControl().determineVisibility()) {
      return preferredSection.getInitialScreen();
    }

    // The fallback walk starts with the default because it was inserted first. The first passing
    // section is persisted, so the next call takes the fast path above.
    for (AppletSection section : allSections) {
      if (canAccess(section)
          && section.getAccessControl().determineVisibility()) {
        setSelectedSection(section);
        return section.getInitialScreen();
      }
    }

    throw new IllegalStateException("Applet has no visible and allowed sections!");
  }

  private AppletSection getPreferredSection() {
    // The default's class name is the fallback when nothing is stored. A stored name that matches
    // no section in the set also ends at the default below.
    String name = selectedSectionSetting.get(defaultSection.getClass().getName());
    for (AppletSection section : allSections) {
      if (name.equals(section.getClass().getName())) {
        return section;
      }
    }
    return defaultSection;
  }

  public ContainerTreeKey getRedirect(ContainerTreeKey path) {
    Class<?> pathSectionClass = Masters.getSection(path);
    if (pathSectionClass != null) {
      for (AppletSection section : allSections) {
        // Exact class identity is compared, so a subclass of the path's section class does not
        // match.
        if (section.getClass() == pathSectionClass) {
          if (!canAccess(section) || !section.getAccessControl().determineVisibility()) {
            // Only a blocked section triggers a redirect. Null is returned when the path has no
            // section, when the section is not in the set, or when it is allowed and visible.
            return getInitialScreen();
          }
        }
      }
    }
    return null;
  }

  private boolean canAccess(AppletSection section) {
    // Unrestricted sections pass without a permission lookup; restricted ones need any one of
    // their listed permissions.
    return !section.isRestricted()
        || gatekeeper.hasAnyPermission(section.getAccessControl().getPermissions());
  }
}
