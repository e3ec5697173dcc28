/*
 * Hosts the order name field and its next button. On attach it finds the field, routes both the
 * keyboard's done action and the button to the presenter's commit, and then hands itself to the
 * presenter; detach drops it. The presenter reads the text through getOrderTicketName and closes
 * the keyboard through hideKeyboard.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Device;
import com.squareup.util.Views;
import javax.inject.Inject;

/** The sale's name field and the button that goes on to the payment. */
public class TenderOrderTicketNameView extends LinearLayout {
  @Inject TenderOrderTicketNamePresenter presenter;
  @Inject Device device;
  private EditText orderTicketName;

  public TenderOrderTicketNameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, TenderOrderTicketNameScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    orderTicketName = Views.findById(this, R.id.order_name_edit_text);
    orderTicketName.setOnEditorActionListener((v, actionId, event) -> {
      // Other editor actions return false, which leaves them to the default handling; done returns
      // true because it has been consumed.
      if (actionId != EditorInfo.IME_ACTION_DONE) return false;
      presenter.onCommitOrderName();
      return true;
    });
    Views.findById(this, R.id.order_name_next_button)
        .setOnClickListener(v -> presenter.onCommitOrderName());
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  String getOrderTicketName() {
    return orderTicketName.getText().toString();
  }

  void hideKeyboard() {
    Views.hideSoftKeyboard(this);
  }
}
