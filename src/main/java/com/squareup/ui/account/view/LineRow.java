package com.squareup.ui.account.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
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
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
        getResources().getDisplayMetrics());
    setPadding(padding, padding, padding, padding);

    PreservedLabelView label = new PreservedLabelView(builder.context, null);
    label.setId(R.id.preserved_label);
    title = label.getTitleView();
    if (builder.titleId != 0) title.setText(builder.titleId);
    title.setTypeface(MarketTypeface.getTypeface(builder.context, builder.weight));
    if (builder.titleTextSizeId != 0) {
      title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimension(builder.titleTextSizeId));
    }
    addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

    chevron = new TextView(builder.context);
    chevron.setText("\u203A");
    addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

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
    boolean visible = chevronVisibility == ChevronVisibility.VISIBLE
        || (chevronVisibility == ChevronVisibility.IF_ENABLED && isEnabled());
    chevron.setVisibility(visible ? VISIBLE : GONE);
  }

  public static class Builder {
    private final Context context;
    private int titleId;
    private MarketFont.Weight weight = MarketFont.Weight.DEFAULT;
    private ChevronVisibility chevronVisibility = ChevronVisibility.GONE;
    private int titleTextSizeId;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(int titleId) {
      this.titleId = titleId;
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
