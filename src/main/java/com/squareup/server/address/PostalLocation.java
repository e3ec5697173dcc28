package com.squareup.server.address;

/** One city that a postal code belongs to, as the postal code lookup answers it. */
public class PostalLocation {
  private final String city;
  private final String state_abbreviation;
  private final boolean default_city;

  public PostalLocation(String city, String stateAbbreviation, boolean defaultCity) {
    this.city = city;
    this.state_abbreviation = stateAbbreviation;
    this.default_city = defaultCity;
  }

  public String getCity() {
    return city;
  }

  public String getStateAbbreviation() {
    return state_abbreviation;
  }

  /** Whether the postal service names this city first for the code. */
  public boolean isDefaultCity() {
    return default_city;
  }
}
