package com.squareup.marin.widgets;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * A card that asks the merchant to confirm something: a message, a helper text whose links can be
 * tapped, and a confirm button, under the layout's action bar. Its children come from the layout.
 */
public class DetailConfirmationView extends LinearLayout {
  private TextView message;
  private TextView helperText;
  private View confirmButton;

  public DetailConfirmationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    message = Views.findById(this, R.id.detail_confirmation_message);
    helperText = Views.findById(this, R.id.detail_confirmation_helper_text);
    helperText.setMovementMethod(LinkMovementMethod.getInstance());
    confirmButton = Views.findById(this, R.id.detail_confirmation_button);
  }

  public void setMessage(CharSequence text) {
    message.setText(text);
  }

  public void setHelperText(CharSequence text) {
    helperText.setText(text);
  }

  public void setOnConfirmListener(OnClickListener listener) {
    confirmButton.setOnClickListener(listener);
  }
}
