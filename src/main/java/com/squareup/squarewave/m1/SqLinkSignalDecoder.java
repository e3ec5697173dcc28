package com.squareup.squarewave.m1;

import com.squareup.cardreader.CardInfo;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.Signal;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.decode.DemodResult;
import com.squareup.squarewave.gum.StatsAndMaybePacket;
import com.squareup.squarewave.util.Base64;

import shadow.com.squareup.Card;

/**
 * Decodes an R4 reader's SqLink signal of one link type (fast or slow) through the reader
 * library's {@link R4Decoder}. The packet the library hands back is the reader's encrypted card
 * data; it goes on as the card's track data (Base64), for the server to decrypt, with the card's
 * brand, last four digits, name and tracks read as the library read them from the packet. A signal
 * the library finds no packet in is a failed demod.
 */
public class SqLinkSignalDecoder implements SignalDecoder {
  private final R4Decoder r4Decoder;
  private final SignalFound.LinkType linkType;

  public SqLinkSignalDecoder(R4Decoder r4Decoder, SignalFound.LinkType linkType) {
    this.r4Decoder = r4Decoder;
    this.linkType = linkType;
  }

  @Override public DemodResult decode(Signal signal) {
    StatsAndMaybePacket decoded = r4Decoder.decodeR4Packet(linkType, signal.samples());
    byte[] packet = decoded.getPacket();
    if (packet == null || packet.length == 0) {
      return DemodResult.failedDemod();
    }
    SignalFound.Builder found = signal.signalFoundBuilder;
    found.link_type = linkType;
    found.reader_type = SignalFound.ReaderType.R4_READER;
    found.packet_type = SignalFound.PacketType.R4_CARD_DATA;
    // The packet layout is the reader's own, so its counter is not read: 0 means "no counter".
    found.r4_packet = new SignalFound.R4Packet.Builder()
        .r4_card_data(new SignalFound.R4Packet.R4CardData.Builder().counter(0L).build())
        .build();
    Card.Builder card = new Card.Builder()
        .inputType(Card.InputType.R4_ENCRYPTED_TRACK)
        .trackData(new String(Base64.encode(packet)));
    CardInfo info = decoded.getCardInfo();
    if (info == null) return DemodResult.successfulDemod(card.build(), false, true);
    card.brand(info.getBrand()).pan(info.getLast4()).name(info.getName());
    return DemodResult.successfulDemod(card.build(), info.hasTrack1Data(), info.hasTrack2Data());
  }
}
