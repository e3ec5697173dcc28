package com.squareup.ui.main.errors;

/**
 * A button of a warning screen: whether it shows and can be pressed, its text (a resource or a
 * localized string, which wins) and what pressing it does.
 */
public final class WarningScreenButtonConfig {
  /** What a warning screen button, or its timeout, does; the workflows map each to a flow. */
  public enum ButtonBehaviorType {
    DISMISS,
    CONTACT_SUPPORT,
    RESUME_CHECKOUT_FLOW_AT_PAYMENT_PROMPT,
    START_ACTIVATION,
    KILL_TENDER_INITIATED_BY_READER,
    KILL_TENDER_INITIATED_BY_HUMAN,
    KILL_TENDER_INITIATED_BY_READER_AND_TURN_OFF_NFC_FIELD,
    EMV_SESSION_CANCEL_PAYMENT,
    DO_NOTHING
  }

  public final boolean visible;
  public final boolean enabled;
  public final int textId;
  public final String localizedText;
  public final ButtonBehaviorType buttonBehaviorType;

  public WarningScreenButtonConfig(boolean visible, boolean enabled, int textId,
      String localizedText, ButtonBehaviorType buttonBehaviorType) {
    this.visible = visible;
    this.enabled = enabled;
    this.textId = textId;
    this.localizedText = localizedText;
    this.buttonBehaviorType = buttonBehaviorType;
  }
}
