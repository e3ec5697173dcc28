package com.squareup.activity;

import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.GetBillsRequest;
import com.squareup.protos.client.bills.PaymentInstrument;
import javax.inject.Inject;
import shadow.com.squareup.Card;
import shadow.okio.ByteString;

/**
 * Turns a swiped card into the instrument search of a bills query: the reader's encrypted track
 * (base64 in the card's track data) as the card data of its reader type, entered by swipe.
 */
public class ActivitySearchInstrumentConverter {
  @Inject public ActivitySearchInstrumentConverter() {
  }

  public GetBillsRequest.InstrumentSearch instrumentSearchForCard(Card card) {
    ByteString swipe = ByteString.decodeBase64(card.getTrackData());
    CardData.Builder cardData = new CardData.Builder();
    switch (card.getInputType()) {
      case X2_ENCRYPTED_TRACK:
        cardData.reader_type(CardData.ReaderType.X2)
            .x2_card(new CardData.X2Card.Builder().encrypted_swipe_data(swipe).build());
        break;
      case T2_ENCRYPTED_TRACK:
        cardData.reader_type(CardData.ReaderType.T2)
            .t2_card(new CardData.T2Card.Builder().encrypted_swipe_data(swipe).build());
        break;
      case R6_ENCRYPTED_TRACK:
        cardData.reader_type(CardData.ReaderType.R6)
            .r6_card(new CardData.R6Card.Builder().encrypted_swipe_data(swipe).build());
        break;
      default:
        throw new IllegalArgumentException("Unknown input type: " + card.getInputType());
    }
    return new GetBillsRequest.InstrumentSearch.Builder()
        .payment_instrument(new PaymentInstrument.Builder().card_data(cardData.build()).build())
        .entry_method(CardTender.Card.EntryMethod.SWIPED)
        .build();
  }
}
