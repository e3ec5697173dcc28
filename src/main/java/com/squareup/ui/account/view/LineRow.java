/*
 * Builds a horizontal row in code from a Builder: an optional glyph, a title label that takes the
 * leftover width, an optional note under the title, an optional value, and a chevron at the end.
 * The constructor reads each Builder field once; afterwards only the title text, the title colour
 * and the chevron can change. The chevron's visibility comes from updateChevron, which combines
 * the stored ChevronVisibility with the enabled state and runs at construction, on
 * setChevronVisibility and on setEnabled.
 */
package com.squareup.ui.account.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.PreservedLabelView;

/**
 * A tappable row: a title and, at its end, a chevron shown as its {@link ChevronVisibility} says.
 * The title keeps the colour given to {@link #setPreservedLabelTextColor} whether the row is
 * enabled or not.
 */
public class LineRow extends LinearLayout {
  private final TextView title;
  private final TextView chevron;
  private ChevronVisibility chevronVisibility;

  private LineRow(Builder builder) {
    super(builder.context);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    // 16 dp converted to pixels for the screen's density, for example 32 px at density 2.0, then
    // truncated to an int and used on all four sides.
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
        getResources().getDisplayMetrics());
    setPadding(padding, padding, padding, padding);

    if (builder.glyph != null) {
      addView(new SquareGlyphView(builder.context, builder.glyph),
          new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    PreservedLabelView label = new PreservedLabelView(builder.context, null);
    label.setId(R.id.preserved_label);
    title = label.getTitleView();
    // A title resource id of 0 means none; when both an id and text are given, the text is applied
    // second and wins.
    if (builder.titleId != 0) title.setText(builder.titleId);
    if (builder.titleText != null) title.setText(builder.titleText);
    // The weight is DEFAULT unless the builder set another.
    title.setTypeface(MarketTypeface.getTypeface(builder.context, builder.weight));
    // The size comes from a dimension resource and is applied in raw pixels, so the resource's own
    // unit conversion is kept; 0 leaves the label's size alone.
    if (builder.titleTextSizeId != 0) {
      title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimension(builder.titleTextSizeId));
    }
    if (builder.note == null) {
      // Width 0 with weight 1 lets the title block take all the space the glyph, value and chevron
      // leave.
      addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    } else {
      // The note reads under the title.
      LinearLayout texts = new LinearLayout(builder.context);
      texts.setOrientation(VERTICAL);
      texts.addView(label);
      TextView note = new TextView(builder.context);
      note.setText(builder.note);
      texts.addView(note);
      addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    if (builder.value != null) {
      TextView value = new TextView(builder.context);
      value.setText(builder.value);
      value.setTypeface(MarketTypeface.getTypeface(builder.context, builder.valueWeight));
      addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    chevron = new TextView(builder.context);
    // The chevron is a text character in a TextView, so it takes that view's text colour and size.
    chevron.setText("\u203A");
    addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    // Copied before updateChevron, which reads it; the builder's default is GONE.
    chevronVisibility = builder.chevronVisibility;
    updateChevron();
  }

  public void setTitle(CharSequence text) {
    title.setText(text);
  }

  /** The title's text. */
  public CharSequence getPreservedTitle() {
    return title.getText();
  }

  public void setChevronVisibility(ChevronVisibility chevronVisibility) {
    this.chevronVisibility = chevronVisibility;
    updateChevron();
  }

  public void setPreservedLabelTextColor(int color) {
    title.setTextColor(color);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateChevron();
  }

  private void updateChevron() {
    // VISIBLE always shows the chevron, IF_ENABLED shows it only while the row is enabled, and any
    // other value hides it.
    boolean visible = chevronVisibility == ChevronVisibility.VISIBLE
        || (chevronVisibility == ChevronVisibility.IF_ENABLED && isEnabled());
    chevron.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Collects the row's settings; build can be called more than once, each call making a new row
   * from the current values.
   */
  public static class Builder {
    private final Context context;
    /**
     * 0 means no title resource.
     */
    private int titleId;
    private MarketFont.Weight weight = MarketFont.Weight.DEFAULT;
    private ChevronVisibility chevronVisibility = ChevronVisibility.GONE;
    /**
     * 0 means the title keeps its default text size.
     */
    private int titleTextSizeId;
    private CharSequence titleText;
    private GlyphTypeface.Glyph glyph;
    private CharSequence value;
    private MarketFont.Weight valueWeight = MarketFont.Weight.DEFAULT;
    private CharSequence note;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(int titleId) {
      this.titleId = titleId;
      return this;
    }

    public Builder setTitle(CharSequence titleText) {
      this.titleText = titleText;
      return this;
    }

    public Builder setGlyph(GlyphTypeface.Glyph glyph) {
      this.glyph = glyph;
      return this;
    }

    /** The text at the row's end, such as an amount; none when null. */
    public Builder setValue(CharSequence value) {
      this.value = value;
      return this;
    }

    public Builder setValueWeight(MarketFont.Weight valueWeight) {
      this.valueWeight = valueWeight;
      return this;
    }

    /** A line under the title; none when null. */
    public Builder setNote(CharSequence note) {
      this.note = note;
      return this;
    }

    public Builder setWeight(MarketFont.Weight weight) {
      this.weight = weight;
      return this;
    }

    public Builder setChevronVisibility(ChevronVisibility chevronVisibility) {
      this.chevronVisibility = chevronVisibility;
      return this;
    }

    public Builder setTitleTextSize(int dimenId) {
      this.titleTextSizeId = dimenId;
      return this;
    }

    public LineRow build() {
      return new LineRow(this);
    }
  }
}
