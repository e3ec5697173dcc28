package com.squareup.shared.catalog.utils;

import com.squareup.shared.catalog.CatalogException;

import java.lang.reflect.Method;

/**
 * A class of UUID utility functions.
 */
public class UUID {

  /**
   * The method is found by name through reflection, so renaming generateUUIDInJava makes every
   * call go to the native method.
   */
  public static String generateId() {
    // Generate in Java when the Java implementation is present, otherwise fall back to the
    // native implementation
    try {
      Method[] declaredMethods = UUID.class.getDeclaredMethods();
      for (Method declaredMethod : declaredMethods) {
        if (declaredMethod.getName().equals("generateUUIDInJava")) {
          return (String) declaredMethod.invoke(null);
        }
      }
    }
    catch (Exception e) {
      // Reflection failures come back wrapped in CatalogException.
      throw new CatalogException(e);
    }
    return UUID.generateUUIDInObjc();
  }

  private static String generateUUIDInJava() {
    return java.util.UUID.randomUUID().toString();
  }

  private static native String generateUUIDInObjc();
}
