/*
 * Binds the loyalty phone update layout, made up of the action bar, phone field, hint, progress
 * bar and errors bar, to the screen's Runner. The Runner streams set the progress bar and
 * save-button state, fill the field with the currently mapped number, and add or remove the error
 * message; each subscription ends when the view detaches. A debounced text watcher checks the
 * input, enables Save only for a valid number, and passes newly valid numbers through validPhone,
 * which writes the formatted number back into the field.
 */
package com.squareup.ui.crm.cards;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.debounce.DebouncedTextWatcher;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;

public class UpdateLoyaltyPhoneCoordinator extends Coordinator {
  private final UpdateLoyaltyPhoneScreen.Runner runner;
  private final Res res;
  private final PhoneNumberHelper phoneHelper;
  private final ErrorsBarPresenter errorsBar;
  private final PointsTermsFormatter pointsTermsFormatter;

  /**
   * Holds the last valid number sent through the relay; new text is compared against it so the
   * same string is not sent again.
   */
  private final BehaviorRelay<String> validPhone = BehaviorRelay.create();

  @Inject public UpdateLoyaltyPhoneCoordinator(
      UpdateLoyaltyPhoneScreen.Runner runner,
      Res res,
      PhoneNumberHelper phoneHelper,
      ErrorsBarPresenter errorsBar,
      PointsTermsFormatter pointsTermsFormatter
  ) {
    this.runner = runner;
    this.res = res;
    this.phoneHelper = phoneHelper;
    this.errorsBar = errorsBar;
    this.pointsTermsFormatter = pointsTermsFormatter;
  }

  @Override public void attach(View view) {
    super.attach(view);

    EditText editText = Views.findById(view, R.id.loyalty_phone_number);
    MessageView hintView = Views.findById(view, R.id.loyalty_phone_update_hint);
    ProgressBar progressBar = Views.findById(view, R.id.crm_progress_bar);

    // The hint is the plural form of the string, worded by the points terms formatter.
    hintView.setText(pointsTermsFormatter.plural(R.string.crm_update_loyalty_phone_hint));

    MarinActionBar actionBar = ActionBarView.findIn(view);

    actionBar.setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
        res.getString(R.string.crm_update_loyalty_phone_title));
    actionBar.showUpButton(() -> runner.closeUpdateLoyaltyPhoneScreen());
    actionBar.setPrimaryButtonText(res.getString(R.string.save));
    // Save starts enabled only if the field already has text when the view attaches.
    actionBar.setPrimaryButtonEnabled(!editText.getText().toString().isEmpty());
    // Save sends whatever text the field holds at the moment of the click, which may already be
    // the formatted form.
    actionBar.showPrimaryButton(() -> runner.saveLoyaltyPhone(editText.getText().toString()));

    RxViews.unsubscribeOnDetach(view, () -> runner.saveLoyaltyPhoneInProgress()
        .subscribe(isSaving -> {
          Views.setVisibleOrGone(progressBar, isSaving);
          // Save stays disabled during a save and afterwards only comes back when the field is
          // non-empty.
          actionBar.setPrimaryButtonEnabled(!isSaving && editText.length() > 0);
        }));

    // Each mapping emitted replaces the field's text with its raw_id formatted as a phone number.
    RxViews.unsubscribeOnDetach(view, () -> runner.getLoyaltyAccountMapping()
        .map(mapping -> phoneHelper.format(mapping.raw_id))
        .subscribe(editText::setText));

    // Writing the formatted number into the field sets off the text watcher again.
    RxViews.unsubscribeOnDetach(view, () -> validPhone
        .map(phoneHelper::format)
        .subscribe(editText::setText));

    editText.addTextChangedListener(new DebouncedTextWatcher() {
      @Override public void doAfterTextChanged(Editable s) {
        if (s.length() > 0 && phoneHelper.isValid(s.toString())) {
          actionBar.setPrimaryButtonEnabled(true);
          // The equality check keeps a string that comes back through the watcher from being sent
          // again when it matches the last one sent.
          if (!s.toString().equals(validPhone.getValue())) {
            validPhone.call(s.toString());
          }
        } else {
          // Empty or invalid input disables Save.
          actionBar.setPrimaryButtonEnabled(false);
        }
      }
    });

    // true adds the update error to the errors bar, false removes it under the same key.
    RxViews.unsubscribeOnDetach(view, () -> runner.onUpdateLoyaltyError()
        .subscribe(showing -> {
          if (showing) {
            errorsBar.addError("", res.getString(R.string.crm_update_loyalty_phone_error));
          } else {
            errorsBar.removeError("");
          }
        }));
  }
}
