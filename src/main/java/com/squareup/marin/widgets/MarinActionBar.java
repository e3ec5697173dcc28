/*
 * Keeps one immutable Config for an action bar and pushes it to at most one attached
 * ActionBarView. Every setter copies the current Config with buildUpon, changes some fields on the
 * Builder and stores the new build. Storing it calls update on the view if one is attached; with
 * none attached, the Config waits until takeView. Builder defaults show nothing but leave the up,
 * primary and secondary buttons enabled.
 */
package com.squareup.marin.widgets;

import com.squareup.glyph.GlyphTypeface;

/**
 * Presenter of an {@link ActionBarView}: holds the current {@link Config} (up button with glyph
 * and text, title, primary and secondary buttons) and redraws the view on every change.
 */
public class MarinActionBar {
  /** Makes the custom view an action bar shows at its end. */
  public interface CustomViewFactory {
    /**
     * Called by the view each time its config brings a factory other than the one it shows; a
     * returned view that is still in another parent is moved.
     */
    android.view.View create(android.content.Context context);
  }

  /**
   * Default Config: nothing visible, no commands, and the three buttons enabled.
   */
  private Config config = new Config.Builder().build();
  private ActionBarView view;

  void takeView(ActionBarView view) {
    // Applies the stored config at once, so changes made before a view attached are not lost.
    this.view = view;
    view.update(config);
  }

  void dropView(ActionBarView view) {
    // Clears only when the same view detaches, so a late detach of an old view does not cut off a
    // newer one.
    if (this.view == view) this.view = null;
  }

  public Config getConfig() {
    return config;
  }

  public void setConfig(Config config) {
    // Stored even with no view attached; takeView applies it later.
    this.config = config;
    if (view != null) view.update(config);
  }

  private void change(Config.Builder builder) {
    // Each change rebuilds a whole Config, so the view reapplies every field, not only the one
    // that changed.
    setConfig(builder.build());
  }

  public void setTitleNoUpButton(CharSequence title) {
    change(config.buildUpon().setTitleNoUpButton(title));
  }

  public void setUpButtonGlyphAndText(GlyphTypeface.Glyph glyph, CharSequence text) {
    change(config.buildUpon().setUpButtonGlyphAndText(glyph, text));
  }

  public void setUpButtonTextBackArrow(CharSequence text) {
    change(config.buildUpon().setUpButtonTextBackArrow(text));
  }

  public void showUpButton(Runnable command) {
    change(config.buildUpon().showUpButton(command));
  }

  public void hideUpButton() {
    change(config.buildUpon().hideUpButton());
  }

  /** Hides the whole action bar, as on a screen of its own that needs none. */
  public void hide() {
    // Sets the view's visibility directly, outside the Config: later config changes do not show
    // the bar again, and with no view attached nothing happens or is remembered.
    if (view != null) view.setVisibility(android.view.View.GONE);
  }

  public void setUpButtonEnabled(boolean enabled) {
    // Has an effect only while the up button has a command, since the view disables it without
    // one.
    change(config.buildUpon().setUpButtonEnabled(enabled));
  }

  public void setPrimaryButtonText(CharSequence text) {
    change(config.buildUpon().setPrimaryButtonText(text));
  }

  public void showPrimaryButton(Runnable command) {
    change(config.buildUpon().showPrimaryButton(command));
  }

  public void hidePrimaryButton() {
    change(config.buildUpon().hidePrimaryButton());
  }

  public void setPrimaryButtonEnabled(boolean enabled) {
    change(config.buildUpon().setPrimaryButtonEnabled(enabled));
  }

  public void setSecondaryButtonTextNoGlyph(CharSequence text) {
    change(config.buildUpon().setSecondaryButtonTextNoGlyph(text));
  }

  public void showSecondaryButton(Runnable command) {
    change(config.buildUpon().showSecondaryButton(command));
  }

  public void hideSecondaryButton() {
    change(config.buildUpon().hideSecondaryButton());
  }

  public void setSecondaryButtonEnabled(boolean enabled) {
    change(config.buildUpon().setSecondaryButtonEnabled(enabled));
  }

