// Stand-in for the vendor's unpublished card model library (shadow.com.squareup.Card), which no
// registry serves: the card brands that the built code names, and a card's brand, number and name,
// with how it was read (input type) and its encrypted track data for a swipe (or typed in); the other track
// fields (country, title, expiry, service code, PIN verification, discretionary data,
// verification, postal code) are carried as given.
// Written from its callers. A brand accepts the number lengths of its network (a gift card: 16
// digits, an unknown brand: 12 to 19) and checks the Luhn digit of every number but an unknown brand's;
// an encrypting reader's card, whose number is only in its track data, is valid with its last four.
package shadow.com.squareup;

public class Card {
  private final Brand brand;
  private final String pan;
  private final String name;
  private final InputType inputType;
  private final String trackData;
  private final String countryCode;
  private final String title;
  private final String expirationYear;
  private final String expirationMonth;
  private final String serviceCode;
  private final String pinVerification;
  private final String discretionaryData;
  private final String verification;
  private final String postalCode;

  protected Card(Builder builder) {
    this.brand = builder.brand;
    this.pan = builder.pan;
    this.name = builder.name;
    this.inputType = builder.inputType;
    this.trackData = builder.trackData;
    this.countryCode = builder.countryCode;
    this.title = builder.title;
    this.expirationYear = builder.expirationYear;
    this.expirationMonth = builder.expirationMonth;
    this.serviceCode = builder.serviceCode;
    this.pinVerification = builder.pinVerification;
    this.discretionaryData = builder.discretionaryData;
    this.verification = builder.verification;
    this.postalCode = builder.postalCode;
  }

  /** The brand of a typed number by its leading digits ({@link CardBrandGuesser}). */
  public static Brand guessBrand(String pan) {
    return CardBrandGuesser.guessBrand(pan);
  }

  /** Calls the handler's method for this card's input type. */
  public <T> T handleInputType(InputType.InputTypeHandler<T> handler) {
    switch (inputType) {
      case MANUAL:
        return handler.handleManual(inputType);
      case GEN2_TRACK2:
        return handler.handleGen2(inputType);
      case O1_ENCRYPTED_TRACK:
        return handler.handleO1(inputType);
      case R4_ENCRYPTED_TRACK:
        return handler.handleR4(inputType);
      case R6_ENCRYPTED_TRACK:
        return handler.handleR6(inputType);
      case A10_ENCRYPTED_TRACK:
        return handler.handleA10(inputType);
      case X2_ENCRYPTED_TRACK:
        return handler.handleX2(inputType);
      default:
        return handler.handleT2(inputType);
    }
  }

  /** Typed in by hand rather than read by a reader. */
  public boolean isManual() {
    return inputType == InputType.MANUAL;
  }

  public InputType getInputType() {
    return inputType;
  }

  public String getTrackData() {
    return trackData;
  }

  public Brand getBrand() {
    return brand;
  }

  public String getPan() {
    return pan;
  }

  /**
   * Whether the number has a length of the card's brand and passes the brand's Luhn check; a card
   * an encrypting reader read (its number only in its encrypted track data, the last four given)
   * whether it has its track data and its last four digits.
   */
  public boolean isValid() {
    if (inputType != null && inputType != InputType.MANUAL && inputType != InputType.GEN2_TRACK2) {
      return brand != null && trackData != null && pan != null && pan.matches("[0-9]{4}");
    }
    return brand != null && pan != null && brand.isValidNumberLength(pan.length())
        && brand.validateLuhnIfRequired(pan);
  }

  /** The digits a receipt or search may show: the number's last four, or null without one. */
  public String getUnmaskedDigits() {
    if (pan == null) return null;
    return pan.length() <= 4 ? pan : pan.substring(pan.length() - 4);
  }

