/*
 * Declares the reminder card and its presenter. On load, the presenter builds the action bar and
 * labels each choice with the date it would set, computed from the clock in the given locale. It
 * checks NONE when the note has no scheduled reminder. Save reads the checked choice from the view
 * and maps it to one of the runner's two close calls, meaning no change, no reminder, or a new
 * reminder at the computed instant.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Reminder;
import com.squareup.protos.common.time.DateTime;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.Subcomponent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Card for a note's reminder (opened from the note cards): none, tomorrow, in a week or in a
 * month, each shown with its date. "Save" hands the choice back to the note.
 */
@CardScreen
@WithComponent(ReminderScreen.Component.class)
public class ReminderScreen extends InCrmScope implements LayoutScreen {

  public ReminderScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  /**
   * Rebuilds the screen from the parent path alone; the choice made on the card is not parceled.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<ReminderScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          (parcel) -> new ReminderScreen(((RegisterTreeKey) (parcel.readParcelable(
              RegisterTreeKey.class.getClassLoader())))));

  @Override public int screenLayout() {
    return R.layout.crm_reminder_view;
  }

  /**
   * Writes only the parent path after the superclass's data, which is what CREATOR reads back.
   */
  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
  }

  @Subcomponent
  public interface Component {
    void inject(ReminderView view);
  }

  public interface Runner {
    Reminder getReminder();

    /** Goes back to the note, its reminder as it was. */
    void closeReminderScreen();

    /** Goes back to the note with {@code reminder} (null: no reminder). */
    void closeReminderScreen(Reminder reminder);
  }

  /** The choices, in the order shown; the number of days or months ahead of today. */
  enum Choice {
    /**
     * The order sets the order of the buttons and, through the ordinal, their view ids. Days and
     * months are added separately in timeOf. NONE's zeros give today, a date that is never shown
     * or saved.
     */
    NONE(0, 0), TOMORROW(1, 0), NEXT_WEEK(7, 0), NEXT_MONTH(0, 1);

    final int days;
    final int months;

    Choice(int days, int months) {
      this.days = days;
      this.months = months;
    }
  }

  static class Presenter extends ViewPresenter<ReminderView> {
    private final Runner runner;
    private final Locale locale;
    private final Res res;
    private final Clock clock;

    /**
     * The locale selects both the calendar used for date arithmetic and the date format of the
     * labels.
     */
    @Inject Presenter(Runner runner, Locale locale, Res res, Clock clock) {
      this.runner = runner;
      this.locale = locale;
      this.res = res;
      this.clock = clock;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ReminderView view = getView();
      // The up button leaves with the reminder unchanged. The save button reads the choice at
      // click time through getView(), not through the view captured here.
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, res.getString(R.string.crm_reminder_title))
          .showUpButton(runner::closeReminderScreen)
          .setPrimaryButtonText(res.getString(R.string.crm_reminder_save))
          .showPrimaryButton(() -> onSaveClicked(getView().getChoice()))
          .build());
      // Built once per load and shared by all labels.
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      for (Choice choice : Choice.values()) {
        String label = res.getString(labelOf(choice));
        // NONE keeps its bare label; the others get a date. For example, TOMORROW on a clock
        // reading the 14th shows the 15th in parentheses.
        if (choice != Choice.NONE) label += " (" + dateFormat.format(timeOf(choice)) + ")";
        view.setChoiceLabel(choice, label);
      }
      Reminder reminder = runner.getReminder();
      // When state is being restored, nothing is checked here, so the buttons keep whatever the
      // view already shows.
      if (savedInstanceState == null) {
        // A note without a reminder, or with one that has no scheduled_at, starts on NONE. An
        // existing reminder checks nothing, since it matches none of the relative choices, so
        // saving without picking keeps it.
        view.setChoice(reminder == null || reminder.scheduled_at == null ? Choice.NONE : null);
      }
    }

    /**
     * Maps three cases to the runner: null keeps the reminder, NONE clears it, and any other
     * choice schedules a new one.
     */
    void onSaveClicked(Choice choice) {
      if (choice == null) {
        runner.closeReminderScreen();
      } else if (choice == Choice.NONE) {
        runner.closeReminderScreen(null);
      } else {
        // The instant is computed again at save time rather than taken from the label, so it
        // follows the clock at save and can differ from the shown date if the day has changed.
        // Milliseconds become microseconds, e.g. 1,500 ms becomes 1,500,000.
        runner.closeReminderScreen(new Reminder.Builder()
            .scheduled_at(new DateTime.Builder()
                .instant_usec(TimeUnit.MILLISECONDS.toMicros(timeOf(choice).getTime()))
                .build())
            .build());
      }
    }

    /**
     * Starts from the clock's current time in the locale's calendar, so the time of day is kept.
     * Days are added before months. On 31 January, NEXT_MONTH adds 0 days and then one month, and
     * Calendar clamps the result to the last day of February.
     */
    private java.util.Date timeOf(Choice choice) {
      Calendar calendar = Calendar.getInstance(locale);
      calendar.setTimeInMillis(clock.getCurrentTimeMillis());
      calendar.add(Calendar.DAY_OF_MONTH, choice.days);
      calendar.add(Calendar.MONTH, choice.months);
      return calendar.getTime();
    }

    /**
     * Returns the label string for each choice; NONE falls through to the default branch.
     */
    private static int labelOf(Choice choice) {
      switch (choice) {
        case TOMORROW:
          return R.string.crm_reminder_tomorrow;
        case NEXT_WEEK:
          return R.string.crm_reminder_next_week;
        case NEXT_MONTH:
          return R.string.crm_reminder_next_month;
        default:
          return R.string.crm_reminder_none;
      }
    }
  }
}
