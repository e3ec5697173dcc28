/*
 * Lays out a customer's cards on file in a horizontal row and exposes taps on them as observables.
 * The constructor picks a visible-card limit from device and card kind, then fills the row through
 * the gift-card or credit-card path. Each path shows the no-cards layout, one row per card, or a
 * single summary row with the given count text, and the gift-card path then appends a new-card
 * row. The click streams are built while the views are added, so the getters return them ready
 * once construction ends.
 */
package com.squareup.tenderpayment;

import android.content.Context;
import android.widget.LinearLayout;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.debounce.Debouncers;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

public class CardsOnFileView extends LinearLayout {

  /**
   * Value emitted when a non-expired card row is tapped, carrying the token and label copied from
   * that card's summary.
   */
  public static class CardOnFile {
    public final String instrumentToken;
    public final String cardNameAndNumber;

    CardOnFile(String instrumentToken, String cardNameAndNumber) {
      this.instrumentToken = instrumentToken;
      this.cardNameAndNumber = cardNameAndNumber;
    }
  }

  private static final int MAX_VISIBLE_CARDS_ON_FILE_TABLET = 3;
  private static final int MAX_VISIBLE_CARDS_ON_FILE_PHONE = 1;
  private static final int MAX_VISIBLE_GIFT_CARDS_ON_FILE_TABLET = 2;
  private final boolean isEnabled;
  /**
   * Shared by every card row; each tap pushes a new CardOnFile, and subscribers see only taps made
   * after they subscribe.
   */
  private final PublishRelay<CardOnFile> onCardOnFileSelected = PublishRelay.create();
  private final int maxVisible;
  private final Observable<Unit> onNumberOfCardsClicked;
  /**
   * Assigned only on the gift-card path, by addAddGiftCard; the credit-card path does not assign
   * it.
   */
  private Observable<Unit> onAddNewCardClicked;

  public CardsOnFileView(Context context, List<CardOnFileSummary> cardsOnFile,
      String numberOfCardsString, boolean isEnabled, boolean isGiftCard, boolean isTablet) {
    super(context, null);

    this.isEnabled = isEnabled;

    // Example: a tablet showing gift cards lists at most 2 rows, a tablet showing credit cards at
    // most 3, and a phone 1 whatever the card kind.
    maxVisible = isTablet
        ? (isGiftCard ? MAX_VISIBLE_GIFT_CARDS_ON_FILE_TABLET : MAX_VISIBLE_CARDS_ON_FILE_TABLET)
        : MAX_VISIBLE_CARDS_ON_FILE_PHONE;

    // maxVisible must already be set here, since both fill methods compare the list size against
    // it.
    onNumberOfCardsClicked = isGiftCard
        ? setGiftCardsOnFile(cardsOnFile, numberOfCardsString)
        : setCreditCardsOnFile(cardsOnFile, numberOfCardsString);

    setOrientation(HORIZONTAL);
  }

  public Observable<CardOnFile> onCardOnFileSelected() {
    return onCardOnFileSelected;
  }

  public Observable<Unit> onNumberOfCardsClicked() {
    return onNumberOfCardsClicked;
  }

  public Observable<Unit> onAddNewCardClicked() {
    return onAddNewCardClicked;
  }

  private Observable<Unit> setGiftCardsOnFile(List<CardOnFileSummary> cardsOnFile,
      String numberOfCardsString) {
    if (cardsOnFile.isEmpty()) {
      addNoCardsOnFile();
      onAddNewCardClicked = addAddGiftCard();
      return Observable.empty();
    } else if (isEnabled && cardsOnFile.size() <= maxVisible) {
      // Reached only when enabled and the list fits the limit; a disabled view always falls to the
      // summary row, even for one card. Example: a tablet with 3 gift cards against a limit of 2
      // takes the summary branch.
      removeAllViews();
      for (int i = 0; i < cardsOnFile.size(); i++) {
        addCardOnFileOption(i, cardsOnFile.get(i));
      }
      onAddNewCardClicked = addAddGiftCard();
      return Observable.empty();
    } else {
      // The summary row clears the view first, so the new-card row added next sits beside it
      // rather than being removed.
      Observable<Unit> tapObservable = addNumberOfCardsOnFile(numberOfCardsString);
      onAddNewCardClicked = addAddGiftCard();
      return tapObservable;
    }
  }

  private Observable<Unit> addAddGiftCard() {
    final MarketTextView addNewCardOnFile =
        (MarketTextView) Views.inflate(R.layout.customer_card_on_file, this);
    addNewCardOnFile.setText(R.string.new_card);
    addNewCardOnFile.setEnabled(isEnabled);
    addView(addNewCardOnFile);
    return Rx2Views.debouncedOnClicked(addNewCardOnFile);
  }

  private Observable<Unit> setCreditCardsOnFile(List<CardOnFileSummary> cardsOnFile,
      String numberOfCardsString) {
    if (cardsOnFile.isEmpty()) {
      addNoCardsOnFile();
      return Observable.empty();
    } else if (isEnabled && cardsOnFile.size() <= maxVisible) {
      removeAllViews();
      for (int i = 0; i < cardsOnFile.size(); i++) {
        addCardOnFileOption(i, cardsOnFile.get(i));
      }
      return Observable.empty();
    } else {
      return addNumberOfCardsOnFile(numberOfCardsString);
    }
  }

  /**
   * i becomes the view tag, the card's position in the list. Expired cards are shown but disabled
   * and get no listener, so they are never emitted.
   */
  private void addCardOnFileOption(int i, CardOnFileSummary summary) {
    MarketTextView marketTextView =
        (MarketTextView) Views.inflate(R.layout.customer_card_on_file, this);

    if (summary.isExpired) {
      marketTextView.setEnabled(false);
    } else {
      marketTextView.setOnClickListener(Debouncers.debounce(ignored -> onCardOnFileSelected.accept(
          new CardOnFile(summary.instrumentToken, summary.cardNameAndNumber))));
    }

    marketTextView.setText(summary.cardNameAndNumber);
    marketTextView.setTag(i);
    addView(marketTextView);
  }

  private Observable<Unit> addNumberOfCardsOnFile(String numberOfCardsString) {
    MarketTextView marketTextView =
        (MarketTextView) Views.inflate(R.layout.customer_card_on_file, this);
    marketTextView.setText(numberOfCardsString);
    marketTextView.setEnabled(isEnabled);
    // Clearing happens after inflating the summary row; when disabled the returned stream is
    // empty, so callers see no summary clicks.
    removeAllViews();
    addView(marketTextView);
    return isEnabled ? Rx2Views.debouncedOnClicked(marketTextView) : Observable.empty();
  }

  /**
   * Replaces any children with the no-cards layout; on the credit-card path this is the whole
   * content and its count stream is empty.
   */
  private void addNoCardsOnFile() {
    removeAllViews();
    inflate(getContext(), R.layout.customer_no_cards_on_file, this);
  }
}
