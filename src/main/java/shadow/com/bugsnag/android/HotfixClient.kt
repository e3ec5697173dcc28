package shadow.com.bugsnag.android

import android.app.Application
import android.content.pm.PackageManager

/**
 * Builds the app's Bugsnag client. The API key comes from the manifest's
 * `com.bugsnag.android.API_KEY` meta-data (empty when there is none). Bugsnag's own uncaught
 * exception handler and session capture stay off: the app's RegisterExceptionHandler reports
 * crashes through the client itself.
 */
object HotfixClient {
  private const val API_KEY = "com.bugsnag.android.API_KEY"

  @JvmStatic fun createBugsnagClient(app: Application): Client {
    val metaData = app.packageManager
        .getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
    val configuration = Configuration(metaData?.getString(API_KEY) ?: "")
    configuration.setEnableExceptionHandler(false)
    configuration.setAutoCaptureSessions(false)
    return Client(app, configuration)
  }
}
