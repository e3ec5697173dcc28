/*
 * The screen carries only the country code, parceled by its enum name. Its View reads the screen
 * back from its context and lists the names from statesOf. It takes the runner from the screen's
 * component, so the runner must already be reachable through Components when the list inflates.
 */
package com.squareup.address;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.CountryCode;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

import shadow.flow.Flow;
import shadow.flow.path.Path;

/**
 * Picks a state (U.S.) or province (Canada) for the address being edited: a tap hands its
 * abbreviation to the {@link AddressLayoutRunner} and closes the card.
 */
@CardScreen
@WithComponent(StatePickerScreen.Component.class)
public final class StatePickerScreen extends InMainActivityScope implements LayoutScreen {
  /**
   * Rows are [abbreviation, name] and their order is the list order: a tapped position indexes
   * straight into this array, so a row's abbreviation and name must stay together if rows are
   * reordered.
   */
  private static final String[][] US_STATES = {
      {"AL", "Alabama"}, {"AK", "Alaska"}, {"AZ", "Arizona"}, {"AR", "Arkansas"},
      {"CA", "California"}, {"CO", "Colorado"}, {"CT", "Connecticut"}, {"DE", "Delaware"},
      {"DC", "District of Columbia"}, {"FL", "Florida"}, {"GA", "Georgia"}, {"HI", "Hawaii"},
      {"ID", "Idaho"}, {"IL", "Illinois"}, {"IN", "Indiana"}, {"IA", "Iowa"}, {"KS", "Kansas"},
      {"KY", "Kentucky"}, {"LA", "Louisiana"}, {"ME", "Maine"}, {"MD", "Maryland"},
      {"MA", "Massachusetts"}, {"MI", "Michigan"}, {"MN", "Minnesota"}, {"MS", "Mississippi"},
      {"MO", "Missouri"}, {"MT", "Montana"}, {"NE", "Nebraska"}, {"NV", "Nevada"},
      {"NH", "New Hampshire"}, {"NJ", "New Jersey"}, {"NM", "New Mexico"}, {"NY", "New York"},
      {"NC", "North Carolina"}, {"ND", "North Dakota"}, {"OH", "Ohio"}, {"OK", "Oklahoma"},
      {"OR", "Oregon"}, {"PA", "Pennsylvania"}, {"PR", "Puerto Rico"}, {"RI", "Rhode Island"},
      {"SC", "South Carolina"}, {"SD", "South Dakota"}, {"TN", "Tennessee"}, {"TX", "Texas"},
      {"UT", "Utah"}, {"VT", "Vermont"}, {"VA", "Virginia"}, {"WA", "Washington"},
      {"WV", "West Virginia"}, {"WI", "Wisconsin"}, {"WY", "Wyoming"},
  };

  private static final String[][] CANADIAN_PROVINCES = {
      {"AB", "Alberta"}, {"BC", "British Columbia"}, {"MB", "Manitoba"}, {"NB", "New Brunswick"},
      {"NL", "Newfoundland and Labrador"}, {"NS", "Nova Scotia"}, {"NT", "Northwest Territories"},
      {"NU", "Nunavut"}, {"ON", "Ontario"}, {"PE", "Prince Edward Island"}, {"QC", "Quebec"},
      {"SK", "Saskatchewan"}, {"YT", "Yukon"},
  };

  /**
   * Package-private so the View can read it; written to the parcel by its enum name.
   */
  final CountryCode countryCode;

  public StatePickerScreen(CountryCode countryCode) {
    this.countryCode = countryCode;
  }

  @Override public int screenLayout() {
    return R.layout.state_picker_view;
  }

  /**
   * Must stay in step with CREATOR, which reads the same single string back with
   * CountryCode.valueOf.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(countryCode.name());
  }

  public static final Parcelable.Creator<StatePickerScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> new StatePickerScreen(CountryCode.valueOf(in.readString())));

  /** The states of the country, each [abbreviation, name]. */
  static String[][] statesOf(CountryCode countryCode) {
    // Only CA gets the provinces; every other code, including null, falls through to the U.S.
    // list, since == does not dereference.
    return countryCode == CountryCode.CA ? CANADIAN_PROVINCES : US_STATES;
  }

  public interface Component extends AddressLayout.Component {
    AddressLayoutRunner addressLayoutRunner();
  }

  public interface ParentComponent {
    Component statePickerScreen();
  }

  /** The list of states; a tap picks one. */
  public static class View extends ListView {
    public View(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    /**
     * Reads the StatePickerScreen from the context via Path.get, so the country comes from the
     * screen, not from layout attributes.
     */
    @Override protected void onFinishInflate() {
      super.onFinishInflate();
      StatePickerScreen screen = Path.get(getContext());
      String[][] states = statesOf(screen.countryCode);
      String[] names = new String[states.length];
      // Column 1 of each row; names[i] and states[i] share index i, which the click listener
      // relies on.
      for (int i = 0; i < states.length; i++) names[i] = states[i][1];
      setAdapter(new ArrayAdapter<>(getContext(), R.layout.city_spinner_dropdown, names));
      AddressLayoutRunner runner =
          Components.component(getContext(), Component.class).addressLayoutRunner();
      // position is the adapter index, equal to the row in states since the adapter holds names in
      // the same order; for example, on the U.S. list position 0 picks AL.
      setOnItemClickListener((parent, view, position, id) -> {
        // The runner gets the pick before goBack removes this card.
        runner.onPickState(states[position][0]);
        Flow.get(this).goBack();
      });
    }
  }
}
