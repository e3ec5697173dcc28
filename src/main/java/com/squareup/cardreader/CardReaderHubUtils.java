package com.squareup.cardreader;

import com.squareup.protos.client.bills.CardData;

import java.util.Collection;
import java.util.EnumSet;

import javax.inject.Inject;

import rx.functions.Func1;

/**
 * Questions about the connected readers as a whole. A reader is ready for payments when it is
 * connected and holds a valid secure session.
 */
public class CardReaderHubUtils {
  /** What the connected readers can take together: swipes, dips or taps with a secure session. */
  public enum ConnectedReaderCapabilities {
    SUPPORTS_SWIPE,
    SUPPORTS_DIP_AND_HAS_SS,
    SUPPORTS_TAP_AND_HAS_SS
  }

  /** Answers of a reader type filter: a reader of an ignored type adds no capability. */
  public static final boolean READER_TYPE_IS_SUPPORTED = true;
  public static final boolean READER_TYPE_IS_IGNORED = false;

  private final CardReaderHub cardReaderHub;

  /**
   * What the given readers can take together. Null entries (readers known but not attached) and
   * readers of a type the filter ignores add nothing; dips and taps count only with a secure
   * session.
   */
  public static EnumSet<ConnectedReaderCapabilities> connectedReaderCapabilities(
      Collection<CardReaderInfo> cardReaderInfos,
      Func1<CardData.ReaderType, Boolean> isReaderTypeSupported) {
    EnumSet<ConnectedReaderCapabilities> capabilities =
        EnumSet.noneOf(ConnectedReaderCapabilities.class);
    for (CardReaderInfo info : cardReaderInfos) {
      if (info == null || !isReaderTypeSupported.call(info.getReaderType())) {
        continue;
      }
      if (info.supportsSwipes()) {
        capabilities.add(ConnectedReaderCapabilities.SUPPORTS_SWIPE);
      }
      if (info.supportsDips() && info.hasSecureSession()) {
        capabilities.add(ConnectedReaderCapabilities.SUPPORTS_DIP_AND_HAS_SS);
      }
      if (info.supportsTaps() && info.hasSecureSession()) {
        capabilities.add(ConnectedReaderCapabilities.SUPPORTS_TAP_AND_HAS_SS);
      }
    }
    return capabilities;
  }

  @Inject public CardReaderHubUtils(CardReaderHub cardReaderHub) {
    this.cardReaderHub = cardReaderHub;
  }

  private static boolean isPaymentReady(CardReaderInfo info) {
    return info.isConnected() && info.hasSecureSession();
  }

  public boolean isPaymentReadySmartReaderConnected() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.isSmartReader() && isPaymentReady(info)) return true;
    }
    return false;
  }

  /** A reader that reads FeliCa (e-money) cards and is ready for payments. */
  public boolean isPaymentReadyFelicaReaderConnected() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.supportsFelicaCards() && isPaymentReady(info)) return true;
    }
    return false;
  }

  /** A card sits in a reader that also takes taps. */
  public boolean isCardInsertedOnAnyContactlessReader() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.supportsTaps() && info.isCardPresent()) return true;
    }
    return false;
  }

  /** A reader that takes taps is in a payment. */
  public boolean hasPaymentStartedOnContactlessReader() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.supportsTaps() && info.isInPayment()) return true;
    }
    return false;
  }

  /**
   * The glyph a card-present screen shows for the attached readers: contactless when one takes
   * taps, the chip card when one takes dips, else a card.
   */
  public io.reactivex.Observable<com.squareup.glyph.GlyphTypeface.Glyph> glyphForAttachedReaders() {
    return com.squareup.util.RxJavaInteropExtensionsKt.toV2Observable(
        cardReaderHub.cardReaderInfos()).map(infos -> {
          boolean dips = false;
          for (CardReaderInfo info : infos) {
            if (info.supportsTaps()) return com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_CONTACTLESS;
            dips |= info.supportsDips();
          }
          return dips ? com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_CARD_CHIP
              : com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_CARD;
        });
  }

  /** The state of the connected audio jack reader, or null when none is connected. */
  public CardReaderInfo maybeGetAudioReader() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.isAudio()) return info;
    }
    return null;
  }
}
