/*
 * Radio-style row built the same way as NohoCheckRow: XML attributes supply the title and message,
 * and a radio selector themed by nohoRadioColors fills the image view of the radio content layout.
 * The selector follows the state_checked state that NohoBaseCheckableRow keeps.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * @deprecated Please migrate away from Noho
 */
@Deprecated
public class NohoRadioRow extends NohoBaseCheckableRow {
  public NohoRadioRow(Context context, AttributeSet attrs) {
    // Falls back to the theme's nohoRadioRowStyle attribute when no style is given.
    this(context, attrs, R.attr.nohoRadioRowStyle);
  }

  public NohoRadioRow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle, R.layout.noho_radio_row_contents);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NohoRadioRow, defStyle, 0);
    setTitle(a.getString(R.styleable.NohoRadioRow_android_text));
    setMessage(a.getString(R.styleable.NohoRadioRow_sqMessageText));
    a.recycle();

    Drawable selector = ContextExtensions.getCustomDrawable(context.getResources(),
        context.getClassLoader(), R.drawable.noho_radio_vector_selector,
        Views.getStyleResAsTheme(context, R.attr.nohoRadioColors));

    // The radio layout must provide an ImageView under this shared id; otherwise findViewById
    // returns null and the next call fails.
    ImageView radioImage = findViewById(R.id.noho_base_checkable_row_contents);
    radioImage.setImageDrawable(selector);
  }
}
