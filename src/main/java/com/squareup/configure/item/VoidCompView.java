/*
 * A LinearLayout screen that shows a list of reasons as a checkable group, along with a help text,
 * a reason header and an action bar with cancel and primary buttons. Every user action is
 * forwarded to an injected VoidCompPresenter. The presenter is injected in the constructor, and
 * the child views are looked up once inflation finishes. The presenter then takes the view on
 * attach and drops it on detach, driving it through the public setters and reading the checked
 * reason back.
 */
package com.squareup.configure.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.container.ContainerKt;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.CheckableGroups;
import com.squareup.util.Views;
import com.squareup.widgets.CheckableGroup;

import java.util.List;

import javax.inject.Inject;

public class VoidCompView extends LinearLayout implements HasSpot {

  @Inject VoidCompPresenter presenter;

  private SquareGlyphView actionBarCancelButton;
  private TextView actionBarCancelButtonText;
  private TextView actionBarPrimaryButton;
  private TextView helpText;
  private TextView reasonHeader;
  private CheckableGroup reasonRadios;

  public VoidCompView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so presenter is already set when onAttachedToWindow hands
    // this view to it.
    Components.component(context, Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Must run before the listeners below are attached, because they are set on the fields this
    // call fills; reordering would dereference null views.
    bindViews();

    actionBarCancelButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onCancelClicked();
      }
    });
    actionBarPrimaryButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onPrimaryClicked();
      }
    });

    // Only the new index reaches the presenter; the previous index supplied by the group is
    // ignored.
    reasonRadios.setOnCheckedChangeListener((radioGroup, newIndex, oldIndex) -> presenter.onCheckedIndexChanged(newIndex));
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Mirrors onAttachedToWindow in reverse: the presenter lets go of the view before the
    // superclass detach runs.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  // region Setters
  public void setPrimaryButtonEnabled(boolean enabled) {
    actionBarPrimaryButton.setEnabled(enabled);
  }

  public void setPrimaryButtonText(CharSequence primaryText) {
    actionBarPrimaryButton.setText(primaryText);
  }

  public void setActionBarCancelButtonText(CharSequence cancelText) {
    actionBarCancelButtonText.setText(cancelText);
  }
  // endregion

  public void setHelpTextVisibleOrGone(boolean visibleOrGone) {
    Views.setVisibleOrGone(helpText, visibleOrGone);
  }

  public void setHelpText(CharSequence text) {
    helpText.setText(text);
  }

  public void setReasonHeader(CharSequence text) {
    reasonHeader.setText(text);
  }

  // region Reason radios
  public int getCheckedReasonIndex() {
    // The group's checked id is used directly as the reason index; setCheckedIndex passes its
    // index to check() as an id, so both directions use the same numbering.
    return reasonRadios.getCheckedId();
  }

  public void populateReasons(List<String> reasons) {
    CheckableGroups.addAsRows(LayoutInflater.from(getContext()), reasonRadios, reasons, true);
  }

  public void setCheckedIndex(int index) {
    reasonRadios.check(index);
  }
  // endregion

  @Override public Spot getSpot(Context context) {
    // Chosen on each call from the device looked up on the given context: tablets get GROW_OVER,
    // everything else BELOW.
    return ContainerKt.getDevice(context).isTablet() ? Spots.GROW_OVER : Spots.BELOW;
  }

  private void bindViews() {
    actionBarCancelButton = Views.findById(this, R.id.void_comp_cancel_button);
    actionBarCancelButtonText = Views.findById(this, R.id.void_comp_cancel_button_text);
    actionBarPrimaryButton = Views.findById(this, R.id.void_comp_primary_button);
    helpText = Views.findById(this, R.id.void_comp_help_text);
    reasonHeader = Views.findById(this, R.id.void_comp_reason_header);
    reasonRadios = Views.findById(this, R.id.void_comp_reason_radios);
  }

  /**
   * Looked up through Components.component in the constructor to inject presenter.
   */
  public interface Component {
    void inject(VoidCompView view);
  }
}
