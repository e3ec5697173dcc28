/*
 * Lays out a horizontal action bar whose child views are built in code: an up-button group that
 * takes all leftover width, then a secondary button, a primary button and a container for a custom
 * view. The view creates its own MarinActionBar and registers with it at the end of construction.
 * From then on, every Config the presenter receives arrives through update, which reapplies all of
 * its fields to the child views. A subclass can return a different presenter from getPresenter,
 * and findIn relies on that method.
 */
package com.squareup.marin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * The marin action bar: an up button (glyph and text, or a plain title), then a secondary and a
 * primary button at the end. What it shows comes from its {@link MarinActionBar} presenter.
 */
public class ActionBarView extends LinearLayout {
  /** Scopes that host screens with a marin action bar. */
  public interface Component {
  }

  /**
   * Created per view; the constructor registers with this instance even when a subclass returns
   * another presenter from getPresenter.
   */
  private final MarinActionBar presenter = new MarinActionBar();
  private final SquareGlyphView upGlyph;
  private final TextView upText;
  private final TextView upBadge;
  private final LinearLayout upButton;
  private final Button secondaryButton;
  private final Button primaryButton;
  private final android.widget.FrameLayout customViewContainer;
  /**
   * The factory whose view is now in customViewContainer; update compares it by identity so the
   * custom view is rebuilt only when a different factory arrives.
   */
  private MarinActionBar.CustomViewFactory shownCustomViewFactory;

  public ActionBarView(Context context) {
    this(context, null);
  }

  public ActionBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    upButton = new LinearLayout(context);
    upButton.setGravity(Gravity.CENTER_VERTICAL);
    upGlyph = new SquareGlyphView(context);
    upText = new TextView(context);
    upButton.addView(upGlyph);
    upButton.addView(upText);
    upBadge = new TextView(context);
    upBadge.setVisibility(GONE);
    upButton.addView(upBadge);
    // Width 0 with weight 1 lets the up group fill whatever space the buttons leave, which pushes
    // them to the end.
    addView(upButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    secondaryButton = new Button(context);
    primaryButton = new Button(context);
    addView(secondaryButton);
    addView(primaryButton);
    customViewContainer = new android.widget.FrameLayout(context);
    addView(customViewContainer);
    // Must come last: takeView calls update at once, and update uses every child view created
    // above.
    presenter.takeView(this);
  }

  /** Returns the presenter of the action bar with the id {@code stable_action_bar} in view. */
  public static MarinActionBar findIn(View view) {
    ActionBarView actionBarView = Views.findById(view, R.id.stable_action_bar);
    return actionBarView.getPresenter();
  }

  public MarinActionBar getPresenter() {
    return presenter;
  }

  /** A count beside the up button, such as the badges of the other applets; null hides it. */
  public void setUpButtonBadge(CharSequence badge) {
    upBadge.setText(badge);
    upBadge.setVisibility(badge == null ? GONE : VISIBLE);
  }

  void update(MarinActionBar.Config config) {
    // 0 leaves the current background, so going back to 0 after a drawable was set keeps that
    // drawable.
    if (config.background != 0) setBackgroundResource(config.background);
    upButton.setVisibility(config.upButtonVisible ? VISIBLE : GONE);
    if (config.upButtonGlyph != null) {
      upGlyph.setGlyph(config.upButtonGlyph);
      upGlyph.setVisibility(VISIBLE);
    } else {
      upGlyph.setVisibility(GONE);
    }
    upText.setText(config.upButtonText);
    upButton.setContentDescription(config.upButtonDescription);
    upText.setGravity(config.upButtonTextCentered ? Gravity.CENTER : Gravity.START);
    // Disabled whenever there is no command, so a title set by setTitleNoUpButton is not
    // clickable.
    upButton.setEnabled(config.upButtonEnabled && config.upButtonCommand != null);
    upButton.setOnClickListener(config.upButtonCommand == null ? null : v -> config.upButtonCommand.run());
    bind(primaryButton, config.primaryButtonVisible, config.primaryButtonText,
        config.primaryButtonEnabled, config.primaryButtonCommand);
    bind(secondaryButton, config.secondaryButtonVisible, config.secondaryButtonText,
        config.secondaryButtonEnabled, config.secondaryButtonCommand);
    if (config.customViewFactory != shownCustomViewFactory) {
      customViewContainer.removeAllViews();
      shownCustomViewFactory = config.customViewFactory;
      if (shownCustomViewFactory != null) {
        View custom = shownCustomViewFactory.create(getContext());
        // A view can have only one parent, so a view still held by an earlier container is
        // detached before it is added.
        if (custom.getParent() != null) ((android.view.ViewGroup) custom.getParent()).removeView(custom);
        customViewContainer.addView(custom);
      }
    }
    // Visibility is applied on every update, whether or not a factory is set.
    customViewContainer.setVisibility(config.customViewVisible ? VISIBLE : GONE);
    customViewContainer.setContentDescription(config.customViewDescription);
    customViewContainer.setOnClickListener(
        config.customViewCommand == null ? null : v -> config.customViewCommand.run());
    if (config.secondaryButtonTextColors != 0) {
      secondaryButton.setTextColor(getResources().getColorStateList(config.secondaryButtonTextColors));
    }
  }

  /**
   * A null command clears the listener, so a command from an earlier config never stays attached.
   */
  private static void bind(Button button, boolean visible, CharSequence text, boolean enabled,
      final Runnable command) {
    button.setVisibility(visible ? VISIBLE : GONE);
    button.setText(text);
    button.setEnabled(enabled);
    button.setOnClickListener(command == null ? null : v -> command.run());
  }
}
