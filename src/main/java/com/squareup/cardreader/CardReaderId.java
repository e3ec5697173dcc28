package com.squareup.cardreader;

/** Identifies one connected card reader for as long as the app runs; two are equal by number. */
public final class CardReaderId {
  public final int id;

  public CardReaderId(int id) {
    this.id = id;
  }

  @Override public boolean equals(Object o) {
    return o instanceof CardReaderId && ((CardReaderId) o).id == id;
  }

  @Override public int hashCode() {
    return id;
  }

  @Override public String toString() {
    return "CardReaderId{" + id + "}";
  }
}
