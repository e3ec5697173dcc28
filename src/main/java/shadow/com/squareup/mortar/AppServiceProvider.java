package shadow.com.squareup.mortar;

/** Answers the app context's system service look-ups before the platform does. */
public interface AppServiceProvider {
  /** The service under {@code name}, or null to let the platform answer. */
  Object getSystemService(String name);
}
