/*
 * Carries the values the issue-receipt screen is drawn from, as one of two immutable kinds, each
 * made through its own builder. IssueReceiptViewData says which receipt inputs show and whether
 * the typed e-mail and phone number pass validation. AnimateOutViewData holds the glyph, title and
 * enabled flags of the state after sending. A caller fills a Builder with chained setters and
 * calls build(). To change values it calls buildUpon() on the inputs data, sets the changed fields
 * and builds again, which leaves the old instance untouched.
 */
package com.squareup.activity.ui;

import com.squareup.glyph.GlyphTypeface;

/**
 * What the issue-receipt screen shows: either the receipt inputs ({@link IssueReceiptViewData}) or
 * the finished state after a receipt went out ({@link AnimateOutViewData}).
 */
public abstract class IssueReceiptScreenData {

  /**
   * Private, so only the classes nested here can extend it; the two subclasses are the whole set
   * of kinds, and a consumer can tell them apart with instanceof.
   */
  private IssueReceiptScreenData() {
  }

  /** The inputs: which receipt ways are offered and whether the typed e-mail and phone are valid. */
  public static final class IssueReceiptViewData extends IssueReceiptScreenData {
    /**
     * An int passed through unchanged from the builder, 0 when never set.
     */
    public final int upButtonTextId;
    public final boolean inputsVisible;
    public final boolean iconGlyphVisible;
    public final boolean titleVisible;
    public final boolean emailReceiptVisible;
    public final boolean emailValid;
    public final boolean smsReceiptVisible;
    public final boolean smsValid;
    public final boolean printReceiptVisible;
    public final boolean printFormalReceiptVisible;
    public final boolean switchLanguageVisible;

    /**
     * Package-private and reached through Builder.build(); it copies every builder field once, so
     * the fields never change afterwards.
     */
    IssueReceiptViewData(Builder b) {
      upButtonTextId = b.upButtonTextId;
      inputsVisible = b.inputsVisible;
      iconGlyphVisible = b.iconGlyphVisible;
      titleVisible = b.titleVisible;
      emailReceiptVisible = b.emailReceiptVisible;
      emailValid = b.emailValid;
      smsReceiptVisible = b.smsReceiptVisible;
      smsValid = b.smsValid;
      printReceiptVisible = b.printReceiptVisible;
      printFormalReceiptVisible = b.printFormalReceiptVisible;
      switchLanguageVisible = b.switchLanguageVisible;
    }

    /** A builder holding this data's values, to change some of them. */
    public Builder buildUpon() {
      // Copies all eleven fields into a fresh builder; a field added to the class must also be
      // added here, or rebuilding from an existing instance would reset it to its builder default.
      return new Builder().setUpButtonTextId(upButtonTextId).setInputsVisible(inputsVisible)
          .setIconGlyphVisible(iconGlyphVisible).setTitleVisible(titleVisible)
          .setEmailReceiptVisible(emailReceiptVisible).setEmailValid(emailValid)
          .setSmsReceiptVisible(smsReceiptVisible).setSmsValid(smsValid)
          .setPrintReceiptVisible(printReceiptVisible)
          .setPrintFormalReceiptVisible(printFormalReceiptVisible)
          .setSwitchLanguageVisible(switchLanguageVisible);
    }

    /**
     * Each setter stores its value and returns this so calls chain; unset fields keep Java
     * defaults (false, 0) apart from titleVisible.
     */
    public static final class Builder {
      int upButtonTextId;
      boolean inputsVisible;
      boolean iconGlyphVisible;
      // The runner never hides the title of the inputs, so it shows unless set otherwise.
      boolean titleVisible = true;
      boolean emailReceiptVisible;
      /**
       * Set independently of emailReceiptVisible; nothing here ties validity to visibility, so a
       * hidden e-mail row can still carry true.
       */
      boolean emailValid;
      boolean smsReceiptVisible;
      boolean smsValid;
      boolean printReceiptVisible;
      boolean printFormalReceiptVisible;
      boolean switchLanguageVisible;

      public Builder setUpButtonTextId(int upButtonTextId) {
        this.upButtonTextId = upButtonTextId;
        return this;
      }

