/*
 * Back-press action that finishes the activity and lets its exit transition run first.
 */
package com.squareup.container

import android.app.Activity

val FinishAfterTransition: (Activity) -> Unit = { activity -> activity.finishAfterTransition() }
