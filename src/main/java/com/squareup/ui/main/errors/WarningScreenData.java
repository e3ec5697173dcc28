/*
 * Holds everything one warning screen displays, as final public fields that are filled only
 * through the nested Builder. Callers chain the Builder's setters in any order, then call build(),
 * which copies the builder's current values into a new instance. Later changes to the builder do
 * not reach instances already built, so one builder can make several variants.
 */
package com.squareup.ui.main.errors;

import com.squareup.glyph.GlyphTypeface;

/**
 * What a warning screen shows: a glyph (or else a vector), a title and message (localized text
 * wins over the resource), whether it can be cancelled, up to two buttons, and an optional timeout
 * in milliseconds after which {@link #timeoutBehavior} runs.
 */
public final class WarningScreenData {
  public final GlyphTypeface.Glyph glyph;
  /**
   * Plain int, so it reads 0 when the builder never set it.
   */
  public final int vectorId;
  public final int titleId;
  public final String localizedTitle;
  /**
   * Boxed Integer, so an unset message id stays null rather than 0, unlike titleId and vectorId.
   */
  public final Integer messageId;
  public final String localizedMessage;
  public final boolean cancellable;
  public final WarningScreenButtonConfig defaultButton;
  public final WarningScreenButtonConfig topAlternativeButton;
  /**
   * Null when the builder's timeout(...) was never called; otherwise paired with the behavior
   * passed in the same call.
   */
  public final Long timeout;
  public final WarningScreenButtonConfig.ButtonBehaviorType timeoutBehavior;

  /**
   * Private, so an instance only comes from Builder.build(); each field is read from the builder
   * exactly once, at build time.
   */
  private WarningScreenData(Builder builder) {
    glyph = builder.glyph;
    vectorId = builder.vectorId;
    titleId = builder.titleId;
    localizedTitle = builder.localizedTitle;
    messageId = builder.messageId;
    localizedMessage = builder.localizedMessage;
    cancellable = builder.cancellable;
    defaultButton = builder.defaultButton;
    topAlternativeButton = builder.topAlternativeButton;
    timeout = builder.timeout;
    timeoutBehavior = builder.timeoutBehavior;
  }

  public static final class Builder {
    private GlyphTypeface.Glyph glyph;
    private int vectorId;
    private int titleId;
    private String localizedTitle;
    private Integer messageId;
    private String localizedMessage;
    /**
     * False unless set, so a screen built without calling cancellable(true) is not cancellable.
     */
    private boolean cancellable;
    private WarningScreenButtonConfig defaultButton;
    private WarningScreenButtonConfig topAlternativeButton;
    private Long timeout;
    private WarningScreenButtonConfig.ButtonBehaviorType timeoutBehavior;

    public Builder glyph(GlyphTypeface.Glyph glyph) {
      this.glyph = glyph;
      return this;
    }

    public Builder vectorId(int vectorId) {
      this.vectorId = vectorId;
      return this;
    }

    public Builder titleId(int titleId) {
      this.titleId = titleId;
      return this;
    }

    public Builder localizedTitle(String localizedTitle) {
      this.localizedTitle = localizedTitle;
      return this;
    }

    public Builder messageId(Integer messageId) {
      this.messageId = messageId;
      return this;
    }

    public Builder localizedMessage(String localizedMessage) {
      this.localizedMessage = localizedMessage;
      return this;
    }

    public Builder cancellable(boolean cancellable) {
      this.cancellable = cancellable;
      return this;
    }

    public Builder defaultButton(WarningScreenButtonConfig defaultButton) {
      this.defaultButton = defaultButton;
      return this;
    }

    public Builder topAlternativeButton(WarningScreenButtonConfig topAlternativeButton) {
      this.topAlternativeButton = topAlternativeButton;
      return this;
    }

    /**
     * The delay and its behavior are set in one call so they stay paired; a second call replaces
     * both.
     */
    public Builder timeout(Long timeout, WarningScreenButtonConfig.ButtonBehaviorType behavior) {
      this.timeout = timeout;
      this.timeoutBehavior = behavior;
      return this;
    }

    /**
     * Nothing is checked here: an unset field comes out as null, 0 or false, and each call returns
     * a fresh instance.
     */
    public WarningScreenData build() {
      return new WarningScreenData(this);
    }
  }
}
