/*
 * Names the standard payment prompts so that an int from the native payment code can be turned
 * into a constant and back again. Each constant's number is fixed at class load by a shared
 * counter, and swigToEnum reverses that mapping, first by direct array index and then by a search.
 */
package com.squareup.cardreader.lcr;

/**
 * Standard message the reader asks the screen to show during a payment. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrPaymentStandardMessage {
  /**
   * As the first constant, this one gets native value 0. Inserting or reordering constants shifts
   * every later value and breaks agreement with the native side.
   */
  CR_PAYMENT_STD_MSG_NONE,
  CR_PAYMENT_STD_MSG_AMOUNT,
  CR_PAYMENT_STD_MSG_AMOUNT_OK,
  CR_PAYMENT_STD_MSG_APPROVED,
  CR_PAYMENT_STD_MSG_APPROVED_PLS_SIGN,
  CR_PAYMENT_STD_MSG_AUTHORISING_PLS_WAIT,
  CR_PAYMENT_STD_MSG_CALL_YOUR_BANK,
  CR_PAYMENT_STD_MSG_CANCEL_OR_ENTER,
  CR_PAYMENT_STD_MSG_CARD_ERROR,
  CR_PAYMENT_STD_MSG_CARD_READ_OK_PLS_REMOVE_CARD,
  CR_PAYMENT_STD_MSG_DECLINED,
  CR_PAYMENT_STD_MSG_ENTER_AMOUNT,
  CR_PAYMENT_STD_MSG_ENTER_PIN,
  CR_PAYMENT_STD_MSG_INCORRECT_PIN,
  CR_PAYMENT_STD_MSG_INSERT_CARD,
  CR_PAYMENT_STD_MSG_INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
  CR_PAYMENT_STD_MSG_NOT_ACCEPTED,
  CR_PAYMENT_STD_MSG_NO_MSG,
  CR_PAYMENT_STD_MSG_PIN_OK,
  CR_PAYMENT_STD_MSG_PLEASE_WAIT,
  CR_PAYMENT_STD_MSG_PLS_INSERT_CARD,
  CR_PAYMENT_STD_MSG_PLS_INSERT_OR_SWIPE_CARD,
  CR_PAYMENT_STD_MSG_PLS_PRESENT_ONE_CARD,
  CR_PAYMENT_STD_MSG_PRESENT_CARD,
  CR_PAYMENT_STD_MSG_PRESENT_CARD_AGAIN,
  CR_PAYMENT_STD_MSG_PROCESSING,
  CR_PAYMENT_STD_MSG_PROCESSING_ERROR,
  CR_PAYMENT_STD_MSG_REMOVE_CARD,
  CR_PAYMENT_STD_MSG_SEE_PHONE_FOR_INSTRUCTIONS,
  CR_PAYMENT_STD_MSG_TOO_MANY_TAP,
  CR_PAYMENT_STD_MSG_TRY_AGAIN,
  CR_PAYMENT_STD_MSG_UNLOCK_PHONE_TO_PAY,
  CR_PAYMENT_STD_MSG_USE_CHIP_READER,
  CR_PAYMENT_STD_MSG_USE_MAG_STRIP,
  CR_PAYMENT_STD_MSG_WELCOME;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrPaymentStandardMessage swigToEnum(int swigValue) {
    CrPaymentStandardMessage[] swigValues = CrPaymentStandardMessage.class.getEnumConstants();
    // Because numbering starts at 0 and steps by one, a value's constant sits at that index: for
    // example, 3 finds CR_PAYMENT_STD_MSG_APPROVED at swigValues[3]. Bounds are checked before
    // indexing, so negative values and values of 35 or more fall through.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    // With sequential numbering, this scan matches nothing the fast path rejected, so any such
    // value goes on to the exception.
    for (CrPaymentStandardMessage swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrPaymentStandardMessage.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrPaymentStandardMessage() {
    // Enum constants are constructed in declaration order, so reading the counter and then
    // incrementing it yields 0, 1, 2 and so on.
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  /**
   * The counter lives in a nested class because an enum constructor cannot read the enum's own
   * static fields. This class is initialized when the first constructor touches it.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
