/*
 * Reader warning screen handlers for EMV payment states: each concrete handler builds its own
 * ReaderWarningParameters in from, ignoring the parameters passed in, and drives the shared
 * EmvScope.Runner in response to buttons and card events. Back presses and the cancel button both
 * go through cancelPayment, which asks the PermissionGatekeeper for CANCEL_BUYER_FLOW and only
 * cancels once access is explicitly granted. Card insertion in the fallback screens moves to the
 * preparing payment screen, while card removal on the retry screen cancels at once. Fallback
 * handlers also subscribe to failed swipes for the life of their Mortar scope and toast a hint for
 * each one.
 */
package com.squareup.ui.buyer.emv;

import android.view.View;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.ui.api.ButtonDescriptor;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.cardreader.HudToasts;
import com.squareup.ui.main.errors.ReaderWarningScreenHandler;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;

/**
 * To be extended by EMV screen handlers representing states during the processing of a payment. All
 * such handlers need to respond to {@link #handleBackPressed()}. It's simplest for any
 * such screen to cancel the payment when the back button is pressed, which is the
 * reason for this class.
 *
 * e.g. A screen to explain that a retry is necessary.
 */
@Deprecated
public abstract class PaymentScreenHandler extends ReaderWarningScreenHandler {
  /**
   * Guards cancellation: no cancel path in this base class reaches the runner without passing
   * through it.
   */
  private final PermissionGatekeeper permissionGatekeeper;
  /**
   * Protected and not final so subclasses can call the runner directly for retry, card inserted
   * and card removed events.
   */
  protected EmvScope.Runner emvRunner;

  public PaymentScreenHandler(EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
    this.emvRunner = emvRunner;
    this.permissionGatekeeper = permissionGatekeeper;
  }

  /**
   * The listener is debounced, so repeated quick taps collapse into one permission request rather
   * than several.
   */
  protected ButtonDescriptor cancelPaymentButton() {
    return new ButtonDescriptor(R.string.emv_cancel_payment, new DebouncedOnClickListener() {
      @Override
      public void doClick(View callbackView) {
        cancelPayment();
      }
    });
  }

  @Override
  public boolean handleBackPressed() {
    cancelPayment();
    return true;
  }

  /**
   * Only success is overridden, so if access is refused nothing in this class reacts and the
   * payment continues as before.
   */
  private void cancelPayment() {
    permissionGatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            emvRunner.cancelPayment();
          }
        });
  }

  @Deprecated
  public static class RetryableErrorScreenHandler extends PaymentScreenHandler {

    @Inject RetryableErrorScreenHandler(EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
      super(emvRunner, permissionGatekeeper);
    }

    /**
     * Always shows a connection error with a single retry button, whatever parameters come in.
     */
    @Override public ReaderWarningParameters from(ReaderWarningParameters params) {
      return new ReaderWarningParameters.Builder()
          .glyph(GlyphTypeface.Glyph.CIRCLE_WARNING)
          .titleId(R.string.connection_error_title)
          .messageId(R.string.connection_error_message)
          .defaultButton(retryPaymentButton())
          .build();
    }

    /**
     * Cancels directly, without the permission check that the back button and cancel button go
     * through.
     */
    @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
      emvRunner.cancelPayment();
    }

    /**
     * Retrying asks the runner to reauthorize rather than restarting the payment screen flow.
     */
    protected ButtonDescriptor retryPaymentButton() {
      return new ButtonDescriptor(R.string.retry, new DebouncedOnClickListener() {
        @Override public void doClick(View view) {
          emvRunner.reauthorize();
        }
      });
    }
  }

  @Deprecated
  public static class DipRequiredFallbackHandler extends PaymentScreenHandler {

    @Inject DipRequiredFallbackHandler(EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
      super(emvRunner, permissionGatekeeper);
    }

    /**
     * Shows the must dip message with only a cancel button, since the only way forward here is
     * inserting the card.
     */
    @Override public ReaderWarningParameters from(ReaderWarningParameters params) {
      return new ReaderWarningParameters.Builder()
          .glyph(GlyphTypeface.Glyph.CIRCLE_SWIPE_ERROR)
          .titleId(R.string.emv_must_dip_title)
          .messageId(R.string.emv_must_dip_msg)
          .defaultButton(cancelPaymentButton())
          .build();
    }

    /**
     * Inserting the card resumes the payment by going to the preparing payment screen.
     */
    @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
      emvRunner.goToPreparingPaymentScreen();
    }
  }

  @Deprecated
  public abstract static class EmvFallbackScreenHandler extends PaymentScreenHandler {
    /**
     * Source of failed swipe events that the screen listens to while its scope is alive.
     */
    private final SwipeBusWhenVisible badBus;
    private final HudToaster hudToaster;
    /**
     * String resource id for the body text; the two concrete subclasses each pass a fixed one.
     */
    private final int messageId;

    public EmvFallbackScreenHandler(SwipeBusWhenVisible badBus, HudToaster hudToaster,
        EmvScope.Runner emvRunner, int messageId, PermissionGatekeeper permissionGatekeeper) {
      super(emvRunner, permissionGatekeeper);
      this.badBus = badBus;
      this.hudToaster = hudToaster;
      this.messageId = messageId;
    }

    @Override public void onEnterScope(MortarScope scope) {
      // Tying the subscription to the scope disposes it on exit, so toasts stop once this screen's
      // scope is gone; each failed swipe emission produces one toast.
      MortarScopes.disposeOnExit(scope, badBus.failedSwipes().subscribe(swipe -> onFailedSwipe()));
    }

    /**
     * Title, glyph and cancel button are shared by every fallback screen; only the message differs
     * per subclass.
     */
    @Override public ReaderWarningParameters from(ReaderWarningParameters params) {
      return new ReaderWarningParameters.Builder()
          .glyph(GlyphTypeface.Glyph.HUD_SWIPE)
          .titleId(R.string.emv_fallback_title)
          .messageId(messageId)
          .defaultButton(cancelPaymentButton())
          .build();
    }

    @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
      emvRunner.goToPreparingPaymentScreen();
    }

    /**
     * The emitted swipe value is ignored; every failure shows the same swipe straight hint.
     */
    private void onFailedSwipe() {
      hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_SWIPE_STRAIGHT);
    }
  }

  /**
   * Fallback screen whose body text is the scheme fallback message.
   */
  public static class EmvSchemeFallbackScreenHandler extends EmvFallbackScreenHandler {

    @Inject EmvSchemeFallbackScreenHandler(SwipeBusWhenVisible magicBus,
        HudToaster hudToaster, EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper, Res res) {
      super(magicBus, hudToaster, emvRunner, R.string.emv_scheme_fallback_msg, permissionGatekeeper);
    }
  }

  /**
   * Fallback screen whose body text is the technical fallback message.
   */
  public static class EmvTechnicalFallbackScreenHandler extends EmvFallbackScreenHandler {

    @Inject EmvTechnicalFallbackScreenHandler(SwipeBusWhenVisible magicBus,
        HudToaster hudToaster, EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
      super(magicBus, hudToaster, emvRunner, R.string.emv_tech_fallback_msg, permissionGatekeeper);
    }
  }
}
