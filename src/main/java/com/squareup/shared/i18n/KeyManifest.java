package com.squareup.shared.i18n;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A class designed to hold the {@link Key}s for a given domain.
 */
public abstract class KeyManifest {

  /**
   * Returns all static {@link Key} fields declared in the supplied manifest class.
   */
  public static <T extends KeyManifest> List<Key> keys(Class<T> manifest) throws IllegalAccessException {
    List<Key> keys = new ArrayList<Key>();
    Field[] fields = manifest.getDeclaredFields();

    // Only fields declared directly on this class are seen; inherited Key fields are skipped, and
    // a null static field adds null to the list.
    for (Field field : fields) {
      if (Modifier.isStatic(field.getModifiers()) && field.getType() == Key.class) {
        // A null receiver is valid only because the field is static; private fields throw
        // IllegalAccessException since accessibility is never changed.
        keys.add((Key) field.get(null));
      }
    }
    return keys;
  }
}
