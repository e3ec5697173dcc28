/*
 * A vertical form for entering a street address; the concrete subclass supplies the layout that
 * the constructor inflates. The constructor finds the child fields and wires their filters and
 * text watchers. On attach, the view subscribes to the injected runner for country view data,
 * picked state abbreviations and postal-code lookup results, and each subscription is disposed on
 * detach. The chosen country switches the input modes: the US and Canada force the state picker
 * and install a postal scrubber, while other countries allow free text. Every text change
 * republishes the whole address through address().
 */
package com.squareup.address;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.CountryCode;
import com.squareup.dagger.Components;
import com.squareup.debounce.Debouncers;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.address.PostalCodeResponse;
import com.squareup.server.address.PostalLocation;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.PostalScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.SelectableEditText;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import shadow.flow.path.Path;

/** View for editing an {@link Address}. */
public abstract class AddressLayout extends LinearLayout
    implements AdapterView.OnItemSelectedListener {

  /** Layout resource id to inflate. */
  protected abstract int layoutResId();

  /**
   * Injected from the context's component at the start of the constructor; the attach,
   * postal-lookup and state-picker paths all go through it.
   */
  @Inject AddressLayoutRunner runner;

  final EditText street;
  final EditText apartment;
  final EditText city;
  final Spinner cityPicker;
  final LinearLayout cityStateRow;
  final SelectableEditText state;
  final SelectableEditText postal;

  /**
   * Null until setCountry is called; it changes only through setCountry, which also reconfigures
   * the keyboards.
   */
  private CountryCode countryCode;
  /**
   * Kept so setWorldKeyboard can detach it from the state field.
   */
  private TextWatcher scrubbingTextWatcher;
  /**
   * Postal scrubbing watcher for the current country; it is removed before being replaced, so
   * repeated country changes do not stack watchers on the postal field.
   */
  private TextWatcher watcher;
  /**
   * Null until the US or Canada keyboard is set up; the postal lookup watcher checks for null
   * before using it.
   */
  private PostalScrubber scrubber;
  /**
   * Cleared only for the duration of a setPostal call, so that programmatic postal text does not
   * start a lookup.
   */
  private boolean shouldLookup = true;

  /**
   * A publish relay, so subscribers receive only changes made after they subscribe and nothing is
   * replayed.
   */
  private PublishRelay<Address> addressRelay = PublishRelay.create();

  public interface Component {
    void inject(AddressLayout view);
  }

  public AddressLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Injection must come first, because later steps and the attach path read runner.
    Component component = Components.component(getContext(), Component.class);
    component.inject(this);

    setOrientation(VERTICAL);

    // The layout must be inflated before the findById calls below can find the child views.
    inflate(context, layoutResId(), this);

    street = Views.findById(this, R.id.address_street);
    apartment = Views.findById(this, R.id.address_apartment);
    city = Views.findById(this, R.id.address_city);
    cityPicker = Views.findById(this, R.id.address_city_picker);
    cityStateRow = Views.findById(this, R.id.address_city_state_row);
    state = Views.findById(this, R.id.address_state);
    postal = Views.findById(this, R.id.address_postal);

    cityPicker.setOnItemSelectedListener(this);

    // The scrubber and the two-character length filter shape the state field for two-letter
    // abbreviations until a country changes the setup.
    scrubbingTextWatcher = new ScrubbingTextWatcher(new StateScrubber(), state);
    state.addTextChangedListener(scrubbingTextWatcher);
    state.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
    state.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
        | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

    postal.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER);
    postal.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        // A lookup is requested only for US addresses with lookups not suppressed, a scrubber
        // installed and a valid value; the runner receives the shortened form and ignores a code
        // equal to the previous one.
        if (shouldLookup() && scrubber != null && scrubber.isValid(s.toString())) {
          runner.onPostalCodeEntered(scrubber.shorten(s.toString()));
        }
      }
    });

    // Dispatch an address changed event if any watched text is changed.
    TextWatcher addressWatcher = new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        dispatchAddressChanged();
      }
    };
    // One shared watcher instance is attached to all five fields, so each edit rebuilds and emits
    // a complete Address.
    street.addTextChangedListener(addressWatcher);
    apartment.addTextChangedListener(addressWatcher);
    city.addTextChangedListener(addressWatcher);
    state.addTextChangedListener(addressWatcher);
    postal.addTextChangedListener(addressWatcher);

    // Animates the visibility swaps between the city spinner and the manual city row.
    setLayoutTransition(new LayoutTransition());
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Must run before the subscriptions below, because a new path makes the runner rebuild its
    // relays, and earlier subscriptions would stay on the old ones.
    runner.initFor(Path.get(getContext()));

    Rx2Views.disposeOnDetach(
        this,
        () -> runner.viewData().subscribe(this::updateView));

    Rx2Views.disposeOnDetach(
        this,
        () -> runner.onStateChanged().subscribe(state::setText));

    Rx2Views.disposeOnDetach(
        this,
        () -> runner.onPostalCodeChanged()
            .subscribe(this::onPostalCodeResponse));

    // For an address that was already filled in, the manual row is shown without scrolling to it.
    if (Views.isSet(city) || Views.isSet(state)) {
      // Only show the manual entry if city or state is set.
      showManualCityEntry(false);
    }
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    CityAdapter cityAdapter = (CityAdapter) parent.getAdapter();
    // The adapter's last row carries OTHER_ID; choosing it switches to manual entry and puts the
    // cursor at the end of the city text.
    if (id == CityAdapter.OTHER_ID) {
      showManualCityEntry();
      selectCity();
    } else {
      // Any other row copies that location's city and state abbreviation into the fields.
      PostalLocation location = cityAdapter.getPostalLocation(position);
      city.setText(location.getCity());
      state.setText(location.getStateAbbreviation());
    }
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
    city.setText("");
    state.setText("");
  }

  /**
   * Propagates the enabled flag to every child field and to the city picker.
   */
  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    street.setEnabled(enabled);
    apartment.setEnabled(enabled);
    city.setEnabled(enabled);
    state.setEnabled(enabled);
    postal.setEnabled(enabled);
    cityPicker.setEnabled(enabled);
  }

  /**
   * The country component is null if no country has been set.
   */
  public Address getAddress() {
    return new Address(Views.getValue(street),
        Views.getValue(apartment),
        Views.getValue(city),
        Views.getValue(state),
        Views.getValue(postal),
        countryCode);
  }

  private void clearAddress() {
    street.setText(null);
    apartment.setText(null);
    city.setText("");
    state.setText("");
    // The postal code is cleared with lookup suppressed, so clearing never triggers a request;
    // setCountry(null) switches to the world keyboard only if a country was set before.
    setPostal(null, /*shouldLookup*/ false);
    setCountry(null);
  }

  public void disableAddress() {
    street.setEnabled(false);
    apartment.setEnabled(false);
    city.setEnabled(false);
    cityPicker.setEnabled(false);
    state.setEnabled(false);
    postal.setEnabled(false);
  }

  public void enableAddress() {
    street.setEnabled(true);
    apartment.setEnabled(true);
    city.setEnabled(true);
    cityPicker.setEnabled(true);
    state.setEnabled(true);
    postal.setEnabled(true);
  }

  /**
   * The hints are resource ids that AddressViewData derives from the country.
   */
  private void updateView(AddressLayoutRunner.AddressViewData viewData) {
    setCountry(viewData.countryCode);
    state.setHint(viewData.stateHint);
    postal.setHint(viewData.postalHint);
    apartment.setHint(viewData.apartmentHint);
  }

  private void notifyCountryCodeWasUpdated() {
    // Only the US and Canada get dedicated setups; any other value, including null, gets the
    // free-text keyboard.
    if (countryCode == CountryCode.CA) {
      setPostalCanadaKeyboard();
    } else if (countryCode == CountryCode.US) {
      setPostalUsKeyboard();
    } else {
      setWorldKeyboard();
    }
  }

  private void onPostalCodeResponse(PostalCodeResponse response) {
    List<PostalLocation> locations = response.getAllResults();
    // No match means manual entry with empty city and state; a single match is prefilled and shown
    // as editable text.
    if (locations.size() == 0) {
      showEmptyManualEntry();
    } else if (locations.size() == 1) {
      // There is only one state/city for this postal code, prefill it.
      city.setText(locations.get(0).getCity());
      state.setText(locations.get(0).getStateAbbreviation());
      showManualCityEntry();
    } else {
      // Tell the cityPicker about our found locations.
      cityPicker.setAdapter(new CityAdapter(cityPicker.getContext(), locations));
      // With several matches, the state comes from the first one; setSelection then fires
      // onItemSelected, which fills in the selected city and state. A negative default index is
      // clamped, so -1 selects the first city.
      state.setText(locations.get(0).getStateAbbreviation());
      showCityPicker();
      cityPicker.setSelection(Math.max(response.getDefaultCityIndex(), 0));
    }
  }

  private void setWorldKeyboard() {
    // Allow keyboard entry.
    state.setFocusable(true);
    // An empty filter array removes the two-character limit on the state field.
    state.setFilters(new InputFilter[] {});
    state.setOnClickListener(null);
    state.removeTextChangedListener(scrubbingTextWatcher);
    state.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

    // Show the keyboard instead of a numeric keypad. No auto-lookups.
    postal.removeTextChangedListener(watcher);
    postal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    showManualCityEntry(false); // Hide city spinner
  }

  private void setPostalUsKeyboard() {
    // Force using the state picker dialog.
    state.setFocusable(false);
    state.setKeyListener(null);
    // Tapping the state field opens the picker screen through the runner; the debounce guards
    // against repeated taps.
    state.setOnClickListener(Debouncers.debounce(view -> runner.pickState(CountryCode.US)));

    // Scrub U.S. Zips, trigger auto-lookups.
    postal.removeTextChangedListener(watcher);
    scrubber = PostalScrubber.forUs();
    watcher = new ScrubbingTextWatcher(scrubber, postal);

    // Show a numeric keypad; the key listener also accepts dashes.
    postal.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER);
    // Set after setInputType, which installs its own key listener for the input type; digits plus
    // a dash allow ZIP+4 codes such as 94103-1234.
    postal.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
    postal.addTextChangedListener(watcher);
  }

  private void setPostalCanadaKeyboard() {
    // Force using the state picker dialog.
    state.setFocusable(false);
    state.setKeyListener(null);
    state.setOnClickListener(Debouncers.debounce(view -> runner.pickState(CountryCode.CA)));

    // Show the keyboard instead of a numeric keypad, with all characters capitalized.
    postal.removeTextChangedListener(watcher);
    // Postal text is scrubbed for the Canadian format, but no lookups fire, because shouldLookup()
    // requires the US.
    scrubber = PostalScrubber.forCanada();
    watcher = new ScrubbingTextWatcher(scrubber, postal);
    postal.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
    postal.addTextChangedListener(watcher);
    showManualCityEntry(false); // Hide city spinner
  }

  /** Emits an update every time a piece of the address changes. */
  private void dispatchAddressChanged() {
    // A new Address is built from the current field values on every change.
    addressRelay.accept(getAddress());
  }

  /** Emits an update every time a piece of the address changes. */
  public Observable<Address> address() {
    return addressRelay;
  }

  public void setAddress(Address address) {
    setAddress(address, /* scrollToDisplay */ true);
  }

  public void setAddress(Address address, boolean scrollToDisplay) {
    // A null address resets the form instead of being applied.
    if (address == null) {
      clearAddress();
      return;
    }

    // The country is set first, so the state field and the postal lookup follow the address's
    // country when the texts are set.
    setCountry(address.country);
    street.setText(address.street);
    city.setText(address.city);
    apartment.setText(address.apartment);
    state.setText(address.state);

    // Only when both city and state are blank may the postal code trigger a lookup to fill them
    // in; otherwise the lookup is suppressed and the typed city and state stay visible.
    if (Strings.isBlank(address.city) && Strings.isBlank(address.state)) {
      // No city/state, prefill from server response!
      setPostal(address.postalCode, true);
    } else {
      setPostal(address.postalCode, false);
      showManualCityEntry(scrollToDisplay);  // Show the cities text field with prefilled data.
    }
  }

  public CountryCode getCountry() {
    return countryCode;
  }

  public void setCountry(CountryCode countryCode) {
    // Enum identity comparison; setting the same country again does not rebuild the keyboards or
    // watchers.
    if (this.countryCode != countryCode) {
      this.countryCode = countryCode;
      notifyCountryCodeWasUpdated();
    }
  }

  // View helpers

  public void showCityPicker() {
    // The spinner replaces the city text field, and the view scrolls so the spinner is visible.
    cityStateRow.setVisibility(VISIBLE);
    cityPicker.setVisibility(VISIBLE);
    city.setVisibility(GONE);
    Views.scrollToVisible(cityPicker);
  }

  public void showEmptyManualEntry() {
    showManualCityEntry();
    city.setText("");
    state.setText("");
  }

  void showManualCityEntry() {
    showManualCityEntry(true);
  }

  void selectCity() {
    // Focuses the city field and places the cursor after its existing text.
    city.requestFocus();
    city.setSelection(city.length());
  }

  public void showManualCityEntry(boolean scrollToDisplay) {
    cityStateRow.setVisibility(VISIBLE);
    cityPicker.setVisibility(GONE);
    city.setVisibility(VISIBLE);
    // Moving down from the apartment field goes to the city text field now that it is visible.
    apartment.setNextFocusDownId(R.id.address_city);

    if (scrollToDisplay) {
      Views.scrollToVisible(cityStateRow);
    } else {
      // Without scrolling, focus is taken off the row instead.
      cityStateRow.clearFocus();
    }
  }

  public void hideManualCityEntry() {
    cityStateRow.setVisibility(GONE);
    cityPicker.setVisibility(GONE);
    city.setVisibility(GONE);
  }

  /** Street, city, state and postal code must all be set. */
  public boolean isSet() {
    // The apartment field is not required.
    return Views.isSet(street, city, state, postal);
  }

  /** @return the custom child view that is currently empty, or null if they are all set */
  public TextView getEmptyField() {
    return Views.getEmptyView(street, postal, city, state);
  }

  // Expose internal views.

  public EditText getStreet() {
    return street;
  }

  public EditText getPostal() {
    return postal;
  }

  public EditText getCity() {
    return city;
  }

  public EditText getState() {
    return state;
  }

  Spinner getCityPicker() {
    return cityPicker;
  }

  // Helpers

  private boolean shouldLookup() {
    // Auto-lookup applies to US addresses only, and only while the flag is not cleared by
    // setPostal.
    return shouldLookup && countryCode == CountryCode.US;
  }

  private void setPostal(String postalCode, boolean shouldLookup) {
    // The flag is lowered only while setText runs its watchers synchronously, and is set back to
    // true right after.
    this.shouldLookup = shouldLookup;
    postal.setText(postalCode);
    this.shouldLookup = true;
  }
}
