/*
 * Draws a four-by-four keypad on one canvas and turns touches into key presses. onSizeChanged
 * splits the view into equal cells and stores each key's rectangle in its ButtonInfo. onDraw
 * paints each label in its rectangle and fades disabled keys. onTouchEvent matches the down and up
 * touches to one enabled key and calls ButtonInfo.click, which passes the press to the listener.
 * The buttons map is shared with PadlockAccessibilityDelegate, and setKeyEnabled invalidates a
 * key's virtual view. No key can be hit until the first layout gives the view a size.
 */
package com.squareup.padlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import androidx.core.view.ViewCompat;
import java.util.EnumMap;
import java.util.Map;

/**
 * A keypad drawn on one view: digits 1-9 and 0, backspace, clear, decimal point and submit, in a
 * grid of four rows of four keys. Taps on enabled keys go to the {@link OnKeyPressListener}; a
 * long press on clear is reported apart. Each enabled key is a virtual view for accessibility.
 */
public class Padlock extends View {
  /** The keys; a key's virtual view id is its ordinal. */
  public enum Key {
    /**
     * UNKNOWN takes ordinal 0, so ONE to NINE sit at ordinals 1 to 9 and ZERO at 10. The digit
     * arithmetic in click and setDigitsEnabled depends on this order.
     */
    UNKNOWN, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, ZERO, BACKSPACE, CLEAR, DECIMAL,
    SUBMIT;

    /** The key of {@code ordinal}. */
    public static Key valueOf(int ordinal) {
      // Throws ArrayIndexOutOfBoundsException for an ordinal outside 0 to 14.
      return values()[ordinal];
    }
  }

  /** The grid, row by row; null cells have no key. */
  private static final Key[][] GRID = {
      { Key.ONE, Key.TWO, Key.THREE, Key.BACKSPACE },
      { Key.FOUR, Key.FIVE, Key.SIX, Key.CLEAR },
      { Key.SEVEN, Key.EIGHT, Key.NINE, Key.DECIMAL },
      { null, Key.ZERO, null, Key.SUBMIT },
  };

  /**
   * This view calls only the digit, backspace, clear, long-press clear, decimal and submit
   * methods; it never calls onSkipClicked or onCancelClicked.
   */
  public interface OnKeyPressListener {
    void onDigitClicked(int digit);

    void onBackspaceClicked();

    void onClearClicked();

    void onClearLongpressed();

    void onDecimalClicked();

    void onSubmitClicked();

    void onSkipClicked();

    void onCancelClicked();

    /** A digit was typed at ({@code x}, {@code y}) of the padlock. */
    void onPinDigitEntered(float x, float y);
  }

  /** Ignores every key; listeners override what they handle. */
  public static class OnKeyPressListenerAdapter implements OnKeyPressListener {
    @Override public void onDigitClicked(int digit) {
    }

    @Override public void onBackspaceClicked() {
    }

    @Override public void onClearClicked() {
    }

    @Override public void onClearLongpressed() {
    }

    @Override public void onDecimalClicked() {
    }

    @Override public void onSubmitClicked() {
    }

    @Override public void onSkipClicked() {
    }

    @Override public void onCancelClicked() {
    }

    @Override public void onPinDigitEntered(float x, float y) {
    }
  }

  /** A key's place on the padlock, its spoken description and whether it takes taps. */
  public class ButtonInfo {
    final Key key;
    final String label;
    final String description;
    /**
     * The rectangle stays empty until onSizeChanged runs, and until then contains() is false for
     * every point.
     */
    final Rect location = new Rect();
    /**
     * Every key starts enabled. buttonAt skips disabled keys, so they take no touches.
     */
    boolean enabled = true;

    ButtonInfo(Key key, String label, String description) {
      this.key = key;
      this.label = label;
      this.description = description;
    }

    public boolean isEnabled() {
      return enabled;
    }

    public String getDescription() {
      return description;
    }

    public Rect getLocation() {
      return location;
    }

