/*
 * Extends an editable text field to paint a label over the left part of the field and, when left
 * aligned, a lighter note just after the typed text, each vertically centered and ellipsized to
 * its room. The label's room is either its measured width or a percentage of the view width, and
 * setUpGravityAndPaddingAccordingToLabelText turns that into left padding so the typed text starts
 * past the label; it runs after every layout and on setLabel. onDraw paints the edges, then the
 * label and note, then the base text on top. Showing the keyboard is deferred through a flag that
 * is checked when focus is requested and again when window focus changes.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Strings;
import com.squareup.util.Preconditions;
import com.squareup.widgets.SelectableEditText;

/**
 * A styled EditText that can draw a label and, when left aligned, a note next to its text.
 *
 * See {@code R.styleable.NohoEditText} for the available attributes.
 */
public class NohoEditText extends SelectableEditText {
  /**
   * Percentage of the view width given to the label when no weight attribute is set; on a
   * 400px-wide view, 75 starts the typed text at 300px.
   */
  private static final float DEFAULT_LABEL_WEIGHT = 75;
  private static final int TEXT_ALIGNMENT_LEFT = 0;
  private static final int TEXT_ALIGNMENT_RIGHT = 1;
  private static final int SCROLL_MARGIN_BOTTOM_PX = 3; // small additional buffer for padding near the keyboard

  private final Rect canvasBounds = new Rect();
  private final Rect textBounds = new Rect();

  /**
   * Its border edges are set through setBorderEdges and drawn first in onDraw, beneath the label,
   * note and text.
   */
  private final NohoEdgeController edgeController;
  private final TextPaint labelPaint;
  /**
   * Stays null unless alignment is left, and onDraw relies on that null to skip the note.
   */
  private final TextPaint notePaint;
  private final int textAlignment;
  /**
   * Left padding captured before any label padding replaces it; used as the label's x offset and
   * restored as padding when the label is blank.
   */
  private final int textLeftInset;
  private final boolean fillAvailableArea;
  private final int labelColor;
  private final int noteColor;
  private final int labelPaddingRight;

  private String labelText;
  private String noteText;
  private float labelLayoutWeight;
  /**
   * Set by focusAndShowKeyboard and cleared by maybeShowKeyboard, so a keyboard request waits
   * until the window has focus.
   */
  private boolean showKeyboardDelayed = false;

