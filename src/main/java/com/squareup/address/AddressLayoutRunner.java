/*
 * Holds the state behind an address form: view data for the injected country, picked state
 * abbreviations, and postal-code lookup results. initFor rebuilds the relays when the path
 * changes, so each screen starts fresh and views must subscribe only after calling it.
 * onPostalCodeEntered drops repeated codes and replaces codes that are not US ZIP codes with an
 * empty marker. switchMapSingle drops a pending lookup when a newer code arrives, and a failed
 * lookup becomes an empty response.
 */
package com.squareup.address;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.CountryCode;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.address.AddressService;
import com.squareup.server.address.PostalCodeResponse;
import com.squareup.text.PostalCodes;
import com.squareup.thread.Main;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.flow.Flow;
import shadow.flow.path.Path;

public class AddressLayoutRunner {

  @Scope
  public @interface SharedScope {}

  /**
   * Marker pushed through the postal relay for codes that must not be looked up.
   */
  private static final String NO_POSTAL_CODE = "";
  private static final PostalCodeResponse EMPTY_POSTAL_RESPONSE =
      new PostalCodeResponse(Collections.emptyList());

  private final AddressService addressService;
  private final Scheduler mainScheduler;
  private final CountryCode countryCode;
  private final Flow flow;

  /**
   * Behavior relays replay their latest value, so a view that resubscribes gets the last picked
   * state or postal response again.
   */
  private BehaviorRelay<String> state;
  private BehaviorRelay<String> postalCode;
  private String previousPostcode;
  private Observable<PostalCodeResponse> postalCodeResponse;
  private Path parentKey;

  @Inject
  public AddressLayoutRunner(
      AddressService addressService,
      @Main Scheduler mainScheduler,
      CountryCode countryCode,
      Flow flow) {
    this.addressService = addressService;
    this.mainScheduler = mainScheduler;
    this.countryCode = countryCode;
    this.flow = flow;

    // The relays must exist before initFor is called, so they are built here as well.
    reset();
  }

  Observable<AddressViewData> viewData() {
    return Observable.just(new AddressViewData(countryCode));
  }

  public Observable<String> onStateChanged() {
    return state;
  }

  public Observable<PostalCodeResponse> onPostalCodeChanged() {
    return postalCodeResponse;
  }

  public void pickState(CountryCode countryCode) {
    flow.set(new StatePickerScreen(countryCode));
  }

  public void onPickState(String stateAbbreviation) {
    state.accept(stateAbbreviation);
  }

  public void onPostalCodeEntered(String postalCode) {
    // A repeated code is ignored; for example, entering "94103" twice sends only one lookup.
    if (postalCode.equals(previousPostcode)) return;
    previousPostcode = postalCode;

    if (PostalCodes.isUsZipCode(postalCode)) {
      this.postalCode.accept(postalCode);
    } else {
      this.postalCode.accept(NO_POSTAL_CODE);
    }
  }

  public void initFor(Path path) {
    // Reference comparison: only a different path object resets the relays and the remembered
    // code.
    if (parentKey != path) {
      parentKey = path;
      reset();
    }
  }

  private void reset() {
    previousPostcode = null;
    state = BehaviorRelay.create();
    postalCode = BehaviorRelay.create();
    postalCodeResponse = postalCode.switchMapSingle(zip -> {
      if (NO_POSTAL_CODE.equals(zip)) {
        // The empty marker skips the network and yields a response with no locations, which the
        // view treats as manual entry.
        return Single.just(EMPTY_POSTAL_RESPONSE).observeOn(mainScheduler);
      }
      return addressService.lookUp(zip)
          .<StandardReceiver.SuccessOrFailure<PostalCodeResponse>>successOrFailure()
          .map(successOrFailure -> {
            // Anything other than a success, such as a network or server failure, maps to the
            // empty response.
            if (successOrFailure instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
              return ((StandardReceiver.SuccessOrFailure.HandleSuccess<PostalCodeResponse>) successOrFailure).getResponse();
            }
            return EMPTY_POSTAL_RESPONSE;
          });
    });
  }

  /**
   * Resolves the state, postal and apartment hint resource ids for a country once, at
   * construction.
   */
  static class AddressViewData {
    final CountryCode countryCode;
    final int stateHint;
    final int postalHint;
    final int apartmentHint;

    AddressViewData(CountryCode countryCode) {
      this.countryCode = countryCode;
      stateHint = CountryResources.stateHint(countryCode);
      postalHint = CountryResources.postalHint(countryCode);
      apartmentHint = CountryResources.apartmentHint(countryCode);
    }
  }
}
