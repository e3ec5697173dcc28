/*
 * Lays out a panel whose animator switches among an editable abbreviation, an image and a progress
 * child, with a name label below. The abbreviation can be edited only while it is enabled. Losing
 * focus disables it, and while it is disabled the panel intercepts every touch, so its children
 * receive none. A pressed-state selector follows the view's drawable state, is sized inside the
 * padding and is drawn over the children only when the panel is clickable. Abbreviation text
 * changes pass through an auto-fit watcher and through a watcher that restarts the input method
 * when the text becomes empty.
 */
package com.squareup.register.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.AutoFitTextWatcher;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Colors;
import com.squareup.util.Preconditions;
import com.squareup.util.Views;
import com.squareup.widgets.SquareViewAnimator;

/** Shows a catalog object's abbreviation, image or progress, with its name below. */
public class EditCatalogObjectLabel extends LinearLayout {
  private final EditText abbreviation;
  private final ImageView image;
  private final MarketTextView name;

  /**
   * Passed as the fallback when parsing a label color, and used as the image background when the
   * error glyph is shown.
   */
  private final int defaultColor;
  private final AutoFitTextWatcher watcher;
  private final SquareViewAnimator animator;
  private final Drawable errorDrawable;

  /**
   * Not set as the background, so it is bounded and drawn by hand in onSizeChanged and
   * dispatchDraw.
   */
  private final StateListDrawable selector;

  public EditCatalogObjectLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.edit_catalog_object_label, this);
    setBackgroundResource(R.drawable.panel_background);
    setOrientation(VERTICAL);

    Resources res = getResources();
    defaultColor = res.getColor(R.color.edit_item_gray);

    // The cast requires this resource to be a state list drawable; any other drawable type fails
    // here in the constructor.
    selector = (StateListDrawable) res.getDrawable(R.drawable.marin_selector_dim_translucent_pressed);

    animator = Views.findById(this, R.id.edit_catalog_object_label_animator);

    abbreviation = Views.findById(this, R.id.edit_catalog_object_label_abbreviation);
    abbreviation.setShadowLayer(
        res.getDimensionPixelSize(R.dimen.glyph_shadow_radius), //
        res.getDimensionPixelSize(R.dimen.glyph_shadow_dx), //
        res.getDimensionPixelSize(R.dimen.glyph_shadow_dy), //
        res.getColor(R.color.marin_text_shadow));

    // Kept as a field so enableAbbreviationEditing can run it directly.
    watcher = new AutoFitTextWatcher(abbreviation);

    abbreviation.addTextChangedListener(new RestartImeTextWatcher(context, abbreviation));
    abbreviation.addTextChangedListener(watcher);
    // Disabling on focus loss makes isEditingTitle return false, so onInterceptTouchEvent swallows
    // touches again.
    abbreviation.setOnFocusChangeListener((view, focused) -> {
      if (!focused) {
        disableAbbreviationEditing();
      }
    });

    image = Views.findById(this, R.id.edit_catalog_object_label_image);

    errorDrawable = new SquareGlyphDrawable.Builder(res)
        .glyph(GlyphTypeface.Glyph.WARNING_SMALL)
        .colorId(R.color.marin_white)
        .build();

    name = Views.findById(this, R.id.edit_catalog_object_label_name);
  }

  @Override protected void drawableStateChanged() {
    super.drawableStateChanged();
    // Copies the pressed and focused state to the overlay; invalidate is needed because
    // dispatchDraw is what repaints it.
    selector.setState(getDrawableState());
    invalidate();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Inset by the padding: a 200x100 view with 8px padding on each side gives bounds (8, 8, 192,
    // 92).
    selector.setBounds(getPaddingLeft(), getPaddingTop(),
        w - getPaddingRight(), h - getPaddingBottom());
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (isClickable()) {
      // Drawn after the children so it tints them rather than sitting underneath.
      selector.draw(canvas);
    }
  }

  /**
   * Children only receive touch events while the title is being edited; otherwise this view
   * intercepts them.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!isEditingTitle()) {
      return true;
    }
    return super.onInterceptTouchEvent(event);
  }

  public void enableAbbreviationEditing() {
    animator.setDisplayedChildById(abbreviation.getId());
    // Clears any item bitmap so the image child holds no image while the abbreviation is being
    // edited.
    image.setImageBitmap(null);
    abbreviation.setEnabled(true);
    // Places the cursor at the end, so the text "AB" gives a selection index of 2.
    abbreviation.setSelection(abbreviation.getText().length());
    abbreviation.requestFocus();
    // Enabling and focusing does not change the text, so no text watcher fires; the explicit call
    // sizes the existing text.
    watcher.afterTextChanged(abbreviation.getText()); // Initial sizing
  }

  public void disableAbbreviationEditing() {
    abbreviation.setEnabled(false);
  }

  public void showSoftInput() {
    // Posted, so the keyboard request runs later on the view's message queue instead of inside
    // this call.
    abbreviation.post(() -> Views.showSoftKeyboard(abbreviation));
  }

  public Editable getAbbreviationText() {
    return abbreviation.getText();
  }

  public void setAbbreviationText(String value) {
    abbreviation.setText(value);
  }

  public void setName(String value) {
    name.setText(Preconditions.nonNull(value, "Object label's name"));
  }

  public void setLabelColor(String color) {
    abbreviation.setBackgroundColor(Colors.parseHex(color, defaultColor));
  }

  public void setOnEditorActionListener(DebouncedOnEditorActionListener listener) {
    abbreviation.setOnEditorActionListener(listener);
  }

  public void addTextChangedListener(TextWatcher watcher) {
    abbreviation.addTextChangedListener(watcher);
  }

  public void setItemBitmap(Bitmap bitmap) {
    image.setImageBitmap(bitmap);
    // Sets the bitmap without switching the displayed child; showImage has to be called for it to
    // appear.
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  public void showItemBitmapError() {
    image.setBackgroundColor(defaultColor);
    // The warning glyph is centered instead of cropped, and this method also switches to the image
    // child itself.
    image.setImageDrawable(errorDrawable);
    image.setScaleType(ImageView.ScaleType.CENTER);
    animator.setDisplayedChildById(image.getId());
  }

  public void clearItemBitmap() {
    image.setImageBitmap(null);
  }

  public void showImage() {
    animator.setDisplayedChildById(image.getId());
  }

  public void showAbbreviation() {
    animator.setDisplayedChildById(abbreviation.getId());
  }

  public void showProgress() {
    animator.setDisplayedChildById(R.id.edit_catalog_object_label_progress);
  }

  public boolean isEditingTitle() {
    // The editing state is simply the abbreviation's enabled flag, which enable and
    // disableAbbreviationEditing toggle.
    return abbreviation.isEnabled();
  }

  /** Restarts the input method whenever the text becomes empty. */
  private static class RestartImeTextWatcher extends EmptyTextWatcher {
    private final InputMethodManager imm;
    private final View view;

    RestartImeTextWatcher(Context context, View view) {
      // The service lookup can return null, which is why afterTextChanged checks imm before using
      // it.
      this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      this.view = view;
    }

    @Override public void afterTextChanged(Editable editable) {
      // Fires only on empty text, for example after the last character is deleted, and not on
      // other edits.
      if (imm != null && editable.length() == 0) {
        imm.restartInput(view);
      }
    }
  }
}