  public NohoEditText(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.nohoEditTextStyle);
  }

  public NohoEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NohoEditText, defStyle, 0);
    labelText = a.getString(R.styleable.NohoEditText_sqLabelText);
    labelLayoutWeight = a.getFloat(R.styleable.NohoEditText_sqLabelLayoutWeight, DEFAULT_LABEL_WEIGHT);
    // Defaults to right alignment, which leaves notePaint null and makes setNote fail its state
    // check.
    textAlignment = a.getInteger(R.styleable.NohoEditText_sqTextAlignment, TEXT_ALIGNMENT_RIGHT);
    int defaultLabelColor = getResources().getColor(R.color.noho_text_body);
    labelColor = a.getColor(R.styleable.NohoEditText_sqLabelColor, defaultLabelColor);
    int defaultNoteColor = getResources().getColor(R.color.noho_text_hint);
    noteColor = a.getColor(R.styleable.NohoEditText_sqNoteColor, defaultNoteColor);

    labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    labelPaint.setTextSize(getTextSize());
    Typeface typeface = MarketTypeface.getTypeface(getContext(), MarketFont.Weight.MEDIUM);
    labelPaint.setTypeface(typeface);
    labelPaint.setTextAlign(Paint.Align.LEFT);
    labelPaint.setStyle(Paint.Style.FILL);
    labelPaint.setColor(labelColor);
    textLeftInset = getPaddingLeft();

    fillAvailableArea = a.getBoolean(R.styleable.NohoEditText_sqFillAvailableArea, false);

    labelPaddingRight = getResources().getDimensionPixelSize(R.dimen.responsive_16_20_24);

    if (textAlignment == TEXT_ALIGNMENT_LEFT) {
      notePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
      notePaint.setTextSize(getTextSize());
      Typeface regular = MarketTypeface.getTypeface(getContext(), MarketFont.Weight.REGULAR);
      notePaint.setTypeface(regular);
      notePaint.setTextAlign(Paint.Align.LEFT);
      notePaint.setStyle(Paint.Style.FILL);
      notePaint.setColor(noteColor);
    } else {
      notePaint = null;
    }

    a.recycle();

    edgeController = new NohoEdgeController(this, attrs, defStyle, 0);

    setFocusableInTouchMode(true);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Padding must be recomputed after layout because the weight-based padding depends on
    // getWidth, which is 0 before the first layout.
    setUpGravityAndPaddingAccordingToLabelText();
  }

  public void setLabel(CharSequence label) {
    labelText = label != null ? label.toString() : null;
    setUpGravityAndPaddingAccordingToLabelText();
  }

  public CharSequence getLabel() {
    return labelText;
  }

  public void setNote(CharSequence note) {
    // Only left alignment creates notePaint, so any other alignment rejects a note here.
    Preconditions.checkState(textAlignment == TEXT_ALIGNMENT_LEFT, "Note can only be set when textAlignment==left");
    noteText = note != null ? note.toString() : null;
    // A note does not change padding, so a redraw is enough.
    invalidate();
  }

  public CharSequence getNote() {
    return noteText;
  }

  public void setBorderEdges(int sides) {
    edgeController.setBorderEdges(sides);
  }

  @Override protected void onDraw(Canvas canvas) {
    edgeController.onDraw(canvas);

    if (!Strings.isBlank(labelText)) {
      int rightGap = getResources().getDimensionPixelSize(R.dimen.responsive_16_20_24);
      // Example: width 400, weight 75, inset 16 and gap 16 give (300) - 16 - 16 = 268px for the
      // label before ellipsizing.
      int availWidth = (int) (getWidth() * labelLayoutWeight / 100f) - textLeftInset - rightGap;
      canvas.getClipBounds(canvasBounds);
      // Bypass Layout to vertically center label text on the full view height. Behavior may vary based previous padding or
      // Layout related code in this class.
      drawTextCenteredVertically(canvas, textBounds, labelPaint, labelText, canvasBounds.left + textLeftInset, getHeight() / 2, availWidth);
    }

    if (notePaint != null && !Strings.isBlank(noteText)) {
      // The note sits right after the typed text: with 300px left padding, 80px of text and a 12px
      // margin it starts at x = 392, and gets the width left before the right padding.
      String text = getText().toString();

      int rightMargin = getResources().getDimensionPixelSize(R.dimen.noho_gap_12);
      // Measuring into the shared textBounds is fine because drawTextCenteredVertically overwrites
      // it with the note's own bounds.
      getPaint().getTextBounds(text, 0, text.length(), textBounds);
      int textWidth = textBounds.width();
      int drawPointX = getPaddingLeft() + textWidth + rightMargin;
      int availWidth = getWidth() - drawPointX - getPaddingRight();

      drawTextCenteredVertically(canvas, textBounds, notePaint, noteText, drawPointX, getHeight() / 2, availWidth);
    }

    // Called last so the typed text and cursor are drawn above the label and note.
    super.onDraw(canvas);
  }

  @Override public int getOffsetForPosition(float x, float y) {
    int i = super.getOffsetForPosition(x, y);
    // Maps the -1 result to 0 so callers always get a usable offset at the start of the text.
    return i == -1 ? 0 : i;
  }

  @Override public boolean requestRectangleOnScreen(Rect rect, boolean immediate) {
    // Widens the requested rectangle to the full height plus a small buffer before any scrolling
    // parent acts on it.
    adjustRect(rect);
    return super.requestRectangleOnScreen(rect, immediate);
  }

  @Override public void getFocusedRect(Rect r) {
    super.getFocusedRect(r);
    // Same widening as requestRectangleOnScreen, so focus-driven scrolling also reveals the bottom
    // of the field.
    adjustRect(r);
  }

  private void adjustRect(Rect r) {
    // Force the scroll container to scroll this EditText to the very bottom.
    r.bottom = getHeight() + SCROLL_MARGIN_BOTTOM_PX;
  }

  private static void drawTextCenteredVertically(Canvas canvas, Rect textPixelBounds, TextPaint textPaint, String text, float drawPointX, float availableHeight, int availableWidth) {
    // Width can reach zero or below when the weight is small or the typed text already fills the
    // line past the note position.
    if (availableWidth <= 0) return; // nothing to draw if we have no width

    // Truncates with an ellipsis at the end so the drawn text fits the given width.
    String ellipsizedText = (String) TextUtils.ellipsize(text, textPaint, availableWidth, TextUtils.TruncateAt.END);

    // Get the bounds of the text that is actually drawn.
    textPaint.getTextBounds(ellipsizedText, 0, ellipsizedText.length(), textPixelBounds);
    // Subtracting exactCenterY is what gives us the vertical centering, since we are drawing the text at y = height / 2,
    // but the text itself will be displayed BELOW the draw point, since we do not subtract exactCenterY from _it_.
    // Therefore the text itself will be centered vertically at height / 2.
    canvas.drawText(ellipsizedText, drawPointX, availableHeight - textPixelBounds.exactCenterY(), textPaint);
  }

  private void setUpGravityAndPaddingAccordingToLabelText() {
    if (!Strings.isBlank(labelText)) {
      int gravity = Gravity.CENTER_VERTICAL;
      if (textAlignment == TEXT_ALIGNMENT_LEFT) {
        gravity |= Gravity.START;
      } else {
        gravity |= Gravity.END;
      }
      setGravity(gravity);
      int leftPadding = 0;
      // Fill mode sizes the padding to the label itself plus the inset on both sides, e.g. a 90px
      // label and 16px inset give 122px; otherwise the weight percentage of the width is used.
      if (fillAvailableArea)
        leftPadding = calculateLabelWidth() + (textLeftInset * 2);
      else
        leftPadding = (int) (getWidth() * (labelLayoutWeight) / 100f);
      // Only the left padding changes; top, right and bottom keep their current values.
      setPadding(leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    } else {
      setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      setPadding(textLeftInset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
  }

  private int calculateLabelWidth() {
    // Uses its own Rect rather than the shared textBounds, measuring the ink bounds of the label
    // text.
    Rect textBounds = new Rect();
    labelPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
    return textBounds.width();
  }

  /**
   * Requests focus for this EditText and also shows the keyboard.
   * <p>
   * Showing the keyboard is deferred until this view's window has focus.
   * </p>
   */
  public void focusAndShowKeyboard() {
    requestFocus();
    showKeyboardDelayed = true;
    maybeShowKeyboard();
  }

  /**
   * Shows the keyboard if it was requested by {@link #focusAndShowKeyboard()} and not yet shown.
   */
  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    maybeShowKeyboard();
  }

  private void maybeShowKeyboard() {
    // The flag is cleared once the window has focus even if this view is not focused, so a stale
    // request does not show the keyboard later.
    if (showKeyboardDelayed && hasWindowFocus()) {
      if (isFocused()) {
        // Posting runs showSoftInput on a later pass of the main thread's message loop instead of
        // inside the current focus callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override public void run() {
            InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(NohoEditText.this, InputMethodManager.SHOW_IMPLICIT);
          }
        });
      }
      showKeyboardDelayed = false;
    }
  }
}
