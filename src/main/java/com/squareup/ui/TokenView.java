package com.squareup.ui;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A token, such as a swiped card, shown as text; tapping it takes it away and tells the listener. */
public class TokenView extends AppCompatTextView {
  /** Told when the token is taken away. */
  public interface Listener {
    void onTokenRemoved();
  }

  public TokenView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(Listener listener) {
    setOnClickListener(listener == null ? null : v -> {
      setText(null);
      listener.onTokenRemoved();
    });
  }
}
