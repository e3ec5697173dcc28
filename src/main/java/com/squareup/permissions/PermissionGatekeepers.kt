package com.squareup.permissions

import io.reactivex.Single
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Emits true if access to [permission] is explicitly granted, false otherwise.
 */
fun PermissionGatekeeper.seekPermission(permission: Permission): Single<Boolean> = Single.create<Boolean> { emitter ->
  runWhenAccessExplicitlyGranted(permission, object : PermissionGatekeeper.When() {
    // Both outcomes emit a value, so this Single never errors on denial; false means not
    // explicitly granted.
    override fun success() {
      emitter.onSuccess(true)
    }

    override fun failure() {
      emitter.onSuccess(false)
    }
  })
}


/**
 * Requires the employee to have [Permission] and returns a string employee token on success. If the
 * employee doesn't have [Permission], returns null.
 */
suspend fun PermissionGatekeeper.seekPermissionSuspend(permission: Permission): String? =
    suspendCoroutine { cont ->
      runWhenAccessGranted(permission, object : PermissionGatekeeper.When() {
        override fun success() {
          // requireNotNull throws if success is reported without an authorized employee token,
          // rather than resuming with null, which callers read as denial.
          cont.resume(requireNotNull(authorizedEmployeeToken))
        }

        override fun failure() {
          cont.resume(null)
        }
      })
    }
