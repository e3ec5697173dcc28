package com.squareup.register.widgets.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import com.squareup.text.OnInvalidContentListener;
import com.squareup.widgets.OnDeleteEditText;

/** A field of the card editor that shakes when what was typed into it is dropped as invalid. */
public class CardEditorEditText extends OnDeleteEditText implements OnInvalidContentListener {
  public CardEditorEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onInvalidContent() {
    float shift = 8 * getResources().getDisplayMetrics().density;
    ObjectAnimator.ofFloat(this, "translationX", 0, shift, -shift, shift, -shift, 0)
        .setDuration(300)
        .start();
  }
}
