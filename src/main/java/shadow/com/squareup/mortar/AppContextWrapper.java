package shadow.com.squareup.mortar;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's context for code that cannot have one injected: system service look-ups go to the
 * installed {@link AppServiceProvider} first (the app delegate, which answers from its Mortar
 * scope), then to the application.
 */
public final class AppContextWrapper extends ContextWrapper {
  private static AppContextWrapper appContext;

  private final AppServiceProvider serviceProvider;

  private AppContextWrapper(Application application, AppServiceProvider serviceProvider) {
    super(application);
    this.serviceProvider = serviceProvider;
  }

  public static void install(Application application, AppServiceProvider serviceProvider) {
    appContext = new AppContextWrapper(application, serviceProvider);
  }

  public static Context appContext() {
    if (appContext == null) {
      throw new IllegalStateException("AppContextWrapper.install() has not been called");
    }
    return appContext;
  }

  @Override public Object getSystemService(String name) {
    Object service = serviceProvider.getSystemService(name);
    return service != null ? service : super.getSystemService(name);
  }
}
