/*
 * Fills a NohoCheckableGroup with two radio buttons of fixed ids inside a live activity, and
 * records each change the group reports as "checked<-previous". Tests run either in single-choice
 * mode, which a fresh group uses, or after switching to multiple choice. They check, toggle or
 * click rows, then compare the rows' states, the group's checked ids and the last entry heard.
 */
package com.squareup.noho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group of checkable rows: one choice or many, what the listener hears, unknown ids. */
@RunWith(RobolectricTestRunner.class)
public class NohoCheckableGroupTest {
  /**
   * Explicit ids are needed because check and getCheckedIds work by view id, and a new view has
   * View.NO_ID.
   */
  private static final int A = 101;
  private static final int B = 102;

  private NohoCheckableGroup group;
  private RadioButton a;
  private RadioButton b;
  private final List<String> heard = new ArrayList<>();

  @Before public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    group = new NohoCheckableGroup(activity, null);
    a = new RadioButton(activity);
    a.setId(A);
    b = new RadioButton(activity);
    b.setId(B);
    group.addView(a);
    group.addView(b);
    activity.setContentView(group);
    // The listener gets the newly checked id and the previous one. In multiple-choice mode the
    // previous id comes as View.NO_ID.
    group.setOnCheckedChangeListener(
        (g, checked, previous) -> heard.add(checked + "<-" + previous));
  }

  @Test public void singleChoiceKeepsOnlyTheLastChecked() {
    group.check(A);
    group.check(B);

    assertFalse(a.isChecked());
    assertTrue(b.isChecked());
    assertEquals(B, group.getCheckedId());
    assertEquals(Collections.singleton(B), group.getCheckedIds());
    // Only the last entry is compared, since checking A first also produced an entry.
    assertEquals(B + "<-" + A, heard.get(heard.size() - 1));

    // Tapping the checked row again changes nothing.
    heard.clear();
    // Checking the row that is already checked leaves it checked and reports nothing.
    group.check(B);
    assertTrue(b.isChecked());
    assertTrue(heard.isEmpty());
  }

  @Test public void multipleChoiceTogglesEachRowOnItsOwn() {
    group.setSingleChoiceMode(false);
    group.check(A);
    group.check(B);
    assertTrue(a.isChecked());
    assertTrue(b.isChecked());

    // toggle flips only A, so B stays checked. The entry reported names A, with no previous id.
    group.toggle(A);
    assertFalse(a.isChecked());
    assertEquals(Collections.singleton(B), group.getCheckedIds());
    assertEquals(A + "<-" + View.NO_ID, heard.get(heard.size() - 1));
  }

  @Test public void uncheckingACheckBoxDropsItsId() {
    group.setSingleChoiceMode(false);
    CheckBox box = new CheckBox(group.getContext());
    box.setId(103);
    group.addView(box);
    // Clicking flips the CheckBox itself, and the group picks up the change and adds 103 to its
    // ids.
    box.performClick();
    assertEquals(Collections.singleton(103), group.getCheckedIds());

    box.performClick();

    assertFalse(box.isChecked());
    assertTrue(group.getCheckedIds().isEmpty());
    // Unchecking is reported with the unchecked row's id in the checked slot, as toggle does.
    assertEquals(103 + "<-" + View.NO_ID, heard.get(heard.size() - 1));
  }

  @Test public void checkingAnUnknownIdClearsTheGroup() {
    group.check(A);
    // 999 matches no child, so the group ends with nothing checked instead of keeping A.
    group.check(999);

    assertFalse(a.isChecked());
    assertFalse(group.isChecked());
    assertTrue(group.getCheckedIds().isEmpty());
  }
}
