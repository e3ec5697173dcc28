/*
 * Converts between the SDK-side card model and its protocol buffer counterparts in both
 * directions, so card data and reader messages can cross the comms link. Enums are matched by
 * constant name, the payment standard message by its numeric value, and card fields are copied one
 * by one. Reader messages travel wrapped: the comms proto holds the reader proto as an opaque byte
 * string, which the reader proto's adapter encodes or decodes. Every conversion returns null for
 * null input.
 */
package com.squareup.comms;

import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.comms.protos.buyer.OnPaymentTerminated;
import com.squareup.comms.protos.buyer.ProcessMessageFromReader;
import com.squareup.comms.protos.common.Card;
import com.squareup.comms.protos.common.Card.Brand;
import com.squareup.comms.protos.common.Card.InputType;
import com.squareup.comms.protos.seller.SendMessageToReader;

import java.io.IOException;

import shadow.okio.ByteString;

public class ProtoConverter {

  private ProtoConverter() {
  }

  /**
   * Relies on both enums sharing constant names; Enum.valueOf throws IllegalArgumentException for
   * a constant that exists on only one side, for example a brand added to just one enum.
   */
  public static Brand toProto(shadow.com.squareup.Card.Brand brand) {
    return brand == null ? null : Brand.valueOf(brand.name());
  }

  public static shadow.com.squareup.Card.Brand fromProto(Brand brand) {
    return brand == null ? null : shadow.com.squareup.Card.Brand.valueOf(brand.name());
  }

  /**
   * Like the other conversions, a null input type maps to null.
   */
  static InputType toProto(shadow.com.squareup.Card.InputType inputType) {
    return inputType == null ? null : InputType.valueOf(inputType.name());
  }

  public static shadow.com.squareup.Card.InputType fromProto(
      InputType inputType) {
    return inputType == null ? null : shadow.com.squareup.Card.InputType.valueOf(inputType.name());
  }

  /**
   * Copies each field by hand, so a field added to either card type must be added here and in
   * fromProto to survive a round trip. Brand and input type go through the enum converters above.
   */
  public static Card toProto(shadow.com.squareup.Card card) {
    return card == null ? null : new Card.Builder()
        .track_data(card.getTrackData())
        .pan(card.getPan())
        .country_code(card.getCountryCode())
        .name(card.getName())
        .title(card.getTitle())
        .expiration_year(card.getExpirationYear())
        .expiration_month(card.getExpirationMonth())
        .service_code(card.getServiceCode())
        .pin_verification(card.getPinVerification())
        .discretionary_data(card.getDiscretionaryData())
        .verification(card.getVerification())
        .postal_code(card.getPostalCode())
        .brand(toProto(card.getBrand()))
        .input_type(toProto(card.getInputType()))
        .build();
  }

  public static shadow.com.squareup.Card fromProto(Card card) {
    return card == null ? null : new shadow.com.squareup.Card.Builder()
        .trackData(card.track_data)
        .pan(card.pan)
        .countryCode(card.country_code)
        .name(card.name)
        .title(card.title)
        .expirationMonth(card.expiration_month)
        .expirationYear(card.expiration_year)
        .serviceCode(card.service_code)
        .pinVerification(card.pin_verification)
        .discretionaryData(card.discretionary_data)
        .verification(card.verification)
        .postalCode(card.postal_code)
        .brand(fromProto(card.brand))
        .inputType(fromProto(card.input_type))
        .build();
  }

  public static OnPaymentTerminated.CrPaymentStandardMessage toProto(
      CrPaymentStandardMessage message) {
    // Maps by the native enum's swig integer value rather than by name, so the two enums must
    // agree on numbers, not names.
    return message == null ? null
        : OnPaymentTerminated.CrPaymentStandardMessage.fromValue(message.swigValue());
  }

  public static CrPaymentStandardMessage fromProto(
      OnPaymentTerminated.CrPaymentStandardMessage message) {
    return message == null ? null : CrPaymentStandardMessage.swigToEnum(message.getValue());
  }

  public static ReaderProtos.ProcessMessageFromReader toReaderProto(
      ProcessMessageFromReader processMessageFromReader) {
    try {
      // Parses the embedded bytes into the reader proto; malformed bytes raise an IOException,
      // which is rethrown below as an unchecked exception.
      return processMessageFromReader == null ? null :
          ReaderProtos.ProcessMessageFromReader.ADAPTER.decode(
              processMessageFromReader.process_message_from_reader.toByteArray());
    } catch (IOException e) {
      throw new RuntimeException("Invalid ProcessMessageFromReader.", e);
    }
  }

  public static ProcessMessageFromReader fromReaderProto(
      ReaderProtos.ProcessMessageFromReader processMessageFromReader) {
    // Encodes the reader proto to bytes and stores them in the comms wrapper's single byte-string
    // field, the inverse of toReaderProto above.
    return processMessageFromReader == null ? null : new ProcessMessageFromReader.Builder()
        .process_message_from_reader(
            ByteString.of(
                ReaderProtos.ProcessMessageFromReader.ADAPTER.encode(processMessageFromReader)))
        .build();
  }

  public static ReaderProtos.SendMessageToReader toReaderProto(
      SendMessageToReader sendMessageToReader) {
    try {
      // Uses the same decode-and-rethrow pattern as the ProcessMessageFromReader variant, here for
      // messages going to the reader.
      return sendMessageToReader == null ? null :
          ReaderProtos.SendMessageToReader.ADAPTER.decode(
              sendMessageToReader.send_message_to_reader.toByteArray());
    } catch (IOException e) {
      throw new RuntimeException("Invalid SendMessageToReader.", e);
    }
  }

  public static SendMessageToReader fromReaderProto(
      ReaderProtos.SendMessageToReader sendMessageToReader) {
    return sendMessageToReader == null ? null : new SendMessageToReader.Builder()
        .send_message_to_reader(
            ByteString.of(ReaderProtos.SendMessageToReader.ADAPTER.encode(sendMessageToReader)))
        .build();
  }
}
