/*
 * Shows the reminder choices as radio buttons and reports the checked one to its presenter.
 * onFinishInflate adds one button per ReminderScreen.Choice to the layout's RadioGroup, with an id
 * derived from the choice's ordinal. Every label, check and lookup goes through that same id. The
 * presenter is bound on attach, and its onLoad fills in the labels and the initial check.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import javax.inject.Inject;

/** One radio button a reminder choice, under the action bar. */
public class ReminderView extends LinearLayout {
  @Inject ReminderScreen.Presenter presenter;

  private ActionBarView actionBar;
  private RadioGroup choices;

  public ReminderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ReminderScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    choices = Views.findById(this, R.id.crm_reminder_choices);
    // The buttons start without text; setChoiceLabel fills it in once the presenter loads.
    for (ReminderScreen.Choice choice : ReminderScreen.Choice.values()) {
      RadioButton button = new RadioButton(getContext());
      // ordinal + 1 gives ids 1 to 4, never the -1 that getCheckedRadioButtonId returns when
      // nothing is checked.
      button.setId(choiceId(choice));
      choices.addView(button);
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Inflation has already added the buttons, so the presenter's onLoad can label and check them.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  /**
   * Looks the button up within the group by the same ordinal-based id.
   */
  void setChoiceLabel(ReminderScreen.Choice choice, CharSequence label) {
    ((RadioButton) choices.findViewById(choiceId(choice))).setText(label);
  }

  /** Checks {@code choice}; null checks none (a reminder kept as it was). */
  void setChoice(ReminderScreen.Choice choice) {
    // null maps to clearCheck, after which getChoice returns null.
    if (choice == null) {
      choices.clearCheck();
    } else {
      choices.check(choiceId(choice));
    }
  }

  /** The checked choice, or null when none is checked. */
  ReminderScreen.Choice getChoice() {
    // When nothing is checked this is -1, which matches no choice id, so the loop ends and null is
    // returned. For example, id 3 maps back to NEXT_WEEK (ordinal 2).
    int checked = choices.getCheckedRadioButtonId();
    for (ReminderScreen.Choice choice : ReminderScreen.Choice.values()) {
      if (choiceId(choice) == checked) return choice;
    }
    return null;
  }

  private static int choiceId(ReminderScreen.Choice choice) {
    // Must stay consistent with the order of Choice values, since both adding and finding buttons
    // go through it.
    return choice.ordinal() + 1;
  }
}