  /** What an action bar shows; build with {@link Builder}, change with {@link #buildUpon()}. */
  public static final class Config {
    /**
     * Every field is final, so a Config never changes after build; ActionBarView's click listeners
     * read commands from the Config they were bound with.
     */
    public final GlyphTypeface.Glyph upButtonGlyph;
    public final CharSequence upButtonText;
    public final boolean upButtonTextCentered;
    public final boolean upButtonVisible;
    public final boolean upButtonEnabled;
    public final Runnable upButtonCommand;
    public final CharSequence upButtonDescription;
    public final CharSequence primaryButtonText;
    public final boolean primaryButtonVisible;
    public final boolean primaryButtonEnabled;
    public final Runnable primaryButtonCommand;
    public final CharSequence secondaryButtonText;
    public final boolean secondaryButtonVisible;
    public final boolean secondaryButtonEnabled;
    public final Runnable secondaryButtonCommand;
    public final int secondaryButtonTextColors;
    public final int background;
    public final CustomViewFactory customViewFactory;
    public final CharSequence customViewDescription;
    public final boolean customViewVisible;
    public final Runnable customViewCommand;

    private Config(Builder b) {
      upButtonGlyph = b.upButtonGlyph;
      upButtonText = b.upButtonText;
      upButtonTextCentered = b.upButtonTextCentered;
      upButtonVisible = b.upButtonVisible;
      upButtonEnabled = b.upButtonEnabled;
      upButtonCommand = b.upButtonCommand;
      upButtonDescription = b.upButtonDescription;
      primaryButtonText = b.primaryButtonText;
      primaryButtonVisible = b.primaryButtonVisible;
      primaryButtonEnabled = b.primaryButtonEnabled;
      primaryButtonCommand = b.primaryButtonCommand;
      secondaryButtonText = b.secondaryButtonText;
      secondaryButtonVisible = b.secondaryButtonVisible;
      secondaryButtonEnabled = b.secondaryButtonEnabled;
      secondaryButtonCommand = b.secondaryButtonCommand;
      secondaryButtonTextColors = b.secondaryButtonTextColors;
      background = b.background;
      customViewFactory = b.customViewFactory;
      customViewDescription = b.customViewDescription;
      customViewVisible = b.customViewVisible;
      customViewCommand = b.customViewCommand;
    }

    /**
     * Copies every field into a new Builder; a field added to Config has to be added here, in the
     * constructor and in Builder, or it is lost on the next change.
     */
    public Builder buildUpon() {
      Builder b = new Builder();
      b.upButtonGlyph = upButtonGlyph;
      b.upButtonText = upButtonText;
      b.upButtonTextCentered = upButtonTextCentered;
      b.upButtonVisible = upButtonVisible;
      b.upButtonEnabled = upButtonEnabled;
      b.upButtonCommand = upButtonCommand;
      b.upButtonDescription = upButtonDescription;
      b.primaryButtonText = primaryButtonText;
      b.primaryButtonVisible = primaryButtonVisible;
      b.primaryButtonEnabled = primaryButtonEnabled;
      b.primaryButtonCommand = primaryButtonCommand;
      b.secondaryButtonText = secondaryButtonText;
      b.secondaryButtonVisible = secondaryButtonVisible;
      b.secondaryButtonEnabled = secondaryButtonEnabled;
      b.secondaryButtonCommand = secondaryButtonCommand;
      b.secondaryButtonTextColors = secondaryButtonTextColors;
      b.background = background;
      b.customViewFactory = customViewFactory;
      b.customViewDescription = customViewDescription;
      b.customViewVisible = customViewVisible;
      b.customViewCommand = customViewCommand;
      return b;
    }

    public static final class Builder {
      private GlyphTypeface.Glyph upButtonGlyph;
      private CharSequence upButtonText;
      private boolean upButtonTextCentered;
      private boolean upButtonVisible;
      /**
       * Enabled flags start true and visible flags start false, so showing a button is enough to
       * make it clickable once it has a command.
       */
      private boolean upButtonEnabled = true;
      private Runnable upButtonCommand;
      private CharSequence upButtonDescription;
      private CharSequence primaryButtonText;
      private boolean primaryButtonVisible;
      private boolean primaryButtonEnabled = true;
      private Runnable primaryButtonCommand;
      private CharSequence secondaryButtonText;
      private boolean secondaryButtonVisible;
      private boolean secondaryButtonEnabled = true;
      private Runnable secondaryButtonCommand;
      /**
       * A color state list resource id; 0 leaves the button's colors as they are.
       */
      private int secondaryButtonTextColors;
      private int background;
      private CustomViewFactory customViewFactory;
      private CharSequence customViewDescription;
      /**
       * False by default, so setting a factory alone shows nothing until showCustomView.
       */
      private boolean customViewVisible;
      private Runnable customViewCommand;

