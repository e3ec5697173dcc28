/*
 * Row that pairs a title with a child Checkable and delegates the Checkable interface to that
 * child, so callers treat the whole row as one check control. Its children, with ids title and
 * checkable, must come from the XML it is inflated from, because they are looked up only when
 * inflation finishes.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import kotlin.Unit;

import rx.Observable;

/**
 * A clickable {@link Checkable}.
 */
public class CheckableRow extends LinearLayout implements Checkable {
  private MarketTextView title;
  private Checkable checkable;
  private Observable<Unit> onClicked;

  public CheckableRow(Context context) {
    this(context, null);
  }

  public CheckableRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    title = Views.findById(this, R.id.title);
    checkable = Views.findById(this, R.id.checkable);

    // share() multicasts one upstream subscription to every subscriber, so all of them see the
    // same clicks on the whole row.
    onClicked = RxViews.debouncedOnClicked(this).share();
  }

  @Override public void setChecked(boolean checked) {
    checkable.setChecked(checked);
  }

  @Override public boolean isChecked() {
    return checkable.isChecked();
  }

  @Override public void toggle() {
    checkable.toggle();
  }

  public Observable<Unit> onClicked() {
    return onClicked;
  }

  public void showTitle(CharSequence title) {
    this.title.setText(title);
  }
}