      public Builder setInputsVisible(boolean inputsVisible) {
        this.inputsVisible = inputsVisible;
        return this;
      }

      public Builder setIconGlyphVisible(boolean iconGlyphVisible) {
        this.iconGlyphVisible = iconGlyphVisible;
        return this;
      }

      public Builder setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
      }

      public Builder setEmailReceiptVisible(boolean emailReceiptVisible) {
        this.emailReceiptVisible = emailReceiptVisible;
        return this;
      }

      public Builder setEmailValid(boolean emailValid) {
        this.emailValid = emailValid;
        return this;
      }

      public Builder setSmsReceiptVisible(boolean smsReceiptVisible) {
        this.smsReceiptVisible = smsReceiptVisible;
        return this;
      }

      public Builder setSmsValid(boolean smsValid) {
        this.smsValid = smsValid;
        return this;
      }

      public Builder setPrintReceiptVisible(boolean printReceiptVisible) {
        this.printReceiptVisible = printReceiptVisible;
        return this;
      }

      public Builder setPrintFormalReceiptVisible(boolean printFormalReceiptVisible) {
        this.printFormalReceiptVisible = printFormalReceiptVisible;
        return this;
      }

      public Builder setSwitchLanguageVisible(boolean switchLanguageVisible) {
        this.switchLanguageVisible = switchLanguageVisible;
        return this;
      }

      /**
       * Each call makes a new instance from the current values, so the builder can be changed and
       * built again without touching data already built.
       */
      public IssueReceiptViewData build() {
        return new IssueReceiptViewData(this);
      }
    }
  }

  /** The finished state: the way the receipt went (title, glyph), all inputs disabled. */
  public static final class AnimateOutViewData extends IssueReceiptScreenData {
    /**
     * Null when the builder's setGlyph was never called.
     */
    public final GlyphTypeface.Glyph iconGlyph;
    public final boolean iconGlyphVisible;
    /**
     * An int taken as given from setTitleText, 0 when unset.
     */
    public final int titleText;
    public final boolean titleVisible;
    public final boolean emailReceiptEnabled;
    public final boolean smsReceiptEnabled;
    public final boolean printReceiptEnabled;

    AnimateOutViewData(Builder b) {
      iconGlyph = b.iconGlyph;
      iconGlyphVisible = b.iconGlyphVisible;
      titleText = b.titleText;
      titleVisible = b.titleVisible;
      emailReceiptEnabled = b.emailReceiptEnabled;
      smsReceiptEnabled = b.smsReceiptEnabled;
      printReceiptEnabled = b.printReceiptEnabled;
    }

    /**
     * Has no defaults of its own: every flag is false, titleText is 0 and iconGlyph is null until
     * set, so unlike the inputs builder the title is hidden unless setTitleVisible(true) is
     * called.
     */
    public static final class Builder {
      GlyphTypeface.Glyph iconGlyph;
      boolean iconGlyphVisible;
      int titleText;
      boolean titleVisible;
      boolean emailReceiptEnabled;
      boolean smsReceiptEnabled;
      boolean printReceiptEnabled;

      public Builder setGlyph(GlyphTypeface.Glyph iconGlyph) {
        this.iconGlyph = iconGlyph;
        return this;
      }

      public Builder setIconGlyphVisible(boolean iconGlyphVisible) {
        this.iconGlyphVisible = iconGlyphVisible;
        return this;
      }

      public Builder setTitleText(int titleText) {
        this.titleText = titleText;
        return this;
      }

      public Builder setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
      }

      public Builder setEmailReceiptEnabled(boolean emailReceiptEnabled) {
        this.emailReceiptEnabled = emailReceiptEnabled;
        return this;
      }

      public Builder setSmsReceiptEnabled(boolean smsReceiptEnabled) {
        this.smsReceiptEnabled = smsReceiptEnabled;
        return this;
      }

      public Builder setPrintReceiptEnabled(boolean printReceiptEnabled) {
        this.printReceiptEnabled = printReceiptEnabled;
        return this;
      }

      /**
       * Returns a new instance per call, copying the seven values held at that moment.
       */
      public AnimateOutViewData build() {
        return new AnimateOutViewData(this);
      }
    }
  }
}
