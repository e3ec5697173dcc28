/*
 * Stores enum values in text columns by constant name, using name() to encode and Enum.valueOf to
 * decode.
 */
package shadow.com.squareup.sqldelight.prerelease;

/** A column adapter for enum types. */
public final class EnumColumnAdapter<T extends Enum<T>> implements ColumnAdapter<T, String> {
  public static <T extends Enum<T>> EnumColumnAdapter<T> create(Class<T> cls) {
    if (cls == null) throw new NullPointerException("cls == null");
    return new EnumColumnAdapter<>(cls);
  }

  private final Class<T> cls;

  private EnumColumnAdapter(Class<T> cls) {
    this.cls = cls;
  }

  /**
   * Matching is exact and case-sensitive; text that names no constant makes Enum.valueOf throw
   * IllegalArgumentException.
   */
  @Override public T decode(String databaseValue) {
    return Enum.valueOf(cls, databaseValue);
  }

  @Override public String encode(T value) {
    return value.name();
  }
}
