/*
 * Reports 24-hour clock mode both as an Observable and as a plain value.
 */
package com.squareup.time

import io.reactivex.Observable

interface Current24HourClockMode {
  fun is24HourClock(): Observable<Boolean>
  fun is24HourClock_2(): Boolean
}
