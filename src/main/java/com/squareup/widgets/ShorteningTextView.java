package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows its short text when its full text does not fit on one line. */
public class ShorteningTextView extends TextView {
  private CharSequence fullText;
  private CharSequence shortText;

  public ShorteningTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine();
  }

  @Override public void setText(CharSequence text, BufferType type) {
    fullText = text == null ? "" : text;
    super.setText(text, type);
  }

  public void setShortText(CharSequence shortText) {
    this.shortText = shortText;
    requestLayout();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    CharSequence shown = shortText != null
        && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
        && getPaint().measureText(fullText, 0, fullText.length()) > available ? shortText : fullText;
    // Only a change of the shown text asks for another layout.
    if (!shown.equals(getText())) super.setText(shown, BufferType.NORMAL);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
