package com.squareup.ui.settings.paymentdevices;

import com.squareup.protos.client.bills.CardData;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.util.Res;

import javax.inject.Inject;

/** Fills a reader's detail card from the reader's state. */
public class DetailDelegate {
  private final CardReaderMessages cardReaderMessages;
  private final Res res;

  @Inject public DetailDelegate(CardReaderMessages cardReaderMessages, Res res) {
    this.cardReaderMessages = cardReaderMessages;
    this.res = res;
  }

  /** A reader kept by its address (a wireless one) can be renamed; an audio reader can't. */
  public boolean canEditReaderNickname(ReaderState readerState) {
    return readerState.cardReaderAddress != null
        && (readerState.cardReaderInfo == null || readerState.cardReaderInfo.isWireless());
  }

  public void updateView(CardReaderDetailCardView view, ReaderState readerState) {
    String name = readerState.name;
    if (name == null && readerState.cardReaderInfo != null) {
      name = cardReaderMessages.getDefaultCardReaderName(readerState.cardReaderInfo.getReaderType());
    }
    view.setNickName(name, canEditReaderNickname(readerState));
    view.setStatus(res.getString(statusFor(readerState.type.level)));
    view.setSerialNumber(readerState.hardwareSerialNumber != null
        ? readerState.hardwareSerialNumber : readerState.serialNumberLast4);
    view.setFirmwareVersion(readerState.firmwareVersion);
    // Identifying takes a connected reader that can blink; forgetting works for any.
    view.showIdentifyButton(readerState.cardReaderInfo != null
        && readerState.cardReaderInfo.isWireless()
        && readerState.type.level != ReaderState.Level.READER_DISCONNECTED);
  }

  /** An audio reader still connecting after a while: the user is told to check the jack. */
  public void audioConnectionTakingLongTime(CardReaderDetailCardView view,
      CardData.ReaderType readerType) {
    view.setStatus(res.getString(R.string.card_reader_detail_audio_taking_long));
  }

  static int statusFor(ReaderState.Level level) {
    switch (level) {
      case READER_READY:
        return R.string.card_reader_detail_status_ready;
      case READER_CONNECTING:
        return R.string.card_reader_detail_status_connecting;
      case READER_NOT_READY:
        return R.string.card_reader_detail_status_not_ready;
      default:
        return R.string.card_reader_detail_status_disconnected;
    }
  }
}
