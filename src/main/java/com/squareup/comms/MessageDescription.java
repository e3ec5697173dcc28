/*
 * Pairs a message class with the side it came from as a value object, so two descriptions with the
 * same class and origin are equal and hash alike; the bran and hodor factories just fix the
 * origin.
 */
package com.squareup.comms;

import shadow.com.squareup.wire.Message;

/**
 * Identifies a message by its class and whether it comes from Bran or Hodor.
 */
public class MessageDescription {
  public static MessageDescription bran(Class<? extends Message> messageClass) {
    return new MessageDescription(MessageOrigin.BRAN, messageClass);
  }

  public static MessageDescription hodor(Class<? extends Message> messageClass) {
    return new MessageDescription(MessageOrigin.HODOR, messageClass);
  }

  private final MessageOrigin origin;
  private final Class<? extends Message> messageClass;

  public MessageDescription(MessageOrigin origin, Class<? extends Message> messageClass) {
    this.origin = origin;
    this.messageClass = messageClass;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MessageDescription that = (MessageDescription) o;

    if (!messageClass.equals(that.messageClass)) return false;
    //noinspection SimplifiableIfStatement
    if (origin != that.origin) return false;

    return true;

  }

  @Override public int hashCode() {
    int result = messageClass.hashCode();
    // Folds the origin into the class hash with the usual multiplier of 31, using the same two
    // fields that equals compares.
    result = 31 * result + origin.hashCode();
    return result;
  }

  @Override public String toString() {
    // For example, a bran description of a class named Foo prints as "BRAN: Foo".
    return origin.name() + ": " + messageClass.getSimpleName();
  }
}
