/*
 * Wraps one EqualizingTextView built from this view's own attributes, and decides how its lines
 * are aligned and whether they are equalized. Resource booleans, XML attributes and the setters
 * feed textJustification, equalizeLines and the text view's frame gravity. Every change goes
 * through updateTextJustificationGravity, which writes the text gravity and the equalization flag.
 * Text, color, width, click and saved-state calls are passed to the inner view.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTypeface;
import com.squareup.marketfont.MarketUtils;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.util.Views;

/**
 * Allows for customized line wrapping.
 *
 * For example constrained text like:
 * <pre>
 * A short
 * paragraph.   </pre>
 *
 * Takes on a more pleasing appearance if it were <em>tapered</em> into an
 * approximate triangle by moving "a" and "short" to second line:<br>
 * <pre>
 *  A
 * short
 * paragraph. </pre>
 *
 * This view implements such an algorithm, but it is far from perfect or even correct.
 */
public class MessageView extends FrameLayout {

  private static final String BUNDLE_SUPER_KEY = "parcelable";
  private static final String BUNDLE_TEXT_KEY = "text";
  /**
   * Serves as both the text view's frame gravity and its text gravity until attributes or setters
   * override them.
   */
  private static final int DEFAULT_GRAVITY = Gravity.START | Gravity.TOP;

  public enum TextJustification {
    /**
     * value is the XML integer; GRAVITY's horizontal gravity of 0 means the horizontal part of the
     * frame gravity is used instead.
     */
    GRAVITY(0, 0),
    LEFT(1, Gravity.LEFT),
    RIGHT(2, Gravity.RIGHT),
    CENTER(3, Gravity.CENTER_HORIZONTAL);

    public final int value;
    private final int horizontalGravity;

    TextJustification(int value, int horizontalGravity) {
      this.value = value;
      this.horizontalGravity = horizontalGravity;
    }

    /**
     * Returns null for an integer that matches no constant.
     */
    public static TextJustification fromValue(int value) {
      for (TextJustification candidate : TextJustification.values()) {
        if (candidate.value == value) {
          return candidate;
        }
      }
      return null;
    }
  }

  private final EqualizingTextView textView;
  private final boolean isSymbolBased;
  private final boolean forceTextJustificationLeft;
  private TextJustification textJustification = TextJustification.GRAVITY;

  // When true, the text will be compacted to shrink the wrapping box.
  // Set via xml as equalizeLines.
  // Not inferrable from gravity alone, since gravity center can mean
  // "both sides centered" or "whole lines jutify center".
  private Boolean equalizeLines;