  public String getName() {
    return name;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getTitle() {
    return title;
  }

  public String getExpirationYear() {
    return expirationYear;
  }

  public String getExpirationMonth() {
    return expirationMonth;
  }

  public String getServiceCode() {
    return serviceCode;
  }

  public String getPinVerification() {
    return pinVerification;
  }

  public String getDiscretionaryData() {
    return discretionaryData;
  }

  public String getVerification() {
    return verification;
  }

  public String getPostalCode() {
    return postalCode;
  }

  /** A builder holding this card's values, to change some of them. */
  public Builder toBuilder() {
    return new Builder().brand(brand).pan(pan).name(name).inputType(inputType).trackData(trackData)
        .countryCode(countryCode).title(title).expiration(expirationMonth, expirationYear)
        .serviceCode(serviceCode).pinVerification(pinVerification)
        .discretionaryData(discretionaryData).verification(verification).postalCode(postalCode);
  }

  public static final class Builder {
    private Brand brand = Brand.UNKNOWN;
    private String pan;
    private String name;
    private InputType inputType;
    private String trackData;
    private String countryCode;
    private String title;
    private String expirationYear;
    private String expirationMonth;
    private String serviceCode;
    private String pinVerification;
    private String discretionaryData;
    private String verification;
    private String postalCode;

    public Builder inputType(InputType inputType) {
      this.inputType = inputType;
      return this;
    }

    public Builder trackData(String trackData) {
      this.trackData = trackData;
      return this;
    }

    public Builder brand(Brand brand) {
      this.brand = brand;
      return this;
    }

    public Builder pan(String pan) {
      this.pan = pan;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder expiration(String month, String year) {
      this.expirationMonth = month;
      this.expirationYear = year;
      return this;
    }

    public Builder expirationYear(String expirationYear) {
      this.expirationYear = expirationYear;
      return this;
    }

    public Builder expirationMonth(String expirationMonth) {
      this.expirationMonth = expirationMonth;
      return this;
    }

    public Builder serviceCode(String serviceCode) {
      this.serviceCode = serviceCode;
      return this;
    }

    public Builder pinVerification(String pinVerification) {
      this.pinVerification = pinVerification;
      return this;
    }

    public Builder discretionaryData(String discretionaryData) {
      this.discretionaryData = discretionaryData;
      return this;
    }

    public Builder verification(String verification) {
      this.verification = verification;
      return this;
    }

    public Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Card build() {
      return new Card(this);
    }
  }

  /**
   * How a card was read: the encrypted track of a swipe on an X2, T2 or R6 reader, or typed in by
   * hand (MANUAL).
   */
  public enum InputType {
    MANUAL,
    GEN2_TRACK2,
    O1_ENCRYPTED_TRACK,
    R4_ENCRYPTED_TRACK,
    A10_ENCRYPTED_TRACK,
    X2_ENCRYPTED_TRACK,
    T2_ENCRYPTED_TRACK,
    R6_ENCRYPTED_TRACK;

    /** One method per input type, for {@link Card#handleInputType}. */
    public interface InputTypeHandler<T> {
      T handleManual(InputType inputType);

      T handleGen2(InputType inputType);

      T handleO1(InputType inputType);

      T handleR4(InputType inputType);

      T handleR6(InputType inputType);

      T handleA10(InputType inputType);

      T handleX2(InputType inputType);

      T handleT2(InputType inputType);
    }
  }

  /** Why a typed card number is refused beyond its length and check digit. */
  public enum PanWarning {
    VISA_INVALID_16_DIGIT_PAN
  }

  /** The payment networks and own card kinds that the code tells apart. */
  public enum Brand {
    VISA,
    MASTER_CARD,
    AMERICAN_EXPRESS,
    DISCOVER,
    DISCOVER_DINERS,
    JCB,
    UNION_PAY,
    SQUARE_GIFT_CARD_V2,
    INTERAC,
    SQUARE_CAPITAL_CARD,
    EFTPOS,
    FELICA,
    ALIPAY,
    CASH_APP,
    UNKNOWN;

    /** The brand's name as people read it: "Visa", "MasterCard", "Union Pay". */
    public String getHumanName() {
      switch (this) {
        case MASTER_CARD: return "MasterCard";
        case SQUARE_GIFT_CARD_V2: return "Gift Card";
        case SQUARE_CAPITAL_CARD: return "Capital Card";
        case EFTPOS: return "eftpos";
        case UNKNOWN: return "Card";
        default:
          StringBuilder name = new StringBuilder();
          for (String word : name().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(java.util.Locale.US));
          }
          return name.toString();
      }
    }

    /** The brand's name as the server's JSON names it (the lists of brands taken offline). */
    public String getJsonRepresentation() {
      return name().toLowerCase(java.util.Locale.US);
    }

    /** Whether a card number of this brand may have the given number of digits. */
    public boolean isValidNumberLength(int length) {
      switch (this) {
        case AMERICAN_EXPRESS:
          return length == 15;
        case DISCOVER_DINERS:
          return length >= 14 && length <= 19;
        case VISA:
          return length == 13 || length == 16 || length == 19;
        case MASTER_CARD:
        case SQUARE_GIFT_CARD_V2:
        case SQUARE_CAPITAL_CARD:
          return length == 16;
        case UNKNOWN:
          return length >= 12 && length <= 19;
        default:
          return length >= 16 && length <= 19;
      }
    }

    /** The digits of this brand's card verification code: 4 for American Express, none for a gift card. */
    public int cvvLength() {
      switch (this) {
        case AMERICAN_EXPRESS:
          return 4;
        case SQUARE_GIFT_CARD_V2:
          return 0;
        default:
          return 3;
      }
    }

    /** Whether a number of this length is the longest this brand's numbers have. */
    public boolean isMaximumNumberLength(int length) {
      switch (this) {
        case AMERICAN_EXPRESS:
          return length == 15;
        case MASTER_CARD:
        case SQUARE_GIFT_CARD_V2:
        case SQUARE_CAPITAL_CARD:
          return length == 16;
        default:
          return length == 19;
      }
    }

    /** A warning for a number the brand refuses though it has a length of the brand, or null. */
    public PanWarning checkForPanWarning(String pan) {
      if (this == VISA && pan != null && pan.length() == 16 && !validateLuhnIfRequired(pan)) {
        return PanWarning.VISA_INVALID_16_DIGIT_PAN;
      }
      return null;
    }

    /** Whether the number passes the Luhn check, for brands whose numbers carry a check digit. */
    public boolean validateLuhnIfRequired(String pan) {
      if (this == UNKNOWN) return true;
      int sum = 0;
      boolean doubled = false;
      for (int i = pan.length() - 1; i >= 0; i--) {
        int digit = pan.charAt(i) - '0';
        if (digit < 0 || digit > 9) return false;
        if (doubled) {
          digit *= 2;
          if (digit > 9) digit -= 9;
        }
        sum += digit;
        doubled = !doubled;
      }
      return sum % 10 == 0;
    }

    /** The brand a card reader names by its short code, here the brand's name in any case. */
    public static Brand fromShortCode(String shortCode) {
      for (Brand brand : values()) {
        if (brand.name().equalsIgnoreCase(shortCode)) return brand;
      }
      return UNKNOWN;
    }

    /** The brand a card reader names by its one-byte code, here the brand's place in this list. */
    public static Brand fromSqLinkCode(byte code) {
      return code >= 0 && code < values().length ? values()[code] : UNKNOWN;
    }
  }
}
