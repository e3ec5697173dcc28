package com.squareup.ui.main.errors;

import com.squareup.cardreader.ui.api.ButtonDescriptor;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

import shadow.flow.Flow;

/**
 * The handlers of the reader warnings shown over the main activity: what is given is shown, and
 * a screen given no button gets one that closes it.
 */
public abstract class RootScreenHandler extends ReaderWarningScreenHandler {
  private final Flow flow;

  protected RootScreenHandler(Flow flow) {
    this.flow = flow;
  }

  @Override public ReaderWarningParameters from(ReaderWarningParameters params) {
    if (params.defaultButton != null) return params;
    return new ReaderWarningParameters.Builder()
        .warningType(params.warningType)
        .glyph(params.glyph)
        .vectorId(params.vectorId)
        .titleId(params.titleId)
        .localizedTitle(params.localizedTitle)
        .messageId(params.messageId)
        .localizedMessage(params.localizedMessage)
        .importantMessageId(params.importantMessageId)
        .defaultButton(new ButtonDescriptor(R.string.ok, v -> flow.goBack()))
        .secondButton(params.secondButton)
        .url(params.url)
        .userInteractionMessage(params.userInteractionMessage)
        .cardReaderId(params.cardReaderId)
        .build();
  }

  /** A reader warning that shows what it was given. */
  public static final class GenericReaderWarningScreenHandler extends RootScreenHandler {
    @Inject public GenericReaderWarningScreenHandler(Flow flow) {
      super(flow);
    }
  }
}