  public MessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources resources = context.getResources();
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageView);

    // Symbol-based resources force equalization on here and make setEqualizeLines ignore later
    // changes.
    isSymbolBased = resources.getBoolean(R.bool.message_view_symbol_based);

    if (isSymbolBased) {
      this.equalizeLines = true;
    } else if (a.hasValue(R.styleable.MessageView_equalizeLines)) {
      this.equalizeLines = a.getBoolean(R.styleable.MessageView_equalizeLines, true);
    } else {
      // null leaves the choice to the horizontal gravity in updateTextJustificationGravity.
      this.equalizeLines = null;
    }

    // The inner view reads the same attrs, so it would also pick up this view's id, padding,
    // background and drawables; the lines below clear those so they apply only to this frame.
    textView = new EqualizingTextView(context, attrs);

    textView.setId(View.NO_ID);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setFocusable(false);

    // Added before its layout params are read, because addView supplies the FrameLayout params
    // that the cast below depends on.
    addView(textView);

    FrameLayout.LayoutParams textViewLp = (FrameLayout.LayoutParams) textView.getLayoutParams();
    textViewLp.width = LayoutParams.WRAP_CONTENT;
    textViewLp.height = LayoutParams.WRAP_CONTENT;
    textViewLp.gravity = DEFAULT_GRAVITY;
    textViewLp.setMargins(0, 0, 0, 0);
    textView.setLayoutParams(textViewLp);
    textView.setPadding(0, 0, 0, 0);
    textView.setGravity(DEFAULT_GRAVITY);
    textView.setVisibility(View.VISIBLE);
    textView.setCompoundDrawables(null, null, null, null);
    textView.setBackground(null);

    MarketFont.Weight textViewWeight =
        MarketUtils.getWeight(context, attrs, R.styleable.MessageView, R.styleable.MessageView_weight,
            0);
    if (!isInEditMode()) {
      // Keep the existing style in the preview; only apply the market typeface at runtime.
      textView.setTypeface(
          MarketTypeface.getTypeface(context, textViewWeight, textView.getTypeface()));
      MarketUtils.setTextViewTypeface(textView, textViewWeight);
    }

    if (!isSymbolBased) {
      OrphanedCharacterTextWatcher orphanedCharacterTextWatcher =
          new OrphanedCharacterTextWatcher(textView);
      textView.addTextChangedListener(orphanedCharacterTextWatcher);
      // Applied once to the current text, since a text watcher only reacts to later changes.
      orphanedCharacterTextWatcher.afterTextChanged(textView.getEditableText());
    }

    // Must be assigned before the setTextJustification call below, which reads it to replace any
    // justification with LEFT.
    forceTextJustificationLeft =
        resources.getBoolean(R.bool.message_view_force_justification_left);

    // An unknown attribute value makes fromValue return null, and the precondition in
    // setTextJustification rejects it.
    setTextJustification(
        TextJustification.fromValue(
            a.getInteger(
                R.styleable.MessageView_textJustification, TextJustification.GRAVITY.value)));

    // Only an explicit gravity attribute changes the frame gravity; otherwise DEFAULT_GRAVITY
    // stays.
    if (a.hasValue(R.styleable.MessageView_android_gravity)) {
      int gravity = a.getInteger(R.styleable.MessageView_android_gravity, DEFAULT_GRAVITY);
      setGravity(gravity);
    }
    a.recycle();
  }

  /**
   * Returns the {@code TextView} this instance wraps.
   */
  public TextView getTextView() {
    return textView;
  }

  public CharSequence getText() {
    return textView.getText();
  }

  public void setText(@StringRes int resId) {
    textView.setText(resId);
  }

  public void setText(CharSequence text) {
    textView.setText(text);
  }

  public void setTextAndVisibility(CharSequence message) {
    // Blank text hides the view but is still set.
    Views.setVisibleOrGone(this, !Strings.isBlank(message));
    setText(message);
  }

  public void setTextAndVisibility(@StringRes int stringResId) {
    // NO_ID hides the view and leaves the current text in place.
    Views.setVisibleOrGone(this, stringResId != View.NO_ID);
    if (stringResId != View.NO_ID) {
      setText(stringResId);
    }
  }

  public void setFreezesText(boolean freezes) {
    textView.setFreezesText(freezes);
  }

  /**
   * Sets whether text within the message view should be equalized.
   *
   * Does nothing if {@code isSymbolBased}. In that case, equalization is always on.
   */
  public void setEqualizeLines(boolean equalize) {
    if (isSymbolBased) {
      return;
    }

    equalizeLines = equalize;
    updateTextJustificationGravity();
  }

  /**
   * Click handling goes to the inner text view rather than to this frame.
   */
  @Override public void setClickable(boolean clickable) {
    textView.setClickable(clickable);
  }

  @Override public void setOnClickListener(OnClickListener l) {
    textView.setOnClickListener(l);
  }

  /**
   * Both states go into one Bundle under separate keys, and onRestoreInstanceState expects exactly
   * this Bundle.
   */
  @Override protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_SUPER_KEY, super.onSaveInstanceState());
    bundle.putParcelable(BUNDLE_TEXT_KEY, textView.onSaveInstanceState());
    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    Bundle bundle = (Bundle) state;
    // Unpacks the inner view's state and this frame's state from the same Bundle.
    textView.onRestoreInstanceState(bundle.getParcelable(BUNDLE_TEXT_KEY));
    super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_SUPER_KEY));
  }

  void setTextJustification(TextJustification textJustification) {
    Preconditions.nonNull(textJustification, "justification");
    // When the force-left resource is set, every requested justification becomes LEFT.
    this.textJustification = forceTextJustificationLeft ? TextJustification.LEFT : textJustification;
    updateTextJustificationGravity();
  }

  /**
   * Returns the text view's position gravity inside this frame, not its text gravity.
   */
  int getGravity() {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
    return params.gravity;
  }

  public void setTextColor(int color) {
    textView.setTextColor(color);
  }

  public void setTextColor(ColorStateList colorStateList) {
    textView.setTextColor(colorStateList);
  }

  public void setMaxWidth(int maxSize) {
    textView.setMaxWidth(maxSize);
  }

  /**
   * Moves the text view within the frame and, under GRAVITY justification, also realigns its
   * lines.
   */
  public void setGravity(int where) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
    params.gravity = where;
    textView.setLayoutParams(params);
    updateTextJustificationGravity();
  }

  private void updateTextJustificationGravity() {
    int horiztontalGravity = textJustification.horizontalGravity;
    if (textJustification == TextJustification.GRAVITY) {
      // Example: a frame gravity of CENTER gives CENTER_HORIZONTAL here.
      horiztontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    int oldGravity = textView.getGravity();
    // Only the horizontal bits are replaced, so text gravity TOP|LEFT with CENTER justification
    // becomes TOP|CENTER_HORIZONTAL.
    int componentlessGravity = oldGravity & ~Gravity.HORIZONTAL_GRAVITY_MASK;
    int newGravity = componentlessGravity | horiztontalGravity;
    textView.setGravity(newGravity);

    final boolean equalizationDisabled;
    // An explicit equalizeLines wins; otherwise centered or symbol-based text is equalized and all
    // other text is not.
    if (equalizeLines != null) {
      equalizationDisabled = !equalizeLines;
    } else if (isSymbolBased || horiztontalGravity == Gravity.CENTER_HORIZONTAL) {
      // Centered or symbol-based text is equalized by default.
      equalizationDisabled = false;
    } else {
      equalizationDisabled = true;
    }
    textView.setEqualizationDisabled(equalizationDisabled);
    invalidate();
  }
}
