package com.squareup.toast

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import kotlin.jvm.JvmStatic
import shadow.timber.log.Timber

/** Work-around for Toast BadTokenException on Android 7.1. */
object ToastTokenFix {
  private var fixApplied = false

  @JvmStatic fun swallowToastBadTokenExceptions() {
    // Limit to N_MR1
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return

    val mainThread = Looper.getMainLooper().thread
    // This check lets fixApplied go unsynchronized, because only the main thread reads or writes
    // it.
    if (Thread.currentThread() != mainThread) {
      throw UnsupportedOperationException("Should be called from the main thread, not ${Thread.currentThread()
          .name}")
    }

    if (fixApplied) return

    // Set before the attempt, so a patch that fails is never retried.
    fixApplied = true

    try {
      val tnField = lookupToastTnFields()
      if (tnField != null) {
        swapINotificationManager(tnField)
      } else {
        Timber.d("Could not apply patch to fix Toast BadTokenException")
      }
    } catch (ex: Throwable) {
      Timber.d(ex, "Exception when trying to apply BadTokenException patch, ignored.")
    }
  }

  sealed class ToastTnField {
    abstract val field: Field
    abstract fun swallowBadTokenException(tn: Any)

    class TnMShowField(override val field: Field) : ToastTnField() {
      override fun swallowBadTokenException(tn: Any) {
        val mShow = field.get(tn) as? Runnable
        if (mShow != null) {
          val catchingRunnable = Runnable {
            try {
              mShow.run()
            } catch (e: WindowManager.BadTokenException) {
              // The toast's window token is no longer valid; drop the toast.
            }
          }
          // This swaps out the TN's own runnable. A TN whose field is already null is left alone.
          field.set(tn, catchingRunnable)
        }
      }
    }

    class TnMHandlerfield(override val field: Field) : ToastTnField() {
      override fun swallowBadTokenException(tn: Any) {
        val mHandler = field.get(tn) as? Handler
        if (mHandler != null) {
          // Bound to the original looper so messages still run on the same thread. The original
          // handler still does the dispatch.
          val catchingHandler = object : Handler(mHandler.looper) {
            override fun dispatchMessage(msg: Message) {
              try {
                mHandler.dispatchMessage(msg)
              } catch (e: WindowManager.BadTokenException) {
                // The toast's window token is no longer valid; drop the toast.
              }
            }
          }
          field.set(tn, catchingHandler)
        }
      }
    }
  }

  /** Finds the field of Toast$TN to patch: the mShow runnable if present, otherwise the mHandler
   * handler when TN uses the SHOW message. Returns null when neither applies. */
  private fun lookupToastTnFields(): ToastTnField? {
    val tnClass = Class.forName("android.widget.Toast\$TN")

    val declaredFields = tnClass.declaredFields

    // Prefer mShow over mHandler
    val mShow = declaredFields.firstOrNull { it.name == "mShow" }
    mShow?.isAccessible = true

    val hasShow = declaredFields.any { it.name == "SHOW" }

    // This throws when there is no mHandler field. The catch in swallowToastBadTokenExceptions
    // absorbs that.
    val mHandler = declaredFields.first { it.name == "mHandler" }
    mHandler.isAccessible = true

    return when {
      mShow != null -> ToastTnField.TnMShowField(mShow)
      hasShow -> ToastTnField.TnMHandlerfield(mHandler)
      else -> null
    }
  }

  private fun swapINotificationManager(fieldWrapper: ToastTnField) {
    // Swap out the INotificationManager instance that Toast uses (Toast.sService) for a proxy that
    // delegates to it, and on enqueueToast patches the toast's TN to swallow BadTokenException.

    val toastClass = Toast::class.java
    val getService = toastClass.getDeclaredMethod("getService").apply { isAccessible = true }
    // Static call. The returned instance is the delegate for every proxied call.
    val sService = getService.invoke(null)

    val iNotificationManagerClass = Class.forName("android.app.INotificationManager")

    val iTransientNotificationClass = Class.forName("android.app.ITransientNotification")

    val enqueueToastMethod =
        iNotificationManagerClass.getDeclaredMethod("enqueueToast", String::class.java, iTransientNotificationClass, Int::class.java)

    val notificationManagerProxy = Proxy.newProxyInstance(iNotificationManagerClass.classLoader, arrayOf(iNotificationManagerClass)) { _, method, args ->
      if (method == enqueueToastMethod) {
        // The TN (second argument) is patched before the real enqueue, so it is wrapped before it
        // can be shown.
        fieldWrapper.swallowBadTokenException(args[1])
      }
      // args is null for methods with no parameters.
      method.invoke(sService, *(args ?: arrayOf()))
    }

    val sServiceField = toastClass.getDeclaredField("sService").apply { isAccessible = true }

    sServiceField.set(null, notificationManagerProxy)
  }

}
