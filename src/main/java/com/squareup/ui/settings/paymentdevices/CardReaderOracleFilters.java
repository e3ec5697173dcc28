/*
 * Adapts the reader state collections emitted by CardReaderOracle for narrower consumers. One
 * transformer follows a single reader by its address, and the other reduces each collection to the
 * capability set allowed by the enabled features.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.protos.client.bills.CardData;
import com.squareup.settings.server.Features;
import com.squareup.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class CardReaderOracleFilters {
  public static Observable.Transformer<Collection<ReaderState>, ReaderState> filterByReaderAddress(
      String address) {
    // Example for address B with emissions [A], [A,B], [A,B], [A]: the first is skipped, the next
    // two each emit B's state, and the last completes the stream because takeWhile ends it. A
    // reader that disappears and later returns is not followed again.
    return collectionObservable -> collectionObservable
        .skipWhile(notContainsReaderWithAddress(address))
        .takeWhile(containsReaderWithAddress(address))
        .flatMapIterable(states -> states)
        .filter(readerState -> Objects.eq(address, readerState.cardReaderAddress));
  }

  private static Func1<Collection<ReaderState>, Boolean> notContainsReaderWithAddress(
      String address) {
    return readerStates -> !containsReader(readerStates, address);
  }

  private static Func1<Collection<ReaderState>, Boolean> containsReaderWithAddress(
      String address) {
    return readerStates -> containsReader(readerStates, address);
  }

  /**
   * Linear scan comparing addresses with Objects.eq. An empty collection gives false, so skipWhile
   * keeps skipping.
   */
  private static boolean containsReader(Collection<ReaderState> readerStates, String address) {
    for (ReaderState readerState : readerStates) {
      if (Objects.eq(address, readerState.cardReaderAddress)) {
        return true;
      }
    }

    return false;
  }

  /**
   * The states emitted by {@link CardReaderOracle} expose information from all potentially
   * useful sources. That is great for client that needs all state data, but many clients
   * only need to know the capabilities of the card reader given the current {@link Features}.
   */
  public static Observable.Transformer<Collection<ReaderState>, EnumSet<CardReaderHubUtils.ConnectedReaderCapabilities>> asCapabilities(
      Features features) {
    return collectionObservable -> collectionObservable.map(
        readerStates -> {
          List<CardReaderInfo> cardReaderInfos = new ArrayList<>();
          for (ReaderState state : readerStates) {
            // Every state adds its info even when that field is null, so the list has one entry
            // per state.
            cardReaderInfos.add(state.cardReaderInfo);
          }

          return CardReaderHubUtils.connectedReaderCapabilities(cardReaderInfos,
              isReaderTypeSupported(features));
        }).distinctUntilChanged();
  }

  private static Func1<CardData.ReaderType, Boolean> isReaderTypeSupported(final Features features) {
    return readerType -> {
      // Only R4, R6 and R12 are gated, each by its own feature flag; any other reader type is
      // reported as supported.
      if ((readerType == com.squareup.protos.client.bills.CardData.ReaderType.R4
          && !features.isEnabled(Features.Feature.USE_MAGSTRIPE_ONLY_READERS))
          || (readerType == com.squareup.protos.client.bills.CardData.ReaderType.R6
          && !features.isEnabled(Features.Feature.USE_R6))
          || (readerType == com.squareup.protos.client.bills.CardData.ReaderType.R12
          && !features.isEnabled(Features.Feature.USE_R12))) {
        return CardReaderHubUtils.READER_TYPE_IS_IGNORED;
      }
      return CardReaderHubUtils.READER_TYPE_IS_SUPPORTED;
    };
  }
}
