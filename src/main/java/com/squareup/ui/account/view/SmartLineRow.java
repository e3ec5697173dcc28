/*
 * Builds a row in code: a start icon and a badge, a vertical block of title over subtitle that
 * takes the free width, a value, an end image and a chevron, with the subtitle, value, start icon,
 * badge and chevron hidden at first. The title's and value's original colour lists are captured
 * once in the constructor, so setDefaultColors can undo setErrorColors or any other colour change,
 * and setGlyph tints new icons with the title's default colour. Chevron visibility is recomputed
 * from the stored ChevronVisibility and the enabled state whenever either changes.
 */
package com.squareup.ui.account.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.marketfont.MarketFont;
import com.squareup.sdk.reader.api.R;

/**
 * A row with a title over an optional subtitle, a value at its end, and a chevron shown as its
 * {@link ChevronVisibility} says.
 */
public class SmartLineRow extends LinearLayout {
  private final TextView title;
  private final TextView subtitle;
  private final TextView value;
  private final TextView chevron;
  private final ImageView startGlyph;
  private final ImageView endGlyph;
  private final ImageView badge;
  private final ColorStateList defaultTitleColors;
  private final ColorStateList defaultValueColors;
  private ChevronVisibility chevronVisibility = ChevronVisibility.GONE;

  public SmartLineRow(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
        getResources().getDisplayMetrics());
    setPadding(padding, padding, padding, padding);

    // The badged icon block: an icon before the titles, hidden until asked for.
    startGlyph = new ImageView(context);
    startGlyph.setVisibility(GONE);
    addView(startGlyph, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // The badge's visibility is set only through setBadgeVisible; the icon-block setters change
    // the start icon alone.
    badge = new ImageView(context);
    badge.setVisibility(GONE);
    addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    LinearLayout titles = new LinearLayout(context);
    titles.setOrientation(VERTICAL);
    title = new TextView(context);
    titles.addView(title);
    subtitle = new TextView(context);
    subtitle.setVisibility(GONE);
    titles.addView(subtitle);
    // Width 0 with weight 1 gives the title block all the width left by the views beside it.
    addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

    value = new TextView(context);
    value.setVisibility(GONE);
    addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    endGlyph = new ImageView(context);
    addView(endGlyph, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    chevron = new TextView(context);
    chevron.setText("\u203A");
    addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // Runs with the field's default GONE, so the chevron starts hidden until a visibility is set.
    updateChevron();
    // Captured before any setter runs, so they hold the colours the row was made with, including
    // their state-dependent variants.
    defaultTitleColors = title.getTextColors();
    defaultValueColors = value.getTextColors();
  }

  public void setTitleText(CharSequence text) {
    title.setText(text);
  }

  public void setTitleText(@StringRes int text) {
    title.setText(text);
  }

  /** Space under the title, from a dimension. */
  public void setTitleBottomPadding(@DimenRes int padding) {
    // Keeps the left, top and right padding and replaces only the bottom, with the dimension
    // converted to whole pixels.
    title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(),
        getResources().getDimensionPixelSize(padding));
  }

  /** The title and the value in red, as for a payment that failed. */
  public void setErrorColors() {
    int red = getResources().getColor(R.color.marin_red);
    title.setTextColor(red);
    value.setTextColor(red);
  }

  /** The title and the value back in the colours the row was made with. */
  public void setDefaultColors() {
    // Restores whole colour lists, with their pressed or disabled variants, not just a single
    // colour.
    title.setTextColor(defaultTitleColors);
    value.setTextColor(defaultValueColors);
  }

  public void setVectorImage(@DrawableRes int image) {
    startGlyph.setImageResource(image);
  }

  public void setGlyph(GlyphTypeface.Glyph glyph) {
    // Uses the title's default colour, so the icon matches plain title text even while
    // setErrorColors is in effect.
    startGlyph.setImageDrawable(new SquareGlyphDrawable.Builder(getResources()).glyph(glyph)
        .color(defaultTitleColors.getDefaultColor()).build());
  }

  public void setBadgedIconBlockVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden start icon gives its space back to the titles.
    setBadgedIconBlockVisibility(visible ? VISIBLE : GONE);
  }

  public void setBadgeVisible(boolean visible) {
    badge.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setBadgeImage(@DrawableRes int image) {
    badge.setImageResource(image);
  }

  public void setTitleColor(@ColorRes int color) {
    title.setTextColor(getResources().getColor(color));
  }

  public ImageView getStartGlyphView() {
    return startGlyph;
  }

  public void setBadgedIconBlockVisibility(int visibility) {
    startGlyph.setVisibility(visibility);
  }

  public ImageView getEndGlyph() {
    return endGlyph;
  }

  public void setSubtitleText(CharSequence text) {
    subtitle.setText(text);
  }

  public void setSubtitleText(@StringRes int text) {
    subtitle.setText(text);
  }

  public void setSubtitleColor(@ColorRes int color) {
    subtitle.setTextColor(getResources().getColor(color));
  }

  /** The medium and bold weights show the title in bold, the others in the regular face. */
  public void setTitleWeight(MarketFont.Weight weight) {
    // A null typeface with a style gives the platform's default family in that style; any weight
    // other than MEDIUM or BOLD, such as DEFAULT, becomes NORMAL.
    title.setTypeface(null, weight == MarketFont.Weight.MEDIUM || weight == MarketFont.Weight.BOLD
        ? Typeface.BOLD : Typeface.NORMAL);
  }

  /** Whether the value is always shown whole, the title giving way to it when space is short. */
  public void setPreserveValueText(boolean preserve) {
    // Exactly one of the two views is ellipsized: false swaps the roles, cutting the value at its
    // end and leaving the title uncut.
    value.setEllipsize(preserve ? null : TextUtils.TruncateAt.END);
    title.setEllipsize(preserve ? TextUtils.TruncateAt.END : null);
  }

  /** A row for a list, as wide as the list. */
  public static SmartLineRow inflateForListView(ViewGroup parent) {
    // Null attributes build the row with its coded defaults; the parent only lends its context and
    // the row is not added to it here.
    SmartLineRow row = new SmartLineRow(parent.getContext(), null);
    row.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return row;
  }

  /**
   * The subtitle starts hidden, so setting its text alone does not show it.
   */
  public void setSubtitleVisible(boolean visible) {
    subtitle.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * The value starts hidden, so setValueVisible(true) is needed as well for this text to appear.
   */
  public void setValueText(CharSequence text) {
    value.setText(text);
  }

  public void setValueVisible(boolean visible) {
    value.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setValueColorStateList(ColorStateList colors) {
    value.setTextColor(colors);
  }

  public void setChevronVisibility(ChevronVisibility chevronVisibility) {
    this.chevronVisibility = chevronVisibility;
    updateChevron();
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateChevron();
  }

  private void updateChevron() {
    // Same rule as in LineRow: VISIBLE always, IF_ENABLED only while enabled, otherwise hidden.
    boolean visible = chevronVisibility == ChevronVisibility.VISIBLE
        || (chevronVisibility == ChevronVisibility.IF_ENABLED && isEnabled());
    chevron.setVisibility(visible ? VISIBLE : GONE);
  }
}
