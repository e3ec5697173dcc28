package com.squareup.http.useragent

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject

/**
 * Finds the cross-platform framework that hosts the app, if any, by the classes of the framework
 * that the app's class loader can load. The User-Agent reports it.
 */
@SingleIn(AppScope::class)
class EnvironmentDiscovery @Inject constructor(private val application: Application) {

  /** "react-native", "flutter" or "xamarin"; null for a plain Android app. */
  val environment: String? by lazy {
    FRAMEWORKS.entries.firstOrNull { (_, className) -> canLoad(className) }?.key
  }

  private fun canLoad(className: String): Boolean = try {
    Class.forName(className, false, application.classLoader)
    true
  } catch (e: ClassNotFoundException) {
    false
  } catch (e: LinkageError) {
    false
  }

  private companion object {
    val FRAMEWORKS = linkedMapOf(
        "react-native" to "com.facebook.react.ReactApplication",
        "flutter" to "io.flutter.embedding.engine.FlutterEngine",
        "xamarin" to "mono.MonoPackageManager"
    )
  }
}
