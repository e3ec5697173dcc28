/*
 * Builds a CardData message from raw reader bytes for the R12, X2, T2 and R6 reader types. The
 * bytes go unchanged into each variant's encrypted_reader_data field. Any other reader type is
 * refused with an IllegalArgumentException.
 */
package com.squareup.payment;

import com.squareup.protos.client.bills.CardData;

import shadow.okio.ByteString;

public class CardConverterUtils {
  /**
   * Private so the class is used only through its static methods.
   */
  private CardConverterUtils() {
  }

  /**
   * Each case sets reader_type to the same constant it switched on, keeping the type and the
   * filled field in step. A null readerType makes the switch throw NullPointerException before any
   * case is reached.
   */
  public static CardData createCardDataFromBytes(CardData.ReaderType readerType, byte[] emvData) {
    switch (readerType) {
      case R12:
        return new CardData.Builder().reader_type(CardData.ReaderType.R12).r12_card(buildR12Card(emvData)).build();
      case X2:
        return new CardData.Builder().reader_type(CardData.ReaderType.X2).x2_card(buildX2Card(emvData)).build();
      case T2:
        return new CardData.Builder().reader_type(CardData.ReaderType.T2).t2_card(buildT2Card(emvData)).build();
      case R6:
        return new CardData.Builder().reader_type(CardData.ReaderType.R6).r6_card(buildR6CardForDip(emvData)).build();
      // Reader types such as O1, R4 or A10 are valid enum values but end up here.
      default:
        throw new IllegalArgumentException("getPaymentInstrument: Unknown reader type: "
            + readerType);
    }
  }

  private static CardData.R12Card buildR12Card(byte[] emvData) {
    CardData.R12Card.Builder builder = new CardData.R12Card.Builder();
    builder.encrypted_reader_data(ByteString.of(emvData));
    return builder.build();
  }

  /**
   * Uses encrypted_reader_data, unlike CardConverter's R6 swipe path, which fills
   * encrypted_swipe_data.
   */
  private static CardData.R6Card buildR6CardForDip(byte[] emvData) {
    CardData.R6Card.Builder builder = new CardData.R6Card.Builder();
    builder.encrypted_reader_data(ByteString.of(emvData));
    return builder.build();
  }

  private static CardData.X2Card buildX2Card(byte[] emvData) {
    CardData.X2Card.Builder builder = new CardData.X2Card.Builder();
    builder.encrypted_reader_data(ByteString.of(emvData));
    return builder.build();
  }

  private static CardData.T2Card buildT2Card(byte[] emvData) {
    CardData.T2Card.Builder builder = new CardData.T2Card.Builder();
    builder.encrypted_reader_data(ByteString.of(emvData));
    return builder.build();
  }
}
