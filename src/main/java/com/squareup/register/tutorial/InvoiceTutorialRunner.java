package com.squareup.register.tutorial;

import javax.inject.Inject;

/**
 * Bridges the invoices flow back into the tutorial.
 */
public interface InvoiceTutorialRunner extends ItemSelectScreenTutorialRunner {

  /**
   * Declared with no contract here; NoInvoiceTutorialRunner throws on this call like every other.
   */
  void startInvoiceTutorialIfPossible();

  void forceStartFirstInvoiceTutorial();

  /**
   * The only caller-facing signal of invoices-applet entry here; isEntered carries the direction.
   */
  void setInvoicesAppletActiveState(boolean isEntered);

  /** Called whenever there is a change in custom amount text input. */
  void invoiceCustomAmountUpdated(boolean isPayButtonEnabled);

  /** Called whenever a customer is added to an invoice. */
  void invoiceCustomerUpdated(boolean isCustomerSelected);

  /**
   * Updates the invoice preview banner with the given tutorial text.
   */
  void updateInvoicePreviewBanner(String tutorialText);

  /** Sent when an item is selected for the invoice. */
  void itemOnInvoice(boolean isCustomOrder);

  /**
   * Sent by the invoice edit screen to the tutorial to tell whether a draft invoice is being
   * created.
   */
  void isDraftInvoice(boolean creatingDraftInvoice);

  /** Sent by the invoice edit screen to the tutorial. Used to advance the tutorial */
  void customerOnInvoice(boolean attachedToCustomer);

  /** Indicates that the payment portion of the invoices tutorial is in progress */
  void readyToFinishInvoices();

  /**
   * Sent by the invoice flow to the tutorial. Used to advance the invoices tutorial past the
   * "take payment" message.
   */
  void readyToFinishInvoicesQuietly();

  /** {@link InvoiceTutorialRunner} that throws on every call. */
  class NoInvoiceTutorialRunner implements InvoiceTutorialRunner {
    /**
     * Every method throws, so bind this only where nothing can call into an invoice tutorial. A
     * call is treated as an error, not ignored.
     */
    @Inject NoInvoiceTutorialRunner() {}

    @Override public void startInvoiceTutorialIfPossible() {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void forceStartFirstInvoiceTutorial() {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void setInvoicesAppletActiveState(boolean isEntered) {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void invoiceCustomAmountUpdated(boolean isPayButtonEnabled) {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void invoiceCustomerUpdated(boolean isCustomerSelected) {
      throw new IllegalStateException("No tutorials");
    }

    /**
     * Declared by ItemSelectScreenTutorialRunner, not this interface, yet it throws the same way.
     */
    @Override public void setCreatingCustomAmount(boolean isCreatingCustomAmount) {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void updateInvoicePreviewBanner(String tutorialText) {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void itemOnInvoice(boolean isCustomOrder) {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void isDraftInvoice(boolean creatingDraftInvoice) {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void customerOnInvoice(boolean attachedToCustomer) {
      throw new IllegalStateException("No tutorials");
    }

    /**
     * Even the quiet finish throws, so callers cannot use this runner as a silent fallback.
     */
    @Override public void readyToFinishInvoicesQuietly() {
      throw new IllegalStateException("No tutorials");
    }

    @Override public void readyToFinishInvoices() {
      throw new IllegalStateException("No tutorials");
    }
  }
}
