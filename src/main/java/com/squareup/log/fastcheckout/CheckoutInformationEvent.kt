package com.squareup.log.fastcheckout

import java.util.Locale

interface CheckoutInformationEvent {
  /**
   * Tender types and their names as used in checkout logging.
   */
  enum class TenderType {
    CARD,
    CARD_NP,
    CASH,
    OTHER,
    NO_SALE,
    ZERO_AMOUNT,
    SPLIT,
    INVOICE,
    ON_FILE,
    EMONEY,
    NONE;

    /**
     * Only the two card tenders get a dashed label; every other constant falls back to its
     * lowercased name, e.g. NO_SALE becomes "no_sale".
     */
    fun dashedCardLoggingName(): String {
      return when (this) {
        CARD -> "card - CP"
        CARD_NP -> "card - CNP"
        else -> this.name.toLowerCase(Locale.US)
      }
    }

    /**
     * NONE has no label here, so it falls back to the lowercased name "none".
     */
    fun fullNameForLogging(): String {
      return when (this) {
        CARD -> "Card - CP"
        CARD_NP -> "Card - NP"
        CASH -> "Cash"
        INVOICE -> "Invoice"
        NO_SALE -> "No Sale"
        ON_FILE -> "Card On File"
        OTHER -> "Other"
        SPLIT -> "Split Tender"
        ZERO_AMOUNT -> "Zero Amount"
        EMONEY -> "Emoney"
        else -> this.name.toLowerCase(Locale.US)
      }
    }

    /**
     * Never returns null in practice; CARD_NP is merged into CARD.
     */
    fun simpleName(): String? {
      // if NP we want data for just card as we do not differentiate
      return if (this == CARD_NP) {
        CARD.name
      } else {
        this.name
      }
    }
  }

}
