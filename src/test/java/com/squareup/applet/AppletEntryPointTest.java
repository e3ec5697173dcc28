/*
 * Runs AppletEntryPoint over two sections, each with its own visibility flag, and an in-memory
 * setting that the tests can read directly. The sections are passed default first. That order
 * decides the fallback both when the setting is empty and when it names a hidden section. Each
 * test changes flags or the selection and then calls getInitialScreen.
 */
package com.squareup.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.settings.LocalSetting;
import org.junit.Test;

/** An applet opens on the section last chosen, or on the first section still visible, which it then remembers. */
public class AppletEntryPointTest {
  /**
   * Minimal screen key that reports itself as persistent; the assertions compare these exact
   * instances with assertSame.
   */
  static class Key extends ContainerTreeKey implements MaybePersistent {
    final String name;

    Key(String name) {
      this.name = name;
    }

    @Override public String getName() {
      return name;
    }

    @Override public boolean isPersistent() {
      return true;
    }
  }

  /**
   * Visibility is a plain flag that starts true, so a test hides a section by setting it false
   * before asking for the initial screen.
   */
  static class Access extends SectionAccess {
    boolean visible = true;

    @Override public boolean determineVisibility() {
      return visible;
    }
  }

  static class Section extends AppletSection {
    final Key screen;

    Section(Access access, String screenName) {
      super(access);
      screen = new Key(screenName);
    }

    @Override public ContainerTreeKey getInitialScreen() {
      return screen;
    }
  }

  static class DefaultSection extends Section {
    DefaultSection(Access access) {
      super(access, "default");
    }
  }

  static class OtherSection extends Section {
    OtherSection(Access access) {
      super(access, "other");
    }
  }

  /**
   * In-memory setting. get(default) falls back only when the value is null, and remove() sets it
   * back to null.
   */
  static class Setting implements LocalSetting<String> {
    String value;

    @Override public String get() {
      return value;
    }

    @Override public String get(String defaultValue) {
      return value == null ? defaultValue : value;
    }

    @Override public void set(String value) {
      this.value = value;
    }

    @Override public void remove() {
      value = null;
    }
  }

  private final Setting selected = new Setting();
  private final Access defaultAccess = new Access();
  private final Access otherAccess = new Access();
  private final DefaultSection defaultSection = new DefaultSection(defaultAccess);
  private final OtherSection otherSection = new OtherSection(otherAccess);
  /**
   * Sections are listed default first, so defaultSection is chosen while the setting is still
   * empty, as the first test shows.
   */
  private final AppletEntryPoint entryPoint =
      new AppletEntryPoint(selected, null, defaultSection, otherSection);

  @Test public void opensOnTheChosenSection() {
    assertSame(defaultSection.screen, entryPoint.getInitialScreen());

    entryPoint.setSelectedSection(otherSection);
    assertSame(otherSection.screen, entryPoint.getInitialScreen());
  }

  @Test public void hiddenChoiceFallsBackToTheFirstVisibleSectionAndRemembersIt() {
    entryPoint.setSelectedSection(otherSection);
    otherAccess.visible = false;

    assertSame(defaultSection.screen, entryPoint.getInitialScreen());
    // What is stored is the section's fully qualified class name, not its screen name.
    assertEquals(DefaultSection.class.getName(), selected.value);
  }

  @Test public void noVisibleSectionThrows() {
    defaultAccess.visible = false;
    otherAccess.visible = false;

    // With both flags false there is no section to fall back to, so the call throws instead of
    // returning a screen.
    assertThrows(IllegalStateException.class, entryPoint::getInitialScreen);
  }
}
