package shadow.com.squareup.sdk.pos.transaction;

/** A point in time as its ISO 8601 text, the form the JSON carries. */
public final class DateTime {
  private final String iso8601;

  public DateTime(String iso8601) {
    if (iso8601 == null) {
      throw new NullPointerException("Null iso8601");
    }
    this.iso8601 = iso8601;
  }

  public String iso8601() {
    return iso8601;
  }

  @Override public boolean equals(Object o) {
    return o instanceof DateTime && ((DateTime) o).iso8601.equals(iso8601);
  }

  @Override public int hashCode() {
    return iso8601.hashCode();
  }

  @Override public String toString() {
    return iso8601;
  }
}
