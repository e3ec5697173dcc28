package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * The message above the sales history's list while a search runs: a line of text and, under it,
 * a text the seller taps (for example to enable a search the reader offers).
 */
public class ActivityAppletSearchMessageView extends LinearLayout {

  /** Called when the seller taps the clickable text. */
  public interface OnTextViewClickedListener {
    void onTextViewClicked();
  }

  private final TextView message;
  private final TextView clickableText;
  private OnTextViewClickedListener listener;

  public ActivityAppletSearchMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    inflate(context, R.layout.activity_applet_search_message_view, this);
    message = Views.findById(this, R.id.activity_applet_search_message);
    clickableText = Views.findById(this, R.id.activity_applet_search_clickable_text);
    clickableText.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        if (listener != null) listener.onTextViewClicked();
      }
    });
  }

  public void setOnTextViewClickedListener(OnTextViewClickedListener listener) {
    this.listener = listener;
  }

  public void setMessage(CharSequence text) {
    message.setText(text);
  }

  public void setClickableText(CharSequence text) {
    clickableText.setText(text);
    clickableText.setVisibility(VISIBLE);
  }

  public void hideClickableTextView() {
    clickableText.setVisibility(GONE);
  }

  /** A prompt that can't be acted on now stays shown, greyed and deaf to taps. */
  public void setTextViewClickable(boolean clickable) {
    clickableText.setEnabled(clickable);
    clickableText.setClickable(clickable);
  }
}
