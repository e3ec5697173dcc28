package com.squareup.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.MailCheck;

/**
 * As the text in this widget is changed, see if it contains a valid TLD.  If so, run MailCheck to see if it is a typo.  If so,
 * offer a suggested email correction.  Otherwise, remove the suggestion
 */
public class EmailSuggestionHandler extends EmptyTextWatcher {
  public interface SuggestionListener {
    CharSequence getText();

    void setText(CharSequence text);

    void addTextChangedListener(TextWatcher textWatcher);
  }

  TextView emailSuggestion;
  private SuggestionListener emailField;
  private boolean worldEnabled;
  private Phrase emailSuggestionPhrase;
  /**
   * Per handler, so a click fills in the suggestion this handler computed most recently.
   */
  private String suggestedEmail;

  public static EmailSuggestionHandler wireEmailSuggestions(SuggestionListener emailField,
      final TextView emailSuggestion, View rootView) {
    final EmailSuggestionHandler handler = new EmailSuggestionHandler(emailField, emailSuggestion,
        rootView);
    emailField.addTextChangedListener(handler);
    emailSuggestion.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        // Setting the text runs afterTextChanged again, which normally hides the suggestion once
        // the text matches.
        emailField.setText(handler.suggestedEmail);
      }
    });
    return handler;
  }

  private EmailSuggestionHandler(SuggestionListener emailField, TextView emailSuggestion, View rootView) {
    this.emailField = emailField;
    this.emailSuggestion = emailSuggestion;
    // Hidden until a typo suggestion exists.
    this.emailSuggestion.setVisibility(View.GONE);
    emailSuggestionPhrase = Phrase.from(rootView, R.string.email_suggestion);
  }

  public void enableWorld(boolean worldEnabled) {
    this.worldEnabled = worldEnabled;
  }

  @Override public void afterTextChanged(Editable s) {
    // Reads the field's own text rather than the Editable; worldEnabled is passed to both
    // MailCheck calls.
    if (MailCheck.containsTld(emailField.getText().toString(), worldEnabled)) {
      suggestedEmail = MailCheck.check(emailField.getText().toString(), worldEnabled);
      // Null means no correction was found, so any earlier suggestion is hidden.
      if (suggestedEmail == null) {
        emailSuggestion.setVisibility(View.GONE);
      } else {
        emailSuggestion.setText(
            emailSuggestionPhrase.put("email", suggestedEmail).format());
        emailSuggestion.setVisibility(View.VISIBLE);
      }
    } else {
      emailSuggestion.setVisibility(View.GONE);
    }
  }
}
