/*
 * Shows the buyer's email entry with an error line, a submit button and a skip button. Typing
 * hides the error and reports an interaction to the presenter; submit sends the current text, and
 * skip and back are passed on to the presenter. The presenter comes from the EmailCollectionScreen
 * component in the constructor. It takes the view once inflation has found the child views and
 * drops it on detach, so setEmail and showError belong between those two points.
 */
package com.squareup.ui.buyer.crm;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Res;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** The buyer's email field, its error line, submit and skip. */
public class EmailCollectionView extends LinearLayout implements HandlesBack {
  @Inject EmailCollectionScreen.Presenter presenter;
  @Inject Res res;

  private EditText email;
  private TextView error;

  public EmailCollectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injecting here sets presenter and res before onFinishInflate runs, which needs the
    // presenter; the context must carry an EmailCollectionScreen component.
    Components.component(context, EmailCollectionScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    email = Views.findById(this, R.id.email_collection_edit);
    error = Views.findById(this, R.id.email_collection_error);
    // Any edit, including the one setEmail makes through setText, hides the error and counts as an
    // interaction.
    email.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        error.setVisibility(GONE);
        presenter.onInteraction();
      }
    });
    Views.findById(this, R.id.email_collection_submit).setOnClickListener(
        new DebouncedOnClickListener() {
          @Override public void doClick(View view) {
            // The text goes exactly as typed, with no trimming or checking here; any complaint
            // comes back through showError.
            presenter.onSubmitClicked(email.getText().toString());
          }
        });
    Views.findById(this, R.id.email_collection_skip).setOnClickListener(
        new DebouncedOnClickListener() {
          @Override public void doClick(View view) {
            presenter.onSkipClicked();
          }
        });
    // Taken last, after the fields and listeners exist, so the presenter can call setEmail or
    // showError at once without hitting null fields.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropped before the super call so the presenter lets go of this view as it leaves the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setEmail(String address) {
    email.setText(address);
  }

  /**
   * The message stays shown until the next text change hides it again.
   */
  void showError(String message) {
    error.setText(message);
    error.setVisibility(VISIBLE);
  }
}
