package com.squareup.register.widgets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.threeten.bp.LocalTime;

/** The time picker dialog's state survives its workflow snapshot, field by field. */
public class NohoTimePickerDialogStateTest {
  @Test public void snapshotRestoresEveryField() {
    NohoTimePickerDialogState state = new NohoTimePickerDialogState(
        LocalTime.of(9, 45), LocalTime.of(8, 0), LocalTime.of(17, 30), true);

    NohoTimePickerDialogState restored =
        NohoTimePickerDialogState.Companion.fromSnapshot(state.toSnapshot().bytes());

    assertEquals(state, restored);
  }
}