    /**
     * Truncates the coordinates to int before the test. Rect excludes its right and bottom edges,
     * so a point on a shared edge belongs to the next key.
     */
    public boolean contains(float x, float y) {
      return location.contains((int) x, (int) y);
    }

    public float centerX() {
      return location.exactCenterX();
    }

    public float centerY() {
      return location.exactCenterY();
    }

    /** Reports a tap at ({@code x}, {@code y}) on this key to the listener. */
    public void click(float x, float y) {
      // With no listener set, the tap is dropped.
      if (listener == null) return;
      switch (key) {
        case BACKSPACE:
          listener.onBackspaceClicked();
          break;
        case CLEAR:
          listener.onClearClicked();
          break;
        case DECIMAL:
          listener.onDecimalClicked();
          break;
        case SUBMIT:
          listener.onSubmitClicked();
          break;
        case UNKNOWN:
          break;
        default:
          // For ONE to NINE, the ordinal minus ONE's ordinal plus 1 gives the digit: SEVEN at
          // ordinal 7 gives 7 - 1 + 1 = 7. ZERO at ordinal 10 would give 10, so it gets its own
          // case.
          listener.onDigitClicked(key == Key.ZERO ? 0 : key.ordinal() - Key.ONE.ordinal() + 1);
          // Each digit also reports where it was touched, after the digit call.
          listener.onPinDigitEntered(x, y);
      }
    }
  }

  /**
   * EnumMap iterates in ordinal order, so onDraw and buttonAt visit the digits first. UNKNOWN
   * never gets an entry.
   */
  private final Map<Key, ButtonInfo> buttons = new EnumMap<>(Key.class);
  private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint linePaint = new Paint();
  private final PadlockAccessibilityDelegate accessibilityDelegate;
  private OnKeyPressListener listener;
  private ButtonInfo pressed;
  private long pressedAt;

  public Padlock(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Index i maps to the key at ONE's ordinal plus i, so i = 9 gives ordinal 10, which is ZERO,
    // labelled 0.
    String[] digits = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
    for (int i = 0; i < digits.length; i++) {
      Key key = Key.valueOf(Key.ONE.ordinal() + i);
      buttons.put(key, new ButtonInfo(key, digits[i], digits[i]));
    }
    buttons.put(Key.BACKSPACE, new ButtonInfo(Key.BACKSPACE, "\u232B", "Delete"));
    buttons.put(Key.CLEAR, new ButtonInfo(Key.CLEAR, "C", "Clear"));
    buttons.put(Key.DECIMAL, new ButtonInfo(Key.DECIMAL, ".", "Decimal point"));
    buttons.put(Key.SUBMIT, new ButtonInfo(Key.SUBMIT, "\u2713", "Submit"));
    // The size is in scaled pixels, so the text follows the user's font-size setting.
    float textSize = 24 * getResources().getDisplayMetrics().scaledDensity;
    digitPaint.setTextSize(textSize);
    digitPaint.setTextAlign(Paint.Align.CENTER);
    digitPaint.setColor(Color.BLACK);
    // deletePaint copies the digit paint's settings once, here. Later setTypeface or setDigitColor
    // calls change only digitPaint.
    deletePaint.set(digitPaint);
    linePaint.setColor(Color.LTGRAY);
    // The delegate receives the same map instance, not a copy.
    accessibilityDelegate = new PadlockAccessibilityDelegate(this, buttons);
    ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
  }

  public void setOnKeyPressListener(OnKeyPressListener listener) {
    this.listener = listener;
  }

  public void setTypeface(Typeface typeface) {
    digitPaint.setTypeface(typeface);
    invalidate();
  }

  public void setDigitColor(int color) {
    digitPaint.setColor(color);
    invalidate();
  }

  public void setDeleteColor(int color) {
    deletePaint.setColor(color);
    invalidate();
  }

  public void setLineColor(int color) {
    linePaint.setColor(color);
    invalidate();
  }

  /**
   * Picks the digit keys by ordinal range 1 to 10.
   */
  public void setDigitsEnabled(boolean enabled) {
    for (Key key : buttons.keySet()) {
      if (key.ordinal() >= Key.ONE.ordinal() && key.ordinal() <= Key.ZERO.ordinal()) {
        setKeyEnabled(key, enabled);
      }
    }
  }