      /** A view of the caller's at the bar's end, read out as {@code description}. */
      public Builder setCustomView(CustomViewFactory factory, CharSequence description) {
        customViewFactory = factory;
        customViewDescription = description;
        return this;
      }

      public Builder showCustomView(Runnable command) {
        // Runs when the container holding the custom view is tapped.
        customViewCommand = command;
        customViewVisible = true;
        return this;
      }

      public Builder hideCustomView() {
        customViewVisible = false;
        return this;
      }

      /** The bar's background drawable; 0 keeps the one its layout gives. */
      public Builder setBackground(int drawableId) {
        background = drawableId;
        return this;
      }

      /** Title without an up button: the text shows, nothing is clickable. */
      public Builder setTitleNoUpButton(CharSequence title) {
        upButtonGlyph = null;
        upButtonText = title;
        upButtonCommand = null;
        upButtonVisible = true;
        // Disabled and without a command; a following showUpButton gives it a command and enables
        // it again.
        upButtonEnabled = false;
        return this;
      }

      public Builder setUpButtonGlyphAndText(GlyphTypeface.Glyph glyph, CharSequence text) {
        upButtonGlyph = glyph;
        upButtonText = text;
        // Clears any description so the text is what gets read; setUpButtonGlyphNoText sets its
        // own description afterwards.
        upButtonDescription = null;
        upButtonVisible = true;
        return this;
      }

      /** The up button as its glyph alone (the bar has no room for text; guessed). */
      public Builder setUpButtonGlyphNoText(GlyphTypeface.Glyph glyph, String description) {
        setUpButtonGlyphAndText(glyph, null);
        // Must follow the call above, which clears the description.
        upButtonDescription = description;
        return this;
      }

      public Builder setUpButtonTextBackArrow(CharSequence text) {
        return setUpButtonGlyphAndText(GlyphTypeface.Glyph.BACK_ARROW, text);
      }

      public Builder setUpButtonTextCentered(boolean centered) {
        upButtonTextCentered = centered;
        return this;
      }

      public Builder showUpButton(Runnable command) {
        upButtonCommand = command;
        // Also enables the button, undoing an earlier setUpButtonEnabled(false); to keep it
        // disabled, call that after this.
        upButtonVisible = true;
        upButtonEnabled = true;
        return this;
      }

      public Builder hideUpButton() {
        // Keeps the text, glyph and command; only visibility changes.
        upButtonVisible = false;
        return this;
      }

      public Builder setUpButtonEnabled(boolean enabled) {
        upButtonEnabled = enabled;
        return this;
      }

      public Builder setPrimaryButtonText(CharSequence text) {
        primaryButtonText = text;
        return this;
      }

      public Builder showPrimaryButton(Runnable command) {
        primaryButtonCommand = command;
        // Unlike showUpButton, leaves the enabled flag as it is.
        primaryButtonVisible = true;
        return this;
      }

      public Builder hidePrimaryButton() {
        primaryButtonVisible = false;
        return this;
      }

      public Builder setPrimaryButtonEnabled(boolean enabled) {
        primaryButtonEnabled = enabled;
        return this;
      }

      public Builder setSecondaryButtonTextNoGlyph(CharSequence text) {
        secondaryButtonText = text;
        return this;
      }

      public Builder setSecondaryButtonTextColors(int colorsId) {
        secondaryButtonTextColors = colorsId;
        return this;
      }

      public Builder showSecondaryButton(Runnable command) {
        secondaryButtonCommand = command;
        // Leaves the enabled flag as it is, as showPrimaryButton does.
        secondaryButtonVisible = true;
        return this;
      }

      public Builder hideSecondaryButton() {
        secondaryButtonVisible = false;
        return this;
      }

      public Builder setSecondaryButtonEnabled(boolean enabled) {
        secondaryButtonEnabled = enabled;
        return this;
      }

      public Config build() {
        // The Builder can be reused after build; later changes to it do not reach the built
        // Config, which copied the fields.
        return new Config(this);
      }
    }
  }
}
