/*
 * Holds one immutable ledger record. It has a transaction type, merchant and key fields, a
 * timestamp string, an optional failure reason, amount and tender info, optional proto details and
 * a free-text message. Entries are assembled through the nested Builder, which takes the type and
 * merchant id up front and sets every other field through chained setters that return the builder.
 * build() copies the fields into a new LedgerEntry, whose constructor keeps the details only in
 * redacted form and records the original message class name separately.
 */
package com.squareup.payment.ledger;

import com.squareup.protos.common.Money;
import com.squareup.util.Times;

import java.util.Date;

import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;

/**
 * The content of a local ledger entry.
 */
class LedgerEntry {
  final LoggedInTransactionLedgerManager.TransactionType type;
  final String merchant_id;
  final String client_unique_key;
  final String server_unique_key;
  final String timestamp;
  final String failure_reason;
  final Long payment_amount;
  final String card_brand;
  final String card_pan_suffix;
  final String other_tender_name;

  /**
   * Fully qualified class name of the details message, captured before redaction; null when there
   * are no details.
   */
  final String detailsClass;
  final Message details;
  final String message;

  LedgerEntry(LoggedInTransactionLedgerManager.TransactionType type,
      String merchant_id,
      String client_unique_key,
      String server_unique_key,
      String timestamp,
      String failure_reason,
      Long payment_amount,
      String card_brand,
      String card_pan_suffix,
      String other_tender_name,
      Message details,
      String message) {
    this.type = type;
    this.merchant_id = merchant_id;
    this.client_unique_key = client_unique_key;
    this.server_unique_key = server_unique_key;
    this.timestamp = timestamp;
    this.failure_reason = failure_reason;
    this.payment_amount = payment_amount;
    this.card_brand = card_brand;
    this.card_pan_suffix = card_pan_suffix;
    this.other_tender_name = other_tender_name;
    this.detailsClass = details == null ? null : details.getClass().getName();
    // Keep only the redacted form of the details.
    this.details = details != null ? redact(details) : null;
    this.message = message;
  }

  /**
   * Uses the Wire adapter found for the message's runtime class to produce its redacted copy,
   * typed as the same T that was passed in.
   */
  private static <T extends Message> T redact(T message) {
    return ProtoAdapter.get(message).redact(message);
  }

  /** A {@link LedgerEntry} builder */
  static class Builder {
    /**
     * The builder fields mirror LedgerEntry's fields under camelCase names. Any field never set
     * stays null and goes into the entry as null.
     */
    LoggedInTransactionLedgerManager.TransactionType type;
    String merchantId;
    String clientUniqueKey;
    String serverUniqueKey;
    String timestamp;
    String failureReason;
    Long paymentAmount;
    String cardBrand;
    String cardPanSuffix;
    String otherTenderName;
    Message details;
    String message;

    Builder(LoggedInTransactionLedgerManager.TransactionType type, String merchantId) {
      this.type = type;
      this.merchantId = merchantId;
    }

    Builder setClientUniqueKey(String clientUniqueKey) {
      this.clientUniqueKey = clientUniqueKey;
      return this;
    }

    Builder setServerUniqueKey(String serverUniqueKey) {
      this.serverUniqueKey = serverUniqueKey;
      return this;
    }

    Builder setTimestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * The Date and epoch-millisecond overloads both format the time as an ISO 8601 string through
     * Times.asIso8601, so the entry holds timestamps as text. For example, setTimestamp(0L)
     * becomes new Date(0) and formats the Unix epoch instant.
     */
    Builder setTimestamp(Date timestamp) {
      this.timestamp = Times.asIso8601(timestamp);
      return this;
    }

    Builder setTimestamp(long timestamp) {
      this.timestamp = Times.asIso8601(new Date(timestamp));
      return this;
    }

    Builder setFailureReason(String failureReason) {
      this.failureReason = failureReason;
      return this;
    }

    public Builder setPaymentAmount(Money paymentAmount) {
      // Keeps only the numeric amount from the Money proto and drops its currency. A null Money
      // gives a null amount rather than an exception.
      this.paymentAmount = paymentAmount == null ? null : paymentAmount.amount;
      return this;
    }

    public Builder setPaymentAmount(Long paymentAmount) {
      this.paymentAmount = paymentAmount;
      return this;
    }

    public Builder setCardBrand(String cardBrand) {
      this.cardBrand = cardBrand;
      return this;
    }

    public Builder setCardPanSuffix(String cardPanSuffix) {
      this.cardPanSuffix = cardPanSuffix;
      return this;
    }

    public Builder setOtherTenderName(String otherTenderName) {
      this.otherTenderName = otherTenderName;
      return this;
    }

    Builder setDetails(Message details) {
      this.details = details;
      return this;
    }

    Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * Each call builds a fresh entry from the builder's current values, so the builder can be
     * changed and built again.
     */
    LedgerEntry build() {
      return new LedgerEntry(
          type,
          merchantId,
          clientUniqueKey,
          serverUniqueKey,
          timestamp,
          failureReason,
          paymentAmount,
          cardBrand,
          cardPanSuffix,
          otherTenderName,
          details,
          message);
    }
  }
}