  public void setClearEnabled(boolean enabled) {
    setKeyEnabled(Key.CLEAR, enabled);
  }

  public void setBackspaceEnabled(boolean enabled) {
    setKeyEnabled(Key.BACKSPACE, enabled);
  }

  public void setSubmitEnabled(boolean enabled) {
    setKeyEnabled(Key.SUBMIT, enabled);
  }

  private void setKeyEnabled(Key key, boolean enabled) {
    buttons.get(key).enabled = enabled;
    // Invalidates the key's virtual view so accessibility sees the change, then redraws the view
    // to show or remove the fade.
    accessibilityDelegate.invalidateVirtualView(PadlockAccessibilityDelegateKt.toVirtualViewId(key));
    invalidate();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    int rows = GRID.length;
    int columns = GRID[0].length;
    for (int row = 0; row < rows; row++) {
      for (int column = 0; column < columns; column++) {
        Key key = GRID[row][column];
        // The cells left and right of zero on the bottom row hold no key.
        if (key == null) continue;
        // Integer division spreads the remainder across the cells. With w = 402 and four columns,
        // the edges fall at 0, 100, 201, 301 and 402, so cells differ by a pixel but meet without
        // gaps.
        buttons.get(key).location.set(column * w / columns, row * h / rows,
            (column + 1) * w / columns, (row + 1) * h / rows);
      }
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    // Starting at row 1 draws only the three lines between rows, not the top or bottom edge.
    for (int row = 1; row < GRID.length; row++) {
      float y = (float) row * getHeight() / GRID.length;
      canvas.drawLine(0, y, getWidth(), y, linePaint);
    }
    for (ButtonInfo button : buttons.values()) {
      Paint paint = button.key == Key.BACKSPACE || button.key == Key.CLEAR ? deletePaint : digitPaint;
      int alpha = paint.getAlpha();
      // A disabled key is drawn at a third of the paint's alpha, so 255 becomes 85.
      if (!button.enabled) paint.setAlpha(alpha / 3);
      // Subtracting half of ascent plus descent centres the text vertically in its cell. Ascent is
      // negative, so the baseline moves down.
      float baseline = button.centerY() - (paint.descent() + paint.ascent()) / 2;
      canvas.drawText(button.label, button.centerX(), baseline, paint);
      // Restores the alpha so the shared paint is not left faded for the next key.
      paint.setAlpha(alpha);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // A down on a disabled key or an empty cell stores null, so the matching up can never
        // click.
        pressed = buttonAt(event.getX(), event.getY());
        pressedAt = event.getEventTime();
        return true;
      case MotionEvent.ACTION_UP:
        ButtonInfo button = buttonAt(event.getX(), event.getY());
        if (button != null && button == pressed) {
          // Clear held at least the system long-press timeout goes to onClearLongpressed instead
          // of onClearClicked. The hold time is measured only at release.
          if (button.key == Key.CLEAR
              && event.getEventTime() - pressedAt >= ViewConfiguration.getLongPressTimeout()) {
            if (listener != null) listener.onClearLongpressed();
          } else {
            button.click(event.getX(), event.getY());
          }
        }
        pressed = null;
        return true;
      case MotionEvent.ACTION_CANCEL:
        pressed = null;
        return true;
      // Returning true, above all for ACTION_DOWN, keeps the rest of the gesture coming to this
      // view.
      default:
        return true;
    }
  }

  @Override protected boolean dispatchHoverEvent(MotionEvent event) {
    // The delegate sees hover events first, so touch exploration reaches the virtual keys.
    return accessibilityDelegate.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
  }

  /** The enabled key under ({@code x}, {@code y}), or null. */
  private ButtonInfo buttonAt(float x, float y) {
    for (ButtonInfo button : buttons.values()) {
      // Cells do not overlap, so at most one key can match.
      if (button.enabled && button.contains(x, y)) return button;
    }
    return null;
  }
}
